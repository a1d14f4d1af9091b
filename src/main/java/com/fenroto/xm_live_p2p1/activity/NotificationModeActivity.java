/*
 * Lets the user choose between a text-only notification mode (0) and a rich mode (1) for the
 * current device. setModeHighlight draws the choice, first from the stored mode in initData and
 * then optimistically when a mode is tapped. The tap sends the mode through the presenter, and
 * onNotificationModeSet either saves it to the device info or undoes the highlight. Rich mode is
 * sent only for premium members; other users see a sheet instead of a request.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.ActionCallback;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class NotificationModeActivity extends BaseLiveActivity
        implements View.OnClickListener {

    public static final int DEFAULT_MODE = 0;

    public RelativeLayout onlyModeLayout, richModeLayout;
    public TextView onlyModeTitle, richModeTitle;
    public TextView modeOnlyTips, richModeTips;
    public ImageView modeTextIcon, notificationIcon;

    /**
     * Mode last requested, read back in onNotificationModeSet to save or revert.
     */
    public int selectedMode;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notification_mode;
    }

    @Override
    public final void initView() {
        super.initView();
        setCenterTitle(R.string.text_notification_mode);

        onlyModeLayout = findViewById(R.id.layout_mode_only);
        onlyModeTitle = findViewById(R.id.tv_mode_only);
        modeTextIcon = findViewById(R.id.iv_mode_text);
        modeOnlyTips = findViewById(R.id.tv_mode_only_tips);
        richModeLayout = findViewById(R.id.layout_mode_rich);
        richModeTitle = findViewById(R.id.tv_mode_rich);
        notificationIcon = findViewById(R.id.iv_mode_notification);
        richModeTips = findViewById(R.id.tv_mode_rich_tips);
        setTransparentTitleBar();

        onlyModeLayout.setOnClickListener(new NavClickListener(5, this));
        richModeLayout.setOnClickListener(new NavClickListener(5, this));
    }

    @Override
    public final void initData() {
        super.initData();
        if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
            // Without a device or its info, selectedMode keeps its default 0, so text-only is highlighted.
            selectedMode = deviceDigest.getDevice_info().getNotificationMode();
        }
        setModeHighlight(selectedMode);
    }

    @Override
    public final void onNotificationModeSet(boolean success) {
        AppManager.hideLoading();
        if (success) {
            // The mode is stored only when the device info exists, but the device list is saved
            // and RESULT_OK is set either way.
            if (deviceDigest.getDevice_info() != null) {
                deviceDigest.getDevice_info().setNotificationMode(selectedMode);
            }
            DeviceManager2.getInstance().saveDeviceList(false);
            setResult(RESULT_OK);
        } else {
            ToastUtil.show(R.string.text_setup_fail);
            // The highlight falls back to the other mode: a failed request for 1 shows 0 again,
            // and a failed request for 0 shows 1.
            setModeHighlight(selectedMode == 1 ? 0 : 1);
        }
    }

    /**
     * Any value other than 0 is drawn as rich mode, and the two rows always get opposite colours
     * and icon visibility.
     */
    public final void setModeHighlight(int notificationMode) {
        if (notificationMode == 0) {
            modeTextIcon.setVisibility(View.VISIBLE);
            modeOnlyTips.setTextColor(getColor(R.color.color_theme));
            onlyModeTitle.setTextColor(getColor(R.color.color_theme));

            notificationIcon.setVisibility(View.GONE);
            richModeTitle.setTextColor(getColor(R.color.c_444));
            richModeTips.setTextColor(getColor(R.color.c_444));
        } else {
            modeTextIcon.setVisibility(View.GONE);
            modeOnlyTips.setTextColor(getColor(R.color.c_444));
            onlyModeTitle.setTextColor(getColor(R.color.c_444));

            notificationIcon.setVisibility(View.VISIBLE);
            richModeTitle.setTextColor(getColor(R.color.color_theme));
            richModeTips.setTextColor(getColor(R.color.color_theme));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as inside its 500 window are dropped before any request
        // is sent.
        if (ClickThrottle.isThrottled(500)) return;

        ((BaseCameraPlayer) presenter).device = deviceDigest;
        // The highlight changes before the device answers, and onNotificationModeSet reverts it if
        // the request fails.
        if (v.getId() == R.id.layout_mode_only) {
            AppManager.showLoading(this);
            setModeHighlight(0);
            ((BaseCameraPlayer) presenter).setNotificationMode(0);
            selectedMode = 0;
        } else if (v.getId() == R.id.layout_mode_rich) {
            // 判断是否支持高级模式
            if (!DeviceManager2.isPremiumMember(ensureDeviceDigest())) {
                // The sheet offers a learn more item handled by ActionCallback; no request is sent
                // and selectedMode is left unchanged.
                String[] items = new String[]{getString(R.string.text_learn_more)};
                int[] dialogColors = new int[]{getResources().getColor(R.color.color_theme)};
                DialogBuilder builder = new DialogBuilder();
                builder.title = null;
                builder.message = getString(R.string.text_feature_requires_security_plan);
                builder.gravity = Gravity.CENTER;
                builder.items = items;
                builder.itemColors = dialogColors;
                ActionSheetDialog proDialog = builder.build(this);
                proDialog.listener = new ActionCallback(13, this, proDialog);
                proDialog.show();
                return;
            }
            // For members, rich mode follows the same optimistic path as text only.
            AppManager.showLoading(this);
            setModeHighlight(1);
            ((BaseCameraPlayer) presenter).setNotificationMode(1);
            selectedMode = 1;
        }
    }
}
