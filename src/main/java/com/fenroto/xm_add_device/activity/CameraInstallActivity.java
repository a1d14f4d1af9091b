/*
 * Shows a camera installation tip image scaled to the screen width, with one button that opens the
 * invite screen and one that skips. Both buttons end by leaving through onBackPressed; the title
 * bar's back button is hidden, so these buttons are the on-screen exits.
 */
package com.fenroto.xm_add_device.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AppConfig;
import com.fenroto.android.DensityUtils;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_share.InviteMainActivity;

public class CameraInstallActivity extends BaseActivity implements View.OnClickListener {
    public ImageView installTipsImage;
    public TextView inviteText;
    public TextView skipText;

    @Override
    public final void initData() {
        // Falls back to a new params object when the view has none, so the width and height below
        // always have a target.
        ViewGroup.LayoutParams params = this.installTipsImage.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        final int width = DensityUtils.getScreenWidth(this);
        // Leaves 20 dp on each side and keeps a 335:228 aspect ratio. For example, a 1080 px
        // screen at density 3 gives 1080 − 120 = 960 px wide and 960 × 228 / 335 ≈ 653 px high.
        final int imageWidth = width - DensityUtils.dp2px(40.0F);
        params.width = imageWidth;
        params.height = (int) (imageWidth * 228.0F / 335.0F);
        this.installTipsImage.setLayoutParams(params);
        // The 20 dp x offset matches half of the 40 dp removed above, centering the image
        // horizontally.
        this.installTipsImage.setX(DensityUtils.dp2px(20.0F));
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        if (this.titleBar.getLeftImageButton() != null) {
            this.titleBar.getLeftImageButton().setVisibility(View.GONE);
        }
    }


    @Override
    public final void initView() {
        this.installTipsImage = (ImageView) this.findViewById(R.id.iv_install_tips);
        this.inviteText = (TextView) this.findViewById(R.id.tv_invite);
        this.skipText = (TextView) this.findViewById(R.id.tv_skip);
        this.setWhiteTitleBar();
        this.setCenterTitle(R.string.text_tips);
        this.inviteText.setOnClickListener(this);
        this.skipText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // For the invite button, the flag is 2 when AppConfig.deviceType is 2 and 1 otherwise. A
        // failed launch is printed and still followed by finish.
        if (view.getId() == R.id.tv_invite) {
            try {
                int key_flag = 1;
                if (AppConfig.deviceType == 2) {
                    key_flag = 2;
                }

                Intent intent = new Intent(this, InviteMainActivity.class);
                intent.putExtra("key_flag", key_flag);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
        // Runs for every click, so the invite path calls both finish and onBackPressed, while skip
        // only goes back.
        this.onBackPressed();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_camera_instal;
    }
}
