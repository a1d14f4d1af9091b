/*
 * Builds the settings screen for one camera or doorbell and sends each row tap to the matching
 * sub-screen. initView binds the views, registers with the event bus and sets labels that depend
 * on the model. initData then reads the device digest and sets the text, the switch states and
 * which rows and event icons are visible. initData runs again after light or camera switch
 * results, after a setup failure, and after a user-config event, which can defer the redraw to
 * onResume. Share level, online status, camera_on and hasValidModel together decide which rows
 * appear, while delete confirmations and a two-step first-use guide are built on demand.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.binioter.guideview.b;
import com.binioter.guideview.c;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.activity.OrderListActivity;
import com.fenroto.android.UserSession;
import com.fenroto.android.AnimatorEntry;
import com.fenroto.android.Cancelable;
import com.fenroto.android.EditModeListener;
import com.fenroto.android.EditModeController;
import com.fenroto.android.GuideAlreadyBuiltException;
import com.fenroto.android.CodecInfo;
import com.fenroto.android.GuideStep;
import com.fenroto.android.ActionClickListener;
import com.fenroto.android.DialogConfirmListener;
import com.fenroto.android.DialogCancelListener;
import com.fenroto.android.SettingCameraCallback;
import com.fenroto.android.CameraSettingPresenter;
import com.fenroto.android.CenteredImageSpan;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.EventSubscribe;
import com.fenroto.android.AppManager;
import com.fenroto.android.Logger;
import com.fenroto.android.FileUtils;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.CameraSwitchListener;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.PasswordValidator;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.TimeFormatter;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.EventBus;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceFunction;
import com.fenroto.xmapi.bean.UserConfigBean;
import com.xm.xm_log_lib.LogFileManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class SettingCameraActivity extends BaseLiveActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView shareTips1Text;
    public Cancelable mainPresenter;
    /**
     * Sensitivity label resources, indexed by the level initData computes. With these four
     * entries, index 3 is the highest label. When hasValidModel is set, initView swaps in a
     * five-entry array so that index 4 becomes valid.
     */
    public int[] lightLevelNames = {R.string.text_low, R.string.text_medium, R.string.text_hig
            , R.string.text_highest};
    public ImageView deviceIcon;
    public NestedScrollView scrollView;
    public TextView deviceNameText;
    public TextView doorbellTypeText;
    public SwitchButton autoNightSwitch;
    public LinearLayout motionDetectionLayout;
    public LinearLayout autoRespondLayout;
    public LinearLayout batterySettingLayout;
    public SwitchButton ledStatusSwitch;
    public LinearLayout videoSettingsLayout;
    public LinearLayout audioSettingsLayout;
    public LinearLayout privacyZoneLayout;
    public LinearLayout doorbellChimeLayout;
    public LinearLayout timeZoneLayout;
    public LinearLayout shareDeviceLayout;
    public LinearLayout deviceInfoLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout newVersionLayout;
    public TextView motionSwitchText;
    public TextView deleteDeviceText;
    public TextView formatDeviceText;
    public TextView fromNameText;
    public ImageView eventPersonIcon;
    public ImageView eventMotionIcon;
    public ImageView eventPackageIcon;
    public ImageView eventCarIcon;
    public ImageView sceneOffIcon;
    public ImageView eventAnimalIcon;
    public LinearLayout installLayout;
    public TextView inputTipsText;
    public LinearLayout contentLayout;
    public LinearLayout editLayout;
    public View topView;
    public LinearLayout rootLayout;
    public TextView cancelText;
    public TextView confirmText;
    public ImageView editNameIcon;
    public EditModeController editModeController;
    public EditText nameEditText;
    public TextView shareEmailTipsText;
    public LinearLayout cameraLedLayout;
    public TextView shareTips2Text;
    public LinearLayout notificationLayout;
    public LinearLayout deviceServiceLayout;
    public TextView titleText;
    public LinearLayout specialOffersLayout;
    public TextView specialOffersText;
    public final TextWatcherAdapter actionHandler = new TextWatcherAdapter(9, this);
    /**
     * One flag per guide step: index 0 marks step 1 as shown and index 1 marks step 2, so each
     * step appears at most once for this activity instance.
     */
    public final boolean[] guideShown = new boolean[2];

    /**
     * Set once any guide step has been built; onBackPressed reads it to record that the guide has
     * been seen.
     */
    public boolean guideActive = false;
    /**
     * 1 while openAutoRespond waits on a device-function fetch, 0 once a function record was found
     * and an auto-respond screen was opened.
     */
    public int autoRespondState;
    public TextView installTitleText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_camera;
    }

    @Override
    public final void initData() {
        // The default of 4 survives only when hasValidModel is set and sensitivity is 98 or more,
        // which selects the fifth label of the five-entry array.
        int levelIndex = 4;
        super.initData();
        // Everything below reads the digest and its device_info, so when either is missing the
        // screen keeps whatever it showed before.
        if (ensureDeviceDigest() == null || ensureDeviceDigest().getDevice_info() == null) {
            return;
        }
        deviceIcon.setImageResource(ResourceMapper.deviceIcon(deviceDigest.getDevice_model()));
        // The "shared by" line and the hidden privacy zone apply only when the share level is not
        // 1 and a device_user is present; share level 1 always hides the sender line.
        if (ensureDeviceDigest().getShare_level() != 1) {
            if (ensureDeviceDigest().getDevice_user() != null) {
                privacyZoneLayout.setVisibility(View.GONE);
                findViewById(R.id.view_bak2).setVisibility(View.GONE);
                String sharedBy = getString(R.string.text_shared_by);
                fromNameText.setText(String.format(sharedBy, ensureDeviceDigest().getDevice_user().getShare_name()));
                fromNameText.setVisibility(View.VISIBLE);
            } else {
                fromNameText.setVisibility(View.GONE);
            }
        } else {
            fromNameText.setVisibility(View.GONE);
        }
        UserSession session = UserSession.get();
        // When no user config exists, a new one is created and stored on the session, so later
        // reads in this and other calls get the same non-null object.
        if ((UserConfigBean) session.userConfig == null) {
            session.userConfig = new UserConfigBean();
        }
        UserConfigBean userConfig = (UserConfigBean) session.userConfig;
        // The special-offers banner needs share level 1, the experience setting turned on, a cloud
        // member value of 1 and trial time left; otherwise this pass leaves the banner's
        // visibility unchanged.
        if (ensureDeviceDigest().getShare_level() == 1 && userConfig.isExperience_setting()) {
            DeviceDigest digest = ensureDeviceDigest();
            if (digest.getDevice_user() != null && digest.getDevice_user().getCloud_info() != null
                    && digest.getDevice_user().getCloud_info().getMember() == 1) {
                // remaining trial time, measured against the server-corrected clock
                long remaining = digest.getDevice_user().getCloud_info().getExperience_time()
                        - (System.currentTimeMillis() - AnimationFactory.timeOffset);
                Logger.log();
                if (remaining > 0L) {
                    try {
                        // Remaining time is computed again here. Example: experience_time
                        // 1,000,000 and a corrected now of 400,000 give 600,000, and the expiry
                        // below (corrected now plus remaining) works out to experience_time
                        // itself.
                        long remainingTime = ensureDeviceDigest().getDevice_user().getCloud_info().getExperience_time()
                                - (System.currentTimeMillis() - AnimationFactory.timeOffset);
                        if (remainingTime > 0L) {
                            String tips = getString(R.string.app_special_offers_tips2);
                            long expiryTime = System.currentTimeMillis() - AnimationFactory.timeOffset + remainingTime;
                            Locale locale = Locale.getDefault();
                            DateFormat format = null;
                            if (locale != null) {
                                try {
                                    // Style 1 is DateFormat.LONG, which gives a spelled-out date
                                    // for the locale; if there is no locale or the lookup throws,
                                    // the fixed yyyy-MM-dd pattern is used instead.
                                    format = DateFormat.getDateInstance(1, locale);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            String date = (format == null ? new SimpleDateFormat("yyyy-MM-dd") : format)
                                    .format(new Date(expiryTime));
                            specialOffersLayout.setVisibility(View.VISIBLE);
                            specialOffersLayout.setOnClickListener(new ActionClickListener(this, 0));
                            TextView offersText = specialOffersText;
                            String message = String.format(tips, date);
                            SpannableString spannable = new SpannableString(message);
                            int length = spannable.length();
                            // An image span can only draw a drawable that has bounds, so both
                            // sides are set to 16dp converted to pixels.
                            Drawable arrow = ContextCompat.getDrawable(this, R.mipmap.icon_double_right);
                            arrow.setBounds(0, 0, DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F));
                            // The span covers only the last character, so that character is drawn
                            // as the arrow icon; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Any
                            // exception in this block only loses the banner text, because it is
                            // caught and printed.
                            spannable.setSpan(new CenteredImageSpan(arrow, 2), length - 1, length, 17);
                            offersText.setText(spannable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The cached capability record is fetched again when it is absent or marked as timed out;
        // the rendering below goes on without waiting for that fetch.
        DeviceFunction deviceFunction = DeviceManager2.getInstance().getDeviceFunction(ensureDeviceDigest().getDevice_sn());
        if (deviceFunction == null || deviceFunction.isTimeOut()) {
            FileUtils.loadDeviceFunction(ensureDeviceDigest().getDevice_sn(), new SettingCameraCallback(this, 1));
        }

        nameEditText.setText(ensureDeviceDigest().getDevice_name());
        // The tag is written before setChecked, so it already matches the stored light_status (1
        // means on) by the time the switch notifies its listener; camera_on uses the same pattern
        // just below.
        ledStatusSwitch.setTag(Boolean.valueOf(ensureDeviceDigest().getDevice_info().getLight_status() == 1));
        ledStatusSwitch.setChecked(ensureDeviceDigest().getDevice_info().getLight_status() == 1);
        autoNightSwitch.setTag(Boolean.valueOf(ensureDeviceDigest().getDevice_info().getCamera_on() == 1));
        autoNightSwitch.setChecked(ensureDeviceDigest().getDevice_info().getCamera_on() == 1);
        deviceNameText.setText(ensureDeviceDigest().getDevice_name());
        TextView typeText = this.doorbellTypeText;
        String deviceModel = deviceDigest.getDevice_model();
        int modelType;
        // A string switch throws NullPointerException on a null value, so device_model must be set
        // here; any model not listed maps to -1.
        switch (deviceModel) {
            case "XLVD01":
                modelType = 2;
                break;
            case "LSC02":
                modelType = 1;
                break;
            case "LSC11":
                modelType = 0;
                break;
            case "LVD01":
                modelType = 3;
                break;
            default:
                modelType = -1;
                break;
        }
        // only the LSC models are cameras, everything else is shown as a doorbell
        typeText.setText(modelType != 0 && modelType != 1 ? R.string.text_doorbell : R.string.text_camera);
        // A new controller is created on each initData run, replacing the previous one, and its
        // listener is reassigned a few lines below.
        this.editModeController = new EditModeController(this.contentLayout, this.editLayout, this.topView, this.rootLayout);
        // Renaming is offered only when the device_user entry has share level 1; otherwise the
        // edit icon is replaced by the share flag image and gets no click handler here.
        if (ensureDeviceDigest().getDevice_user() != null && ensureDeviceDigest().getDevice_user().getShare_level() == 1) {
            this.editNameIcon.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            this.editNameIcon.setImageResource(R.mipmap.icon_share_flag);
        }

        this.shareDeviceLayout.setOnClickListener(new ActionClickListener(this, 2));
        this.cancelText.setOnClickListener(new ActionClickListener(this, 3));
        this.confirmText.setOnClickListener(new ActionClickListener(this, 4));
        this.editModeController.listener = new EditModeListener(this);
        // getPIR is used without a null check, so device_info must carry a PIR block. A PIR state
        // of 1 shows a sensitivity label; any other value shows Off.
        int pirState = deviceDigest.getDevice_info().getPIR().getPir_state();
        if (pirState == 1) {
            int sensitivity = deviceDigest.getDevice_info().getPIR().getPir_sen();
            // map the PIR sensitivity value onto an index of lightLevelNames
            if (hasValidModel) {
                if (sensitivity < 98) {
                    if (sensitivity < 95) {
                        if (sensitivity >= 90) {
                            levelIndex = 2;
                        } else if (sensitivity >= 80) {
                            levelIndex = 1;
                        } else {
                            levelIndex = 0;
                        }
                    } else {
                        levelIndex = 3;
                    }
                }
            } else if (sensitivity < 98) {
                if (sensitivity == 97) {
                    levelIndex = 2;
                } else if (sensitivity >= 90) {
                    levelIndex = 1;
                } else {
                    levelIndex = 0;
                }
            } else {
                levelIndex = 3;
            }

            this.motionSwitchText.setText(this.lightLevelNames[levelIndex]);
        } else {
            this.motionSwitchText.setText(getString(R.string.text_off));
        }

        // With PIR on, the off icon is hidden and detection_type picks motion (0) or person (1);
        // any other value shows neither icon.
        if (pirState == 1) {
            this.sceneOffIcon.setVisibility(View.GONE);
            int detectionType = deviceDigest.getDevice_info().getDetection_type();
            this.eventMotionIcon.setVisibility(detectionType == 0 ? View.VISIBLE : View.GONE);
            this.eventPersonIcon.setVisibility(detectionType == 1 ? View.VISIBLE : View.GONE);
            // hasValidModel models take the vehicle and animal icons from alert bits and never
            // show the package icon; other models show the package icon from
            // package_detection_switch and never show vehicle or animal.
            if (hasValidModel) {
                this.eventPackageIcon.setVisibility(View.GONE);
                // Example: alert_type 12 (binary 1100) sets both bits and shows both icons, while
                // 4 (binary 100) shows only the vehicle icon.
                int alertType = deviceDigest.getDevice_info().getAlert_type();
                // bit 2: vehicle alerts, bit 3: animal alerts
                this.eventCarIcon.setVisibility((alertType >> 2 & 1) == 1 ? View.VISIBLE : View.GONE);
                this.eventAnimalIcon.setVisibility((alertType >> 3 & 1) == 1 ? View.VISIBLE : View.GONE);
            } else {
                this.eventPackageIcon.setVisibility(
                        ensureDeviceDigest().getDevice_info().getPackage_detection_switch() == 1 ? View.VISIBLE : View.GONE);
                this.eventCarIcon.setVisibility(View.GONE);
                this.eventAnimalIcon.setVisibility(View.GONE);
            }
        } else {
            this.sceneOffIcon.setVisibility(View.VISIBLE);
            this.eventPersonIcon.setVisibility(View.GONE);
            this.eventMotionIcon.setVisibility(View.GONE);
            this.eventPackageIcon.setVisibility(View.GONE);
            this.eventCarIcon.setVisibility(View.GONE);
            this.eventAnimalIcon.setVisibility(View.GONE);
        }

        ensureDeviceDigest().getShare_level();
        Logger.log();
        // The layout_google row keeps its earlier visibility unless a branch changes it: share
        // level 3 or more hides it, and share level 1 or lower shows it again further down.
        View googleLayout = this.findViewById(R.id.layout_google);
        // The device-service row is hidden first and shown again only for share level 1 when
        // DeviceManager2.hasCloudMember reports a cloud member.
        this.deviceServiceLayout.setVisibility(View.GONE);
        if (ensureDeviceDigest().getShare_level() >= 3) {
            googleLayout.setVisibility(8);
        } else if (ensureDeviceDigest().getShare_level() == 1) {
            DeviceDigest digest = ensureDeviceDigest();
            if (DeviceManager2.hasCloudMember(digest)) {
                this.deviceServiceLayout.setVisibility(View.VISIBLE);
            }
        }

        // Share levels above 1 lose the share row and cannot toggle the camera switch. In the else
        // branch the level is at most 1, so the inner check always resolves to 0 (VISIBLE).
        if (ensureDeviceDigest().getShare_level() > 1) {
            this.shareDeviceLayout.setVisibility(View.GONE);
            this.autoNightSwitch.setEnabled(false);
        } else {
            this.autoNightSwitch.setEnabled(true);
            this.shareDeviceLayout.setVisibility(ensureDeviceDigest().getShare_level() <= 1 ? 0 : 8);
            googleLayout.setVisibility(0);
        }

        // Falls back to 1, so a missing device_info is not treated as camera off.
        int cameraOn = ensureDeviceDigest().getDevice_info() != null
                ? ensureDeviceDigest().getDevice_info().getCamera_on() : 1;

        // Rows that need a live device are shown only when the device is online and camera_on is
        // nonzero; offline or camera-off also hides notifications. Even when online, share level 3
        // hides these rows plus the privacy zone.
        if (ensureDeviceDigest().getOnline_status() != 0 && cameraOn != 0) {
            if (ensureDeviceDigest().getShare_level() == 3) {
                findViewById(R.id.layout_google1).setVisibility(View.GONE);
                findViewById(R.id.layout_led).setVisibility(8);
                this.audioSettingsLayout.setVisibility(8);
                findViewById(R.id.view_bak1).setVisibility(8);
                this.timeZoneLayout.setVisibility(8);
                this.doorbellChimeLayout.setVisibility(8);
                this.privacyZoneLayout.setVisibility(8);
                findViewById(R.id.view_bak2).setVisibility(8);
            } else {
                findViewById(R.id.layout_google1).setVisibility(0);
                findViewById(R.id.layout_led).setVisibility(0);
                this.audioSettingsLayout.setVisibility(0);
                findViewById(R.id.view_bak1).setVisibility(0);
                this.timeZoneLayout.setVisibility(0);
                // In this branch only doorbell models keep the chime row; beforeSensorSetup can
                // hide it again for hasValidModel.
                if (!ResourceMapper.isDoorbellModel(ensureDeviceDigest().getDevice_model())) {
                    this.doorbellChimeLayout.setVisibility(8);
                }
            }
        } else {
            googleLayout.setVisibility(8);
            findViewById(R.id.layout_google1).setVisibility(8);
            findViewById(R.id.layout_led).setVisibility(8);
            findViewById(R.id.view_bak1).setVisibility(8);
            this.audioSettingsLayout.setVisibility(8);
            this.doorbellChimeLayout.setVisibility(8);
            this.timeZoneLayout.setVisibility(8);
            this.notificationLayout.setVisibility(8);
        }

        // When the digest list is null or empty, the chime row is hidden whatever the model.
        if (deviceDigest.getList() == null || deviceDigest.getList().isEmpty()) {
            this.doorbellChimeLayout.setVisibility(8);
        }

        // These two lines run on each pass that reaches this point, so the time-zone row and the
        // format entry end up hidden whatever the branches above chose.
        this.timeZoneLayout.setVisibility(8);
        this.formatDeviceText.setVisibility(8);
    }

    @Override
    public final void initView() {
        super.initView();
        // Membership is checked in typesBySubscriber while holding the bus lock, so registering is
        // skipped when this activity is already a subscriber.
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.typesBySubscriber.containsKey(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }

        // The offers banner starts hidden; only initData can reveal it, and only while a trial has
        // time left.
        this.specialOffersLayout = (LinearLayout) this.findViewById(R.id.layout_special_offers);
        this.specialOffersText = (TextView) this.findViewById(R.id.tv_special_offers);
        this.specialOffersLayout.setVisibility(View.GONE);
        // Colour 0 is fully transparent, so the title bar and status bar let the header background
        // show through.
        this.titleBar.setBackgroundColor(0);
        this.titleBar.setStatusBarColor(0);
        this.setCenterTitle(R.string.text_setting);
        this.deviceIcon = (ImageView) this.findViewById(R.id.iv_dev_icon);
        this.deviceNameText = (TextView) this.findViewById(R.id.tv_dev_name);
        this.editNameIcon = (ImageView) this.findViewById(R.id.iv_edit_name);
        this.doorbellTypeText = (TextView) this.findViewById(R.id.tv_doorbell);
        this.autoNightSwitch = (SwitchButton) this.findViewById(R.id.sb_auto_night);
        this.motionDetectionLayout = (LinearLayout) this.findViewById(R.id.layout_motion_detection);
        this.autoRespondLayout = (LinearLayout) this.findViewById(R.id.layout_auto_respond);
        this.batterySettingLayout = (LinearLayout) this.findViewById(R.id.layout_battery_setting);
        this.ledStatusSwitch = (SwitchButton) this.findViewById(R.id.sb_led_status);
        this.videoSettingsLayout = (LinearLayout) this.findViewById(R.id.layout_video_settings);
        this.audioSettingsLayout = (LinearLayout) this.findViewById(R.id.layout_audio_settings);
        this.privacyZoneLayout = (LinearLayout) this.findViewById(R.id.layout_privacy_zone);
        this.notificationLayout = (LinearLayout) this.findViewById(R.id.layout_notification);
        this.doorbellChimeLayout = (LinearLayout) this.findViewById(R.id.layout_doorbell_chime);
        this.timeZoneLayout = (LinearLayout) this.findViewById(R.id.layout_time_zone);
        this.shareDeviceLayout = (LinearLayout) this.findViewById(R.id.layout_share_device);
        this.deviceInfoLayout = (LinearLayout) this.findViewById(R.id.layout_device_info);
        this.feedbackLayout = (LinearLayout) this.findViewById(R.id.layout_feedback);
        this.deviceServiceLayout = (LinearLayout) this.findViewById(R.id.layout_device_service);
        this.newVersionLayout = (LinearLayout) this.findViewById(R.id.layout_new_version);
        this.installLayout = (LinearLayout) this.findViewById(R.id.layout_install);
        this.installTitleText = (TextView) this.findViewById(R.id.tv_install_title);
        this.scrollView = (NestedScrollView) this.findViewById(R.id.nested_scroll_view);
        this.deleteDeviceText = (TextView) this.findViewById(R.id.tv_delete_device);
        this.formatDeviceText = (TextView) this.findViewById(R.id.tv_format_device);
        this.fromNameText = (TextView) this.findViewById(R.id.tv_from_name);
        this.cameraLedLayout = (LinearLayout) this.findViewById(R.id.layout_camera_led_set);
        this.motionSwitchText = (TextView) this.findViewById(R.id.tv_motion_switch);
        this.eventPersonIcon = (ImageView) this.findViewById(R.id.iv_event_person);
        this.eventMotionIcon = (ImageView) this.findViewById(R.id.iv_event_motion);
        this.eventPackageIcon = (ImageView) this.findViewById(R.id.iv_event_pack);
        this.eventCarIcon = (ImageView) this.findViewById(R.id.iv_event_car);
        this.eventAnimalIcon = (ImageView) this.findViewById(R.id.iv_event_animal);
        this.sceneOffIcon = (ImageView) this.findViewById(R.id.iv_scene_off);
        // These rows all get listener variant 0; rename, share, cancel and confirm get variants 1
        // to 4 in initData.
        this.motionDetectionLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.deleteDeviceText.setOnClickListener(new ActionClickListener(this, 0));
        this.formatDeviceText.setOnClickListener(new ActionClickListener(this, 0));
        this.videoSettingsLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.audioSettingsLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.timeZoneLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.autoRespondLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.cameraLedLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.batterySettingLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.notificationLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.deviceInfoLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.doorbellChimeLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.feedbackLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.privacyZoneLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.deviceServiceLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.installLayout.setOnClickListener(new ActionClickListener(this, 0));
        this.contentLayout = (LinearLayout) this.findViewById(R.id.layout_content);
        this.editLayout = (LinearLayout) this.findViewById(R.id.layout_edit);
        this.topView = this.findViewById(R.id.layout_top);
        this.rootLayout = (LinearLayout) this.findViewById(R.id.layout_root);
        this.cancelText = (TextView) this.findViewById(R.id.tv_cancel);
        this.confirmText = (TextView) this.findViewById(R.id.tv_confirm);
        this.nameEditText = (EditText) this.findViewById(R.id.et_text);
        this.shareTips1Text = (TextView) this.findViewById(R.id.tv_share_tips1);
        this.shareEmailTipsText = (TextView) this.findViewById(R.id.tv_share_email_tips);
        this.shareTips2Text = (TextView) this.findViewById(R.id.tv_share_tips2);
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.inputTipsText = (TextView) this.findViewById(R.id.tv_input_tips);
        this.installLayout.setVisibility(View.VISIBLE);
        // Both the install row title and the guide link that onClick opens depend on
        // hasValidModel.
        this.installTitleText.setText(this.getString(this.hasValidModel
                ? R.string.text_camera_installation : R.string.text_doorbell_installation));
        if (this.hasValidModel) {
            // Five labels replace the default four, matching the extra top level that the
            // hasValidModel branch in initData can produce.
            this.lightLevelNames = new int[]{R.string.text_lowest, R.string.text_low, R.string.text_medium,
                    R.string.text_hig, R.string.text_highest};
        }

        this.autoNightSwitch.setOnCheckedChangeListener(new CameraSwitchListener(this, 0));
        this.ledStatusSwitch.setOnCheckedChangeListener(new CameraSwitchListener(this, 1));
        this.setTransparentTitleBar();
    }

    @Override
    public final void deleteDevice() {
        // A destroyed activity sends no delete request.
        if (this.isDestroyed()) {
            return;
        }
        LogFileManager.get().putHttpLog("删除设备：" + this.ensureDeviceDigest().getDevice_sn());
        String deviceSn = this.ensureDeviceDigest().getDevice_sn();
        String productId = this.ensureDeviceDigest().getProductId();
        SettingCameraCallback callback = new SettingCameraCallback(this, 0);
        // Sends a POST to the delete path carrying sn, plus product_id only when it is known; the
        // reply goes to SettingCameraCallback variant 0.
        String url = StringUtils2.appendBaseUrl(new StringBuilder(), "/v1/app/device/delete");
        HashMap params = StringUtils2.createMap("sn", deviceSn);
        if (productId != null) {
            params.put("product_id", productId);
        }

        HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(params);
        request.addHeaders(FileUtils.getHeaders());
        request.executeJson(callback);
    }

    @Override
    public final void onLightStatusResult(boolean success) {
        AppManager.hideLoading();
        // On success, the local light_status flips between 1 and 0 to mirror the device and the
        // device list is saved; on failure a timeout toast appears. initData runs in both cases,
        // so the LED switch is redrawn from the stored value and a failed toggle snaps back.
        if (success) {
            ensureDeviceDigest().getDevice_info().setLight_status(
                    ensureDeviceDigest().getDevice_info().getLight_status() == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        initData();
    }

    @Override
    public final CameraPresenter createPresenter() {
        return new CameraSettingPresenter(this, new KeyedCallbackMap(0), 8);
    }

    @Override
    public final void beforeSensorSetup() {
        // Visibility 0 is VISIBLE and 8 is GONE. hasValidModel models get the LED row and lose
        // auto-respond and chime; other models get auto-respond and lose the LED row, and their
        // chime row is left to initData.
        this.cameraLedLayout.setVisibility(this.hasValidModel ? 0 : 8);
        this.autoRespondLayout.setVisibility(this.hasValidModel ? 8 : 0);
        if (this.hasValidModel) {
            this.doorbellChimeLayout.setVisibility(8);
        }
    }

    @Override
    public final void onStateChanged(boolean visible) {
        // 4 is INVISIBLE, so the new-version row keeps its space when hidden and the rows below do
        // not shift.
        this.newVersionLayout.setVisibility(visible ? 0 : 4);
    }

    /**
     * Only type 1 (remove device) and type 2 (format SD card) set a title and tips; any other type
     * keeps the layout's default text. The confirm listener receives both the type and the dialog.
     */
    public final void showConfirmDialog(int type) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_remove_tips);
        // A null background removes the default window frame, so the layout's own background is
        // what shows.
        dialog.getWindow().setBackgroundDrawable((Drawable) null);
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = DensityUtils.screenWidth(this);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Gravity 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen with the
        // screen width requested above.
        dialog.getWindow().setGravity(80);
        TextView tipsText = (TextView) dialog.findViewById(R.id.tv_tips);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_title);
        if (type == 1) {
            dialogTitle.setText(R.string.text_remove_device);
            tipsText.setText(R.string.text_remove_device_tips);
        } else if (type == 2) {
            tipsText.setText(R.string.text_format_device_tips);
            dialogTitle.setText(R.string.text_format_sd);
        }

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new DialogConfirmListener(this, type, dialog));
        View cancelButton = dialog.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new DialogCancelListener(dialog, 0));
        dialog.show();
    }

    @Override
    public final void onCameraSwitchResult(boolean success) {
        AppManager.hideLoading();
        if (success) {
            // Same flip, save and redraw scheme as onLightStatusResult, applied here to camera_on.
            ensureDeviceDigest().getDevice_info().setCamera_on(
                    ensureDeviceDigest().getDevice_info().getCamera_on() == 1 ? 0 : 1);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        initData();
    }

    public final void showGuide(int step, View target) {
        // Only steps 1 and 2 exist, and a step whose flag is already set returns before anything
        // is built.
        if (step >= 3) {
            return;
        }
        boolean[] shown = this.guideShown;
        if (step == 1 && shown[step - 1]) {
            return;
        }
        if (step == 2 && shown[step - 1]) {
            return;
        }

        if (step == 1) {
            // For step 1 the page first scrolls down 120dp so the target row is on screen before
            // the guide is built.
            scrollView.scrollTo(0, DensityUtils.dp2px(120.0F));
        }

        // The flag is set before building, so a second call for the same step returns early even
        // if this build throws.
        shown[step - 1] = true;

        c builder = new c();
        builder.g(target);
        builder.c();
        builder.e(DensityUtils.dp2px(10.0F));
        builder.f();
        AnimatorEntry animator = new AnimatorEntry(14);
        if (builder.b) {
            throw new GuideAlreadyBuiltException("Already created, rebuild a new one.");
        }
        builder.d = animator;
        builder.d();
        // The guide step is numbered one past the requested step and is given hasValidModel.
        GuideStep guideStep = new GuideStep(step + 1);
        builder.a(guideStep);
        guideStep.hasValidModel = hasValidModel;

        b guide = builder.b();
        guide.b(this);
        // The listener attached to the guide step carries this activity, the built guide and the
        // requested step number in its data, extra and count fields.
        CodecInfo guideAction = new CodecInfo(4);
        guideAction.data = this;
        guideAction.extra = guide;
        guideAction.count = step;
        guideStep.listener = guideAction;

        // Once any step has been built, guideActive stays true for the rest of this activity's
        // life.
        this.guideActive = true;
    }

    public final void openAutoRespond() {
        DeviceFunction deviceFunction = DeviceManager2.getInstance().getDeviceFunction(this.ensureDeviceDigest().getDevice_sn());
        // With no cached function record, the screen shows loading, sets autoRespondState to 1 and
        // starts a fetch; this tap opens no screen.
        if (deviceFunction == null) {
            AppManager.showLoading(this);
            this.autoRespondState = 1;
            FileUtils.loadDeviceFunction(this.ensureDeviceDigest().getDevice_sn(), new SettingCameraCallback(this, 1));
        } else {
            this.autoRespondState = 0;
            Intent intent;
            // An auto_response value of 1 selects AutoRespondActivityNew and any other value
            // selects AutoRespondActivity; both receive the camera serial.
            if (deviceFunction.getAutoResponse() == 1) {
                intent = new Intent(this, AutoRespondActivityNew.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else {
                intent = new Intent(this, AutoRespondActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public final void onSetupFailed() {
        // Redrawing from the digest returns the controls to their stored values after a failed
        // setup.
        super.onSetupFailed();
        this.initData();
        ToastUtil.show(R.string.text_setup_fail);
    }

    @Override
    public final void onDeviceReady() {
        // When the presenter is not resumed, pendingReload defers the redraw to onResume rather
        // than drawing while the screen is in the background.
        if (((CameraPresenter) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // Guide type 3 is written both to preferences and to the static copy, so
        // onWindowFocusChanged, which only shows the guide for type 2, will not show it again.
        if (this.guideActive) {
            PreferenceStore.getInstance().put(3, "key_guide_type");
            AnimationFactory.guideType = 3;
        }

        // Back first closes the rename editor if it is showing and consumes the press; only when
        // it is not showing does the default back handling run.
        EditModeController controller = this.editModeController;
        if (controller != null && controller.showing) {
            controller.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the previous one is ignored, as decided by
        // TimeFormatter.isFastClick.
        if (TimeFormatter.isFastClick(1000)) {
            return;
        }
        Intent intent;
        int viewId = view.getId();
        if (viewId == R.id.layout_motion_detection) {
            // Motion, feedback and install taps all need the device record; when isDeviceMissing
            // reports it gone, they show a data-lost toast instead.
            if (this.isDeviceMissing()) {
                ToastUtil.show(R.string.text_data_lose);
                return;
            }

            // Device type 6 opens the plug variant of the motion settings screen.
            if (this.ensureDeviceDigest().getDevice_type() == 6) {
                intent = new Intent(this, CameraMotionDetectionPlugSettingsActivity.class);
            } else {
                intent = new Intent(this, CameraMotionDetectionSettingsActivity.class);
            }

            intent.putExtra("key_camera_sn", this.cameraSn);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_auto_respond) {
            this.openAutoRespond();
        } else if (viewId == R.id.tv_delete_device) {
            this.showConfirmDialog(1);
        } else if (viewId == R.id.tv_format_device) {
            this.showConfirmDialog(2);
        } else if (viewId == R.id.layout_video_settings) {
            intent = new Intent(this, CameraVideoSettingsActivity.class);
            intent.putExtra("key_camera_sn", this.cameraSn);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_audio_settings) {
            intent = new Intent(this, CameraAudioSettingsActivity.class);
            intent.putExtra("key_camera_sn", this.cameraSn);
            this.startActivity(intent);
        } else {
            if (viewId == R.id.layout_time_zone) {
                intent = new Intent(this, TimeZoneActivity.class);
                // The time-zone and camera LED screens are started for a result with request code
                // 0; the other screens use a plain start.
                this.startActivityForResult(intent, 0);
            } else if (viewId == R.id.layout_battery_setting) {
                intent = new Intent(this, BatterySettingActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_notification) {
                intent = new Intent(this, NotificationSetupActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_device_info) {
                intent = new Intent(this, DeviceInfoActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_doorbell_chime) {
                intent = new Intent(this, DoorbellChimeActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_feedback) {
                if (this.isDeviceMissing()) {
                    ToastUtil.show(R.string.text_data_lose);
                    return;
                }

                intent = new Intent(this, FeedbackActivity.class);
                // The serial is sent as key_clip, and the email comes from the first stored
                // account; any failure there, such as an empty account list, simply leaves the
                // email out.
                if (this.ensureDeviceDigest() != null) {
                    intent.putExtra("key_clip", this.ensureDeviceDigest().getDevice_sn());
                }

                try {
                    intent.putExtra("email",
                            ((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).account);
                } catch (Exception e) {
                }

                this.startActivity(intent);
            } else if (viewId == R.id.layout_privacy_zone) {
                intent = new Intent(this, ZoneSetupActivity.class);
                intent.putExtra("key_intent_name", 1);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_device_service) {
                intent = new Intent(this, FavoritesStoreActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivity(intent);
            } else if (viewId == R.id.layout_install) {
                if (this.isDeviceMissing()) {
                    ToastUtil.show(R.string.text_data_lose);
                    return;
                }

                // The serial stays in a static field while the install guide is open, and onResume
                // clears it when the user returns.
                AnimationFactory.installSn = this.ensureDeviceDigest().getDevice_sn();
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", PasswordValidator.getInstallGuideUrl(this.hasValidModel));
                this.startActivity(intent);
            } else if (viewId == R.id.layout_special_offers) {
                try {
                    // A failure to start the order list is rethrown unchecked rather than
                    // swallowed.
                    this.startActivity(new Intent(this, OrderListActivity.class));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (viewId == R.id.layout_camera_led_set) {
                intent = new Intent(this, SpotlightSettingActivity.class);
                intent.putExtra("key_camera_sn", this.cameraSn);
                this.startActivityForResult(intent, 0);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only if this activity is a subscriber, using the same locked membership
        // check as initView.
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.typesBySubscriber.containsKey(this);
        }
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the redraw that onDeviceReady deferred while the presenter was not resumed.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }

        AnimationFactory.installSn = null;
        loadShareInfo();
    }

    @EventSubscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onStringEvent(String event) {
        // Only the bus_user_config string triggers a reload; other strings are ignored.
        if ("bus_user_config".equals(event)) {
            this.onDeviceReady();
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first guide step appears only for guide type 2 on an online device with share level
        // 1. hasValidModel models point it at the battery row and other models at layout_guide.
        if (AnimationFactory.guideType == 2 && this.ensureDeviceDigest() != null
                && this.ensureDeviceDigest().getShare_level() == 1 && this.ensureDeviceDigest().getOnline_status() == 1) {
            if (this.hasValidModel) {
                this.showGuide(1, this.findViewById(R.id.layout_battery_setting));
            } else {
                this.showGuide(1, this.findViewById(R.id.layout_guide));
            }
        }
    }

    @Override
    public final void onTimeSetup(boolean success) {
        AppManager.hideLoading();
        // Success shows nothing; only a failure shows the timeout toast.
        if (!success) {
            ToastUtil.show(R.string.text_time_setup_out);
        }

    }

}
