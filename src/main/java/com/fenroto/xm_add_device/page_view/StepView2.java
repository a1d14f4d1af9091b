/*
 * Builds two HTML tip texts from format strings, re-creates the BLE manager on each show and keeps
 * a toggle that Next depends on. Tapping the confirmation row flips didiSelected and swaps its
 * icon between the selected and unselected images, and onClick only calls goNext for the Next id
 * while that flag is true.
 */
package com.fenroto.xm_add_device.page_view;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroto.android.Marker3;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.StringUtils;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.xm.ble.XMBleManager;

/**
 * Reset-instructions page. Next is ignored while the confirmation row is unchecked.
 */
public class StepView2 extends BasePageView implements View.OnClickListener {

    public TextView tipsView;
    public TextView tips2View;
    public ImageView didiImage;

    /**
     * Set when the host builds the page and not cleared in onShow, so the choice carries over
     * when the page is shown again.
     */
    public boolean didiSelected;

    public StepView2(Context context, Marker3 host, int indexTag) {
        super(context, host, indexTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view2;
    }

    @Override
    public final void bindData() {
        String blueText = StringUtils.concat("<font color=\"#018786\">", getContext().getString(R.string.text_step_setting), "</font>");
        String redText = StringUtils.concat("<b><font>", getContext().getString(R.string.text_step_red), "</font></b>");
        String whiteText = StringUtils.concat("<b><font>", getContext().getString(R.string.text_step_white), "</font></b>");
        String content = getContext().getString(R.string.text_step_2);
        String content2 = getContext().getString(R.string.text_step_2_1);

        // content takes one argument and content2 takes two, red first and then white; a format
        // string that asks for more throws from String.format.
        content = String.format(content, blueText);
        tipsView.setText(Html.fromHtml(content));
        // A fixed dark grey, set in code, overrides whatever color the layout gives tipsView;
        // tips2View keeps its own.
        tipsView.setTextColor(Color.rgb(0x42, 0x42, 0x45));
        content2 = String.format(content2, redText, whiteText);
        tips2View.setText(Html.fromHtml(content2));
    }

    @Override
    public final void initViews() {
        tipsView = findViewById(R.id.tv_tips);
        tips2View = findViewById(R.id.tv_tips2);
        didiImage = findViewById(R.id.iv_didi);
        // Both the button and the row use a NavClickListener with 17; onClick tells them apart by
        // view id.
        findViewById(R.id.bt_next).setOnClickListener(new NavClickListener(17, this));
        findViewById(R.id.layout_didi).setOnClickListener(new NavClickListener(17, this));
    }

    @Override
    public final void onShow() {
        super.onShow();
        setTitleBarText(R.string.text_add_device);
        if (host != null) {
            ((AddDeviceActivity) host).setWhiteTitleBar();
        }
        // Same reset as the camera page: each show releases and re-initializes XMBleManager with a
        // reconnect count of 1 and timeouts of 20000 and 10000.
        XMBleManager.getInstance().release();
        XMBleManager.getInstance().init((Application) getContext().getApplicationContext());
        XMBleManager.getInstance().enableLog(true)
                .setReConnectCount(1)
                .setConnectOverTime(20000).setOperateTimeout(10000);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
            if (didiSelected) {
                goNext();
            }
        } else if (view.getId() == R.id.layout_didi) {
            // The flag and the icon change together, so after every tap the image matches the
            // value that Next checks.
            didiSelected = !didiSelected;
            didiImage.setImageResource(didiSelected ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        }
    }
}
