/*
 * Shows and edits a device's notification settings: the ring, motion and call switches,
 * live-or-event activity mode, motion and ring tones, and a notification-mode entry. parseIntent
 * resolves the device from its serial. initData seeds default values and draws the screen. Every
 * user edit goes into a pending field and is sent through submitNotifyConfig to the
 * NotificationPresenter. onSetNotifyResult then either commits the pending values or rolls them
 * back, and refreshUi redraws every control from the committed values. onGetNotifyResult replaces
 * the committed values with the server's, turning tone names back into array indices.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AppManager;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.DialogCallback2;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpModel;
import com.fenroto.android.Logger;
import com.fenroto.android.MeasurementService;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.NotificationCallback;
import com.fenroto.android.NotificationPresenter;
import com.fenroto.android.NotificationView;
import com.fenroto.android.NotificationSetupTask;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.PushNotificationHelper;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.SoundPoolLoadListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.HttpActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceFunction;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XmRspNotifyBean;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Configure notification settings for the selected device.
 */
public class NotificationSetupActivity extends HttpActivity implements NotificationView, View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Serial read from the "key_camera_sn" extra. It is the key for every DeviceManager2 lookup
     * and every presenter request on this screen.
     */
    public String cameraSn;

    public SmartRefreshLayout refreshLayout;
    public SwitchButton doorbellRingSwitch, motionDetectionSwitch, doorbellCallSwitch;
    public TextView tvMotionRing, tvRingRing, tvNotificationMode;
    public ImageView ivActionLive, ivActionEvent;
    public LinearLayout layoutMotionAlerts, layoutRingAlerts, layoutActionLive, layoutActionEvent, layoutNotificationMode;
    public LinearLayout layoutDoorbell;
    public View bakView;
    /**
     * Null when DeviceManager2 has no digest for the serial; initData and refreshDeviceFunction
     * both check for that.
     */
    public DeviceDigest deviceDigest;

    /**
     * True only when a digest exists and its model is not a doorbell model. A null digest leaves
     * it false, so the doorbell rows stay visible.
     */
    public boolean isUnsupported;
    /**
     * Opens the system notification screen for this app, setting the package and uid under both
     * the provider keys and the "app_package"/"app_uid" keys so either style finds them. If
     * startActivity throws, the catch opens the app-details screen for the same package instead;
     * that second call is not guarded.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // when all else fails, go to app details
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }

    }


    @Override
    public final void initData() {
        // Posts NotificationSetupTask with argument 0 on the title bar after 200 ms; a second one
        // with argument 1 follows after 2000 ms.
        titleBar.postDelayed(new NotificationSetupTask(this, 0), 200);

        isUnsupported = deviceDigest != null && !ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());

        // Committed values start as 1 (on) and tones at index 0, so refreshUi can draw before
        // server data arrives; onGetNotifyResult overwrites them later.
        ringStatus = 1;
        motionStatus = 1;
        activityStatus = 1;
        callStatus = 1;

        ringToneIndex = 0;
        motionToneIndex = 0;

        // Also fills toneCache as a side effect. It must run after initView, because it touches
        // the switches and text views.
        refreshUi();
        refreshDeviceFunction();

        // For non-doorbell models, hides the doorbell section, its divider and the ring-tone row.
        if (isUnsupported) {
            layoutDoorbell.setVisibility(View.GONE);
            bakView.setVisibility(View.GONE);
            layoutRingAlerts.setVisibility(View.GONE);
        }

        titleBar.postDelayed(new NotificationSetupTask(this, 1), 2000);
    }

    @Override
    public final void parseIntent(Intent intent) {
        cameraSn = intent.getStringExtra("key_camera_sn");
        // initData reads deviceDigest and cameraSn, so this must run before it.
        deviceDigest = DeviceManager2.getInstance().findDigestBySn(cameraSn);
    }

    @Override
    public final void initView() {
        super.setTransparentTitleBar();
        super.setCenterTitle(R.string.text_notification);

        doorbellRingSwitch = findViewById(R.id.sb_doorbell_ring);
        motionDetectionSwitch = findViewById(R.id.sb_motion_detection);
        doorbellCallSwitch = findViewById(R.id.sb_doorbell_call);

        layoutActionLive = findViewById(R.id.layout_action_live);
        ivActionLive = findViewById(R.id.iv_action_live);

        layoutActionEvent = findViewById(R.id.layout_action_event);
        ivActionEvent = findViewById(R.id.iv_action_event);

        layoutMotionAlerts = findViewById(R.id.layout_motion_alerts);
        tvMotionRing = findViewById(R.id.tv_motion_ring);

        layoutRingAlerts = findViewById(R.id.layout_ring_alerts);
        tvRingRing = findViewById(R.id.tv_ring_ring);

        refreshLayout = findViewById(R.id.smart_refresh_layout);

        layoutNotificationMode = super.findViewById(R.id.layout_notification_mode);
        tvNotificationMode = super.findViewById(R.id.tv_notification_mode);
        layoutDoorbell = super.findViewById(R.id.layout_doorbell);
        bakView = super.findViewById(R.id.view_bak1);

        layoutActionLive.setOnClickListener(this);
        layoutActionEvent.setOnClickListener(this);
        layoutMotionAlerts.setOnClickListener(this);
        layoutRingAlerts.setOnClickListener(this);
        // All five rows go to onClick, which tells them apart by view id.
        layoutNotificationMode.setOnClickListener(this);

        //Smart refresh
        MaterialHeader mMaterialHeader = new MaterialHeader(this);
        mMaterialHeader.setColorSchemeResources(com.fenroto.base_mvp.R.color.color_theme);
        refreshLayout.setRefreshHeader(mMaterialHeader);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh only, with load-more off. The refresh is handed to MeasurementService
        // with code 16 and this activity, and onGetNotifyResult ends the spinner.
        refreshLayout.setOnRefreshListener(layout -> new MeasurementService(16, this).onRefresh());
    }

    @Override
    public final void onDeviceFunctionSet(XMRspBase base) {
        // Only a successful response replaces the cached DeviceFunction for this serial. On
        // failure the old cache and the UI stay as they were.
        if (base.isResult()) {
            DeviceManager2.getInstance().putDeviceFunction(
                    cameraSn,
                    (DeviceFunction) base.getPayload(DeviceFunction.class));
            refreshDeviceFunction();
        }
    }

    /**
     * Asks the user, at most once per day of the month, to enable notifications.
     */
    public final void showPermissionDialog() {
        if (!resumed) {
            return;
        }
        // Calendar.DATE is the day of the month, 1 to 31. Example: a dialog shown on the 5th
        // stores 5. Later opens on the 5th return here, including the 5th of a later month,
        // because only the day number is kept.
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        int lastDay = PreferenceStore.getInstance().getInt(0, "notify_state");
        Logger.debug("day=" + currentDay + " cache_day=" + lastDay);
        if (currentDay == lastDay) {
            return;
        }
        // The day is stored before the dialog shows, so dismissing it without a choice still
        // counts as shown.
        PreferenceStore.getInstance().putInt(currentDay, "notify_state");
        // Button order sets the callback index: 0 is cancel, 1 is confirm, and only 1 opens
        // settings.
        String[] strings = {getString(R.string.text_cancel), getString(R.string.text_confirm)};
        int[] colors = {getResources().getColor(com.fenroto.xm_live_p2p1.R.color.c_666), getResources().getColor(R.color.color_theme)};

        DialogBuilder builder = new DialogBuilder();
        builder.message = getString(R.string.dialog_notification_request);
        builder.title = getString(R.string.text_tips);
        builder.buttons = strings;
        builder.textColors = colors;
        ActionSheetDialog dialog = builder.build(this);

        dialog.listener = new DialogCallback2() {
            @Override
            public void onItemClick(int index) {
                if (index == 1) {
                    openNotificationSettings(NotificationSetupActivity.this);
                }
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    // Cached tone names from string resources/arrays
    public final String[][] toneCache = new String[2][];

    /**
     * The valid arguments are 1 for motion and 2 for ring. For example, 2 gives idx 1 and loads
     * arr_ring_tones. An alertType of 0 would give index -1 and throw, so callers pass only 1 or
     * 2.
     */
    public final String[] getToneOptions(int alertType) {
        int idx = alertType - 1;
        if (toneCache[idx] == null) {
            toneCache[idx] = getResources().getStringArray(
                    alertType == 1 ? R.array.arr_motion_tones : R.array.arr_ring_tones);
        }
        return toneCache[idx];
    }

    /**
     * The dialog and its adapter exist only while the tone picker is open. A successful set result
     * and onDestroy clear them.
     */
    public Dialog toneDialog;
    public MultiTypeAdapter toneAdapter;
    public SoundPoolLoadListener tonePlayer;
    // 0=action, 1=motion sound, 2=ring sound
    public int alertType;

    /**
     * Builds a bottom-aligned dialog, the full width of the screen, listing the tone names for
     * alertType in a two-column grid. Confirm does not close it: the dialog stays open until a
     * successful set result dismisses it.
     */
    public final void showToneDialog() {
        ArrayList<String> data = new ArrayList<>();
        String title = alertType == 1 ? getString(R.string.text_motion_alerts_tones) : getString(R.string.text_ring_tones);
        String[] options = getToneOptions(alertType);
        if (options != null) {
            for (String s : options) {
                data.add(s);
            }
        }

        if (tonePlayer == null) {
            // Created once on the first dialog and reused after that.
            tonePlayer = new SoundPoolLoadListener();
        }

        toneDialog = new Dialog(this);
        toneDialog.setContentView(R.layout.dialog_nitify_ring);
        toneDialog.getWindow().setBackgroundDrawable(null);
        toneDialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth(this);
        toneDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        toneDialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvTitle = toneDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView gridView = toneDialog.findViewById(R.id.recycler_view);
        gridView.setLayoutManager(new GridLayoutManager(NotificationSetupActivity.this, 2));
        // The adapter is given the item layout, type code 9 and this activity.
        toneAdapter = new MultiTypeAdapter(R.layout.item_tones, 9, this);
        gridView.setAdapter(toneAdapter);
        toneAdapter.setData(data);

        // Cancel/Confirm buttons
        toneDialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // Cancel only closes the dialog. No request is sent and the committed values stay
            // unchanged.
            toneDialog.dismiss();
        });
        toneDialog.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (alertType == 1) {
                // pendingToneIndex starts at the committed index from onClick. Whatever it holds
                // on confirm becomes the pending motion or ring index.
                pendingMotionToneIndex = pendingToneIndex;
            } else if (alertType == 2) {
                pendingRingToneIndex = pendingToneIndex;
            }
            // Sends the current pending statuses together with the new tone, so only the tone
            // differs from what is already pending.
            submitNotifyConfig(pendingCallStatus, pendingRingStatus, pendingActivityStatus, pendingMotionStatus);
        });
        toneDialog.show();
    }

    /**
     * The tone index being chosen in the open dialog. onClick seeds it and a failed set result
     * restores it.
     */
    public int pendingToneIndex;
    // Values sent with a request; committed on success, reset on failure.
    public int pendingRingStatus = 0;
    public int pendingMotionStatus = 0;
    public int pendingActivityStatus = 0;
    public int pendingMotionToneIndex = 0;
    public int pendingRingToneIndex = 0;

    public int pendingCallStatus;
    // Committed notify settings
    public int ringStatus = 0;
    public int motionStatus = 0;
    public int activityStatus;
    public int callStatus;
    public int motionToneIndex = 0;
    public int ringToneIndex = 0;

    /**
     * Makes the committed fields the single source for the screen. It throws away unsent pending
     * edits, then sets each control's text, check state and visibility. It runs after every get or
     * set result, so the tone indices must always fall inside the tone arrays.
     */
    public final void refreshUi() {
        Logger.trace();

        // Reset pendings to committed values
        pendingRingStatus = ringStatus;
        pendingMotionStatus = motionStatus;
        pendingActivityStatus = activityStatus;
        pendingMotionToneIndex = motionToneIndex;
        pendingRingToneIndex = ringToneIndex;
        pendingCallStatus = callStatus;
        if (toneAdapter != null) {
            toneAdapter.notifyDataSetChanged();
        }


        String[] motionTones = getToneOptions(1);
        String tone = motionTones[motionToneIndex];
        tvMotionRing.setText(tone);

        String[] ringTones = getToneOptions(2);
        tone = ringTones[ringToneIndex];
        tvRingRing.setText(tone);


        // When refreshUi runs again, the listener from the previous call is still attached when
        // setChecked fires. It returns at the first guard because pending was just reset to the
        // same value, so no request is sent.
        doorbellRingSwitch.setTag(ringStatus == 1);
        doorbellRingSwitch.setChecked(ringStatus == 1);
        doorbellRingSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            // A toggle that matches the pending value sends nothing. This stops echoes from
            // restoring the state in code.
            if (pendingRingStatus == (isChecked ? 1 : 0)) {
                return;
            }
            if (button.getTag() == null) {
                return;
            }
            pendingRingStatus = isChecked ? 1 : 0;
            submitNotifyConfig(pendingCallStatus, pendingRingStatus,
                    pendingActivityStatus, pendingMotionStatus);
        });

        // The motion sub-options are visible only while motion detection is committed on.
        findViewById(R.id.layout_bak).setVisibility(motionStatus == 1 ? View.VISIBLE : View.GONE);
        motionDetectionSwitch.setTag(motionStatus == 1);
        motionDetectionSwitch.setChecked(motionStatus == 1);
        motionDetectionSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            // Visibility follows the switch at once, before the server answers. A failed result
            // then runs refreshUi, which puts it back.
            findViewById(R.id.layout_bak).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (pendingMotionStatus == (isChecked ? 1 : 0)) {
                return;
            }
            if (button.getTag() == null) {
                return;
            }
            pendingMotionStatus = isChecked ? 1 : 0;
            submitNotifyConfig(pendingCallStatus, pendingRingStatus,
                    pendingActivityStatus, pendingMotionStatus);
        });

        // This listener is attached before the call switch's state is restored below, so it
        // depends on the null-tag guard.
        doorbellCallSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (pendingCallStatus == (isChecked ? 1 : 0)) {
                return;
            }
            if (button.getTag() == null) {
                return;
            }
            pendingCallStatus = isChecked ? 1 : 0;
            submitNotifyConfig(pendingCallStatus, pendingRingStatus,
                    pendingActivityStatus, pendingMotionStatus);
        });

        // Exactly one check icon shows: live when activityStatus is 1, event for any other value.
        ivActionLive.setVisibility(activityStatus == 1 ? View.VISIBLE : View.GONE);
        ivActionEvent.setVisibility(activityStatus != 1 ? View.VISIBLE : View.GONE);

        // A null tag keeps the listener from submitting while the state is restored
        doorbellCallSwitch.setTag(null);
        doorbellCallSwitch.setChecked(callStatus == 1);
        // A non-null tag again, so later user toggles do send requests.
        doorbellCallSwitch.setTag(1);
    }


    /**
     * The notification-mode row shows only when a cached DeviceFunction exists and reports mode 1.
     * Its label is text_only when the device's own mode is 0, and rich otherwise. If the cached
     * function has timed out, a fresh one is requested under the "toGetDeviceFunction" tag.
     */
    public final void refreshDeviceFunction() {
        DeviceFunction function = DeviceManager2.getInstance().getDeviceFunction(cameraSn);
        if (function != null) {
            if (function.getNotificationMode() == 1) {
                layoutNotificationMode.setVisibility(View.VISIBLE);
                if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
                    tvNotificationMode.setText(deviceDigest.getDevice_info().getNotificationMode() == 0
                            ? R.string.text_only : R.string.text_rich_notification);
                }
            } else {
                layoutNotificationMode.setVisibility(View.GONE);
            }
        } else {
            layoutNotificationMode.setVisibility(View.GONE);
        }

        if (function != null && function.isTimeOut()) {
            // createPresenter always returns a NotificationPresenter, so this cast holds.
            NotificationPresenter notificationPresenter = (NotificationPresenter) presenter;
            notificationPresenter.model.register("toGetDeviceFunction",
                    FileUtils.requestDeviceFunction(cameraSn, new NotificationCallback(notificationPresenter, 1)));
        }
    }

    /**
     * Shows a loading indicator, which onSetNotifyResult dismisses. The pending tones are sent by
     * name, as the server names them; they are committed once the request succeeds.
     */
    public final void submitNotifyConfig(int callSt, int ringSt, int actSt, int motionSt) {
        // Each request shows a loader, which onSetNotifyResult dismisses whatever the outcome. The
        // tone names come from the pending indices, so those must be valid array positions.
        AppManager.showLoading(this);
        ((NotificationPresenter) presenter).setNotifyConfig(cameraSn, callSt, ringSt, actSt, motionSt,
                getToneOptions(1)[pendingMotionToneIndex], getToneOptions(2)[pendingRingToneIndex]);
    }

    @Override
    public final void onSetNotifyResult(XMRspBase base) {
        AppManager.dismissLoading();
        if (base.isResult()) {
            // 请求成功：把 pending 写入主变量，确保 refreshUi 用同一份数据
            ringStatus = pendingRingStatus;
            motionStatus = pendingMotionStatus;
            activityStatus = pendingActivityStatus;
            motionToneIndex = pendingMotionToneIndex;
            ringToneIndex = pendingRingToneIndex;
            callStatus = pendingCallStatus;

            // The tone dialog closes only on success, so after a failed tone change it stays open
            // for another try.
            if (toneDialog != null) {
                toneDialog.dismiss();
                toneDialog = null;
                toneAdapter = null;
            }

            // Only tone changes set alertType above 0; live and event clicks reset it to 0. After
            // a tone change, a local notification shows the motion or ring alert title with the
            // new tone's name.
            if (alertType > 0) {
                String title = null;
                String ble = null;
                if (alertType == 1) {
                    ble = getToneOptions(alertType)[pendingMotionToneIndex];
                    title = getString(R.string.text_motion_alerts);
                } else if (alertType == 2) {
                    ble = getToneOptions(alertType)[pendingRingToneIndex];
                    title = getString(R.string.text_ring_alerts);
                }
                if (tipDialogHelper == null) {
                    tipDialogHelper = new PushNotificationHelper(21);
                }
                PushNotificationHelper.showNotification(NotificationSetupActivity.this, ble, title,
                        ble, "", 2, "", 0, "", 0L);
                Logger.trace();
            }
        } else {
            // Failure: reset pendings to the committed values
            pendingRingStatus = ringStatus;
            pendingMotionStatus = motionStatus;
            pendingActivityStatus = activityStatus;
            pendingMotionToneIndex = motionToneIndex;
            pendingRingToneIndex = ringToneIndex;
            pendingCallStatus = callStatus;
            // Moves the dialog's working index back to the committed tone. Any alertType other
            // than 1, including 0, uses the ring index.
            if (alertType == 1) {
                pendingToneIndex = pendingMotionToneIndex;
            } else {
                pendingToneIndex = pendingRingToneIndex;
            }
        }
        // The server message is shown as a toast after both success and failure, and the screen is
        // then redrawn.
        ToastUtil.show(base.getMsg());
        refreshUi();
    }

    @Override
    public final void onGetNotifyResult(XMRspBase base) {
        // Stops the pull-to-refresh spinner whether or not the request succeeded.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableAutoLoadMore(false);
        // The four statuses are committed straight from the payload. Tones come back as names and
        // are matched to indices ignoring case: a name equal to array entry 2 gives index 2. With
        // no match, the previous index is kept.
        if (base.isResult()) {
            XmRspNotifyBean bean = (XmRspNotifyBean) base.getPayload(XmRspNotifyBean.class);
            ringStatus = bean.getRing_status();
            motionStatus = bean.getMotion_status();
            activityStatus = bean.getActivity();
            callStatus = bean.getCall_status();

            String[] motionTones = getToneOptions(1);
            String motionTone = bean.getMotion_sound();
            // A missing sound name throws at toUpperCase and lands in the empty catch. If the
            // motion name is the one missing, ring matching is skipped too, and both tone indices
            // keep their old values.
            try {
                for (int index = 0; index < motionTones.length; index++) {
                    if (motionTone.toUpperCase().equals(motionTones[index].toUpperCase())) {
                        motionToneIndex = index;
                        break;
                    }
                }
                String[] ringTones = getToneOptions(2);
                String ringTone = bean.getRing_sound();
                for (int index = 0; index < ringTones.length; index++) {
                    if (ringTone.toUpperCase().equals(ringTones[index].toUpperCase())) {
                        ringToneIndex = index;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Runs after a failed get as well, which puts the pending fields back to the committed
        // values.
        refreshUi();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. Only RESULT_OK, such as from the notification-mode screen,
        // re-reads the cached function.
        if (resultCode == RESULT_OK) {
            refreshDeviceFunction();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new NotificationPresenter(this, new HttpModel(0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come within 500 ms of the last are dropped, so a double tap cannot send two
        // requests.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (view.getId() == R.id.layout_action_live) {
            pendingActivityStatus = 1;
            alertType = 0;
            // The pending field and the literal agree, so a successful result commits the mode
            // that was sent. alertType 0 means no tone notification follows.
            submitNotifyConfig(pendingCallStatus, pendingRingStatus, 1, pendingMotionStatus);
        } else if (view.getId() == R.id.layout_action_event) {
            pendingActivityStatus = 2;
            alertType = 0;
            submitNotifyConfig(pendingCallStatus, pendingRingStatus, 2, pendingMotionStatus);
        } else if (view.getId() == R.id.layout_motion_alerts) {
            alertType = 1;
            // The dialog starts on the committed tone, not on any earlier unsent choice.
            pendingToneIndex = motionToneIndex;
            showToneDialog();
        } else if (view.getId() == R.id.layout_ring_alerts) {
            alertType = 2;
            pendingToneIndex = ringToneIndex;
            showToneDialog();
        } else if (view.getId() == R.id.layout_notification_mode) {
            Intent intent = new Intent(this, NotificationModeActivity.class);
            intent.putExtra("key_camera_sn", cameraSn);
            // The mode screen gets the same serial. Its RESULT_OK comes back through
            // onActivityResult.
            startActivityForResult(intent, 1);
        }
    }


    public PushNotificationHelper tipDialogHelper;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes a still-open tone dialog so its window does not outlive the activity.
        if (toneDialog != null) {
            toneDialog.dismiss();
            toneDialog = null;
            toneAdapter = null;
        }
    }
}
