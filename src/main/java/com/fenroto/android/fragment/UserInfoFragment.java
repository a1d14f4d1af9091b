/*
 * Builds the account page: the user's name and avatar, a device-status icon, an ad area, and
 * entries to settings, services, help, about, family sharing and email templates. initData fills
 * the header from UserSession, then reads DeviceManager2's devices to set the online icon and the
 * device row's visibility. Bus string events refresh parts of the page: a device list change
 * redraws the device state, avatar or profile changes rerun initData, and an ad change shows or
 * hides the ad area. Each entry's click goes through NavClickListener, and onClick throttles taps
 * before navigating.
 */
package com.fenroto.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AdManager;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.FileUtils;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.R;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.UserSession;
import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.WorksWithActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AppSettingActivity;
import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.base_mvp.fragment.BaseFragment;
import com.fenroto.xm_share.InviteMainActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XmRspUserInfo;

import java.util.ArrayList;
import java.util.Locale;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout titleBar;
    public ImageView avatarClickView;
    public TextView nickNameView;
    public ImageView deviceStatusIcon;
    public ImageView avatarImage;
    public LinearLayout bannerLayout;
    public RelativeLayout adLayout;
    /**
     * Entry row that opens WorksWithActivity; it is shown or hidden with emptyDeviceView by
     * updateDeviceVisibility.
     */
    public ViewGroup deviceLayout;
    public View emptyDeviceView;

    @Override
    public final boolean isDeviceEventListFragment() { return true; }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public final void onStringEvent(String event) {
        switch (event) {
            case "bus_refresh_device_list":
                boolean isOnline = isAnyDeviceOnline();
                deviceStatusIcon.setImageResource(isOnline ? R.drawable.icon_device_state_on : R.drawable.icon_device_state_off);
                updateDeviceVisibility();
                break;
            case "bus_update_avatar":
            case "bus_update_user_info":
                initData();
                break;
            case "bus_xmad_change":
                // After an ad change, the area shows only if the manager is enabled and slot 4 is
                // on; initView checks slot 4 alone.
                if (AdManager.getInstance().enabled && AdManager.getInstance().isAdEnabled(4)) {
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.ll_head);
        avatarClickView = rootView.findViewById(R.id.iv_avatar_clicked);
        nickNameView = rootView.findViewById(R.id.tv_username);
        deviceStatusIcon = rootView.findViewById(R.id.stateIcon);
        avatarImage = rootView.findViewById(R.id.iv_user_pic);
        bannerLayout = rootView.findViewById(R.id.bannerFrame);
        adLayout = rootView.findViewById(R.id.adLayout);
        SwitchButton alarmSwitch = rootView.findViewById(R.id.alarmSwitch);
        LinearLayout alarmLayout = rootView.findViewById(R.id.ll_alarm_msg);
        // Each tappable entry gets its own NavClickListener built around this fragment.
        avatarClickView.setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.services_ll).setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.setting_personal_info).setOnClickListener(new NavClickListener(24, this));
        deviceLayout = rootView.findViewById(R.id.rl_device);
        emptyDeviceView = rootView.findViewById(R.id.tv_bind_device);
        deviceLayout.setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.services_ll_testflight).setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.about_ll).setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.invite_family_ll).setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.email_template_ll).setOnClickListener(new NavClickListener(24, this));
        rootView.findViewById(R.id.setting_app).setOnClickListener(new NavClickListener(24, this));
        // The banner frame is always hidden when the page is built.
        bannerLayout.setVisibility(View.GONE);
        if (AdManager.getInstance().isAdEnabled(4)) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Taps are throttled over 1000 ms here, twice the window the device list uses.
        if (ClickThrottle.isFastClick(1000)) return;
        switch (v.getId()) {
            case R.id.setting_app:
                startActivity(new Intent(getContext(), AppSettingActivity.class));
                break;
            case R.id.services_ll:
                // The services page needs at least one device with share level 1. With none,
                // including an empty device list, a confirm dialog appears in its place.
                boolean noDevice = true;
                for (DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
                    if (device.getShare_level() == 1) {
                        noDevice = false;
                        break;
                    }
                }
                if (noDevice) {
                    String title = getString(R.string.share_invite_confirm_title);
                    String content = getString(R.string.device_has_not_add_device);
                    String cancel = getString(R.string.btn_cancel);
                    String confirm = getString(R.string.btn_confirm);
                    // Labels and colours are parallel arrays: cancel is drawn grey and confirm in
                    // the base colour.
                    String[] labels = {cancel, confirm};
                    int[] colours = {getResources().getColor(R.color.colorGrey), getResources().getColor(R.color.colorBase)};
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.title = title;
                    dialogBuilder.message = content;
                    dialogBuilder.gravity = Gravity.CENTER;
                    dialogBuilder.buttons = labels;
                    dialogBuilder.buttonColors = colours;
                    ActionSheetDialog dialog = dialogBuilder.build(getActivity());
                    // The dialog's button presses go to ActionCallback, which is given both this
                    // fragment and the dialog.
                    dialog.listener = new ActionCallback(26, this, dialog);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    Intent serviceIntent = new Intent(getActivity(), ServiceActivity.class);
                    startActivity(serviceIntent);
                }
                break;
            case R.id.services_ll_testflight:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The help page receives the default locale's language code as a query value, for
                // example en for an English locale.
                intent.putExtra("url", "https://support.vendor.example:6443/?lang=" + Locale.getDefault().getLanguage());
                intent.putExtra("key_intent_show_feedback", true);
                startActivity(intent);
                break;
            case R.id.about_ll:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.invite_family_ll:
                startActivity(new Intent(getActivity(), InviteMainActivity.class));
                break;
            case R.id.email_template_ll:
                startActivity(new Intent(getContext(), EmailTemplateActivity.class));
                break;
            case R.id.rl_device:
                startActivity(new Intent(getActivity(), WorksWithActivity.class));
                break;
            case R.id.setting_personal_info:
                Intent intent2 = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Returns early until initView has bound the title bar. The bar's height is reset to
            // the status bar height on each resume, and any exception is printed so that resume
            // still completes.
            if (titleBar == null)
                return;
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                titleBar.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initData() {
        XmRspUserInfo userInfo = (XmRspUserInfo) UserSession.getInstance().userInfo;
        // Without user info the whole header is left untouched, including the device state.
        if (userInfo == null) return;
        nickNameView.setText(userInfo.getNice_name());
        // Falls back to the bundled default icon when the stored avatar path yields no bitmap.
        Bitmap avatarBitmap = FileUtils.decodeBitmap((String) UserSession.getInstance().avatarPath);
        if (avatarBitmap != null) {
            ImageLoader.loadBitmap(avatarBitmap, avatarImage);
        } else {
            ImageLoader.load(R.drawable.user_home_icon, avatarImage);
        }
        boolean isOnline = isAnyDeviceOnline();
        deviceStatusIcon.setImageResource(isOnline ? R.drawable.icon_device_state_on : R.drawable.icon_device_state_off);
        updateDeviceVisibility();
    }

    /**
     * Sets the device row and emptyDeviceView to the same visibility: both shown when any device
     * has a camera model according to ResourceMapper, and both gone otherwise. An empty device
     * list hides both.
     */
    public final void updateDeviceVisibility() {
        boolean deviceExisted = false;
        for (DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            if (ResourceMapper.isCameraModel(device.getDevice_model())) {
                deviceExisted = true;
                break;
            }
        }
        deviceLayout.setVisibility(deviceExisted ? View.VISIBLE : View.GONE);
        emptyDeviceView.setVisibility(deviceExisted ? View.VISIBLE : View.GONE);
    }

    /** Whether at least one of the user's devices is online. */
    public static boolean isAnyDeviceOnline() {
        // Stops at the first device whose online_status is 1; an empty list returns false.
        for (DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            if (device.getOnline_status() == 1) {
                return true;
            }
        }
        return false;
    }
}
