/*
 * Runs the live view of one camera device: it shows the stream in two TextureViews, one primary
 * and one secondary, and wraps them in the controls for snapshot, recording, talkback, speaker,
 * night vision or quick replies, the buzzer alert, the spotlight and its brightness, mirroring and
 * video quality. The presenter from createPresenter drives the connection and calls back into the
 * on… and update… methods, which refresh the views. presenter.p2pOpen is the shared gate:
 * onLiveStarted sets it, onPlayError clears it, and every stream-dependent click returns early
 * while it is false. isLandscape drives updateLayoutForOrientation, which sizes and places every
 * view for portrait or immersive landscape. restartLive is the single reconnect path, used by
 * retry, sign test and play errors.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.b;
import com.binioter.guideview.c;
import com.cunoraz.gifview.library.GifView;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.LongClickListener;
import com.fenroto.android.AnimatorEntry;
import com.fenroto.android.Callback;
import com.fenroto.android.AppConfig;
import com.fenroto.android.ConfigType;
import com.fenroto.android.GuideListener;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.BrightnessVisionDialog;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.AppManager;
import com.fenroto.android.DelegateListener;
import com.fenroto.android.Logger;
import com.fenroto.android.DelayedAction2;
import com.fenroto.android.ActivityStack;
import com.fenroto.android.FileUtils;
import com.fenroto.android.StringUtils;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.LiveCameraPresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.DeviceCommandSender;
import com.fenroto.android.GuideStep;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.LiveActivityTask;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.BaseAdapter;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.DeviceSession;
import com.fenroto.android.LiveResultCallback;
import com.fenroto.android.BackgroundTask3;
import com.fenroto.android.DialogDismissListener;
import com.fenroto.android.ScreenshotTask;
import com.fenroto.android.EventBus;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.SnackbarContent;
import com.fenroto.android.SnackbarView;
import com.fenroto.android.SnackbarRecord;
import com.fenroto.android.SnackbarManager;
import com.fenroto.android.FastReplyAdapter;
import com.fenroto.android.FastReplyClickListener;
import com.fenroto.android.TouchHandler;
import com.fenroto.android.MirrorSwitchListener;
import com.fenroto.android.SeekBarListener;
import com.fenroto.android.LiveClickListener;
import com.fenroto.android.DialogActionListener;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.entity.FastReplyBean;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xm_live_p2p1.view.ActiveAreaView;
import com.fenroto.xm_live_p2p1.widget.LineWaveVoiceView;
import com.fenroto.xm_live_p2p1.widget.ZoomLayout;
import com.fenroto.xmapi.bean.ActivityArea;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.bean.DeviceFunction;
import com.sun.easysnackbar.CustomContentLayout;
import com.xm.sdk.bean.p2p.P2PInfo;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles its own clicks: onClick dispatches on the view id, and most buttons reach it through
 * LiveClickListener instances created with this activity.
 */
public class LiveActivity extends BaseLiveActivity implements View.OnClickListener {

    public static int sLastValue;
    // 直播视频的宽度和高度
    public float cameraWidth = 2560.0F;
    /**
     * Source video size in pixels, passed to activeAreaView so activity zones map onto the
     * picture. updateBattery replaces the 2560x1440 default with 2304x1296 when hasValidModel is
     * set.
     */
    public float cameraHeight = 1440.0F;
    /**
     * Read from the "type" intent extra. When true, the orientation toggle and speaker guide are
     * suppressed, the signal test strip replaces the signal layout, and the title bar gets no
     * new-version icon.
     */
    public boolean isDoorbell = false;
    /**
     * Read from the "position" intent extra, -1 when absent; a value of 1 makes a portrait back
     * press also finish the main activity by class name.
     */
    public int devicePosition;

    public TextureView textureView1;
    public TextureView textureView2;
    public RelativeLayout portraitTabRoot;
    public RelativeLayout portraitCutLayout;
    public ImageView portraitCutIcon;
    public RelativeLayout portraitVideoLayout;
    public ImageView portraitVideoIcon;
    public RelativeLayout portraitSpeakLayout;
    public ImageView portraitSpeakIcon;
    public RelativeLayout portraitFunctionLayout;
    public ImageView functionIcon;
    public RelativeLayout portraitSoundLayout;
    public ImageView portraitSoundIcon;
    public TextView holdSpeakPortraitText;
    public TextView holdSpeakLandText;
    public ImageView switchOrientationIcon;
    public LineWaveVoiceView speakingWave;
    /**
     * Cached on the first updateLedPosition call and reused afterwards, so later changes write
     * into the same LayoutParams object.
     */
    public ViewGroup.LayoutParams ledLayoutParams;
    // 屏幕高度
    public int screenHeight, screenWidth, windowHeight, portraitWidth;
    // isLandscape 是否是横屏
    public boolean isLandscape;
    /**
     * True only while talkback runs; setTalkEnabled sets it, while resetControls and
     * showTalkFailDialog clear it. It decides whether the voice wave shows and which speak icon is
     * used.
     */
    public boolean isTalking = false;
    public ZoomLayout liveZoomLayout1;
    public ZoomLayout liveZoomLayout2;
    public LinearLayout liveLayout;
    public LinearLayout liveLayout1;
    public RelativeLayout liveRootLayout;
    public RelativeLayout loadingRootLayout;
    public LinearLayout notNetworkLayout;
    public GifView loadingGif;
    public TextView videoTimeText;
    public TextView deviceNameText;
    public LinearLayout signalLayout;
    public LinearLayout signalTestLayout;
    public LinearLayout cameraRotateLayout;
    public LinearLayout signTestLayout;
    public LinearLayout cameraFunLayout;
    public RelativeLayout functionLandLayout;

    public ImageView cameraAlertIcon;

    public ImageView cameraLedIcon;

    public ImageView cameraEventsIcon;
    public ImageView cameraAlertLandIcon;
    public ImageView cameraLedLandIcon;
    public ImageView wifiSignIcon;
    public SwitchButton mirrorSwitch;
    public SeekBar brightnessSeekBar;
    public RelativeLayout ledBrightnessLayout;
    public LinearLayout layerLayout, aiLayout;
    public TextView tipsText, p2pInfoText;
    /**
     * firstLayout lets onWindowFocusChanged run the layout pass only once; hasRetried allows one
     * silent reconnect in onPlayError before a dialog is shown.
     */
    public boolean firstLayout = true, hasRetried;
    public ImageView newVersionIcon;
    public TextView wifiSignalText;
    public TextView signalBitText, signalBitLandText;
    /**
     * A value of 5 makes isSpotlightOn return true whatever the stored spotlight state is;
     * onNightModeChanged writes 5 or 6, and checkLedTimeout counts only while it is 5.
     */
    public int cameraStatus;
    public ImageView screenshotLandIcon;
    public ImageView recordLandIcon;
    public ImageView respondLandIcon;

    public ImageView soundLandIcon;
    public ImageView snapDeputyIcon;
    public TextView videoQualityText;
    public TextView videoQualityLandText;
    public Button signTestButton;
    public RelativeLayout coverTestLayout;
    public TextView recordTypeText;
    public TextView batteryValue;
    public ImageView batteryIcon;
    public TextView batteryLandText;
    public ImageView batteryLandIcon;
    public TextView wifiSignText;
    /**
     * The error -6 dialog; it is kept so onPlayError does not open a second copy while one is
     * showing, and so onDestroy can dismiss it.
     */
    public Dialog playFailDialog;

    public ImageView speakLandIcon;
    /**
     * Ticks counted by checkLedTimeout while the spotlight is on; the reminder dialog fires only
     * when it reaches exactly 30, and onNightModeChanged resets it to 0.
     */
    public int ledTimeoutCount;
    /**
     * Working copy of the night-vision mode: updateControlIcons reloads it from device info on
     * every call, and onNightVisionResult writes it back to device info on success. A value chosen
     * but not yet confirmed is therefore lost at the next icon refresh.
     */
    public int nightVisionMode;
    /**
     * Local buzzer-alert state; it flips only when onVideoModeChanged reports success, never on
     * the click that sends the command.
     */
    public boolean alertEnabled;
    /**
     * Cached Y positions of the LED brightness panel: index 0 for landscape, index 1 for portrait.
     * A 0 entry means not yet computed.
     */
    public final int[] iconPositions = new int[2];
    /**
     * Activity zones from device info, drawn by drawActiveAreas; null draws nothing.
     */
    public ActivityArea[] activityAreas;
    public int pendingAction;
    /**
     * saveRecordPending asks the next updateRecordState call to stop the recording.
     * recordSaveFailed picks which failure toast appears once it stops. brightnessChanging tells
     * onNightVisionResult that the reply is for a brightness change rather than a mode change.
     */
    public boolean saveRecordPending, recordSaveFailed, brightnessChanging, isSpecialModel2, darkIconMode;
    public String pendingSn;
    /**
     * One rotation animation shared by both record icons, so a single cancel stops whichever icon
     * is spinning.
     */
    public RotateAnimation rotateAnimation;
    public ActionSheetDialog liveTimeoutDialog;
    public BrightnessVisionDialog brightnessVisionDialog;
    /**
     * videoTimeX and videoTimeY cache the landscape position of the recording timer, with 0
     * meaning not yet computed. recordSeconds is the last duration reported to updateRecordState.
     */
    public int videoTimeX, videoTimeY, recordSeconds;
    /**
     * Last recordMode passed to updateRecordState; any nonzero value means a recording is in
     * progress, and onPlayError and restartLive force it back to 0.
     */
    public int recordState = 0;
    public ActiveAreaView activeAreaView;
    public Dialog dialog;
    public SnackbarView snackBar;
    /**
     * Shared by the portrait and landscape LED icons for long presses.
     */
    public final LongClickListener longClickListener = new LongClickListener(this);


    /**
     * Applies a scale-and-shift Matrix to a TextureView's content based on the view size compared
     * with fixed 800 and 600 values. Example for 1080x607: sx = 1.35 and sy ≈ 1.01, so the else
     * branch runs. The net scale is 1.0 on x and about 1.33 on y, and the content is shifted by
     * 607 − 810 = −203 px on y.
     */
    public static void adjustTextureForFullscreen(TextureView textureView, float viewWidth, float viewHeight) {
        Matrix matrix = new Matrix();
        //缩放比例:viewwidth/vd_w,viewheight/vd_h
        float sx = viewWidth / 800;
        float sy = viewHeight / 600;
        //先乘以缩放比例
        matrix.preScale(800 / viewWidth, 600 / viewHeight);
        Log.d("mat", matrix.toString());
        // The branch follows the smaller of the two ratios: sx < sy takes the first branch and
        // centers on x, and anything else takes the second and shifts on y.
        if (sx < sy) {
            //乘以短边的sx和sy,让播放界面的短边填充平铺满
            matrix.preScale(sy, sy);
            //沿x轴居中显示
            matrix.postTranslate((viewWidth - 800 * sy) / 2, 0);
        } else {
            matrix.preScale(sx, sx);
            Logger.trace();
            //沿y轴展示
            matrix.postTranslate(0, viewHeight - 600 * sx);
        }
        // The transform only takes effect when the view redraws, so a redraw is requested right
        // after it is set.
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * Called once the stream shows its first picture. It hides the loading cover, shows the best
     * Wi-Fi level, opens the stream gate and switches every control from its disabled look to its
     * active one. It also starts the one-time guide and binds the talk button to hold-to-talk or
     * tap-to-talk, depending on hasValidModel.
     */
    @Override
    public final void onLiveStarted() {
        loadingRootLayout.setVisibility(View.GONE);
        setWifiSignalLevel(1);
        updateP2pInfo();
        updateControlIcons();
        // The guide over the LED icon is built only for hasValidModel devices, and only while the
        // stored "state_gui" value reads 0.
        if (hasValidModel && PreferenceStore.getInstance().getInt(0, "state_gui") == 0) {
            //新手引导层
            c builder = new c();
            builder.g(cameraLedIcon);
            builder.c();
            builder.e(DensityUtils.dp(20));
            builder.f();
            builder.d();
            GuideStep state = new GuideStep(100);
            builder.a(state);
            b controller = builder.b();
            controller.b(this);
            // The listener is attached after the controller is built because it needs the
            // controller.
            state.guideListener = new GuideListener(controller);
        }
        // A successful start re-arms the single automatic reconnect used by onPlayError.
        hasRetried = false;
        // Every stream-dependent branch in onClick returns early until this is true, and the icon
        // methods pick their enabled images from it.
        presenter.p2pOpen = true;
        if (isDoorbell) {
            signTestButton.setEnabled(true);
        }
        // Also rescheduled after every click in onClick.
        presenter.scheduleReset();
        // The record icons are reset only when no recording is running, so a recording that
        // survives a restart keeps its icon.
        if (recordState == 0) {
            int resId = getThemeResourceId(R.attr.live_icon_record_display);
            portraitVideoIcon.setImageResource(resId);
            recordLandIcon.setImageResource(resId);
        }
        int util = getThemeResourceId(R.attr.live_icon_snap_display);
        portraitCutIcon.setImageResource(util);
        // Without a valid model this slot is the quick-reply button; with one, updateControlIcons
        // shows the night-vision icon there instead.
        if (!hasValidModel) {
            int resId = getThemeResourceId(R.attr.live_icon_respond_display);
            functionIcon.setImageResource(resId);
        }
        screenshotLandIcon.setImageResource(util);
        respondLandIcon.setImageResource(getThemeResourceId(R.attr.live_icon_respond_display));
        updateSpeakerIcon();
        updateSpeakIcon();
        //直播出图
        LogFileManager.get().putP2PLog("直播出图：".concat(isLandscape ? "横向" : "纵向"));
        // Guide state 0 is the speaker-on text and state 1 the speaker-off text.
        if (presenter.speakerOpen) {
            showSpeakerGuide(0, 100);
        } else {
            showSpeakerGuide(1, 100);
        }

        // The seek bar stores brightness minus 20, and onNightVisionResult adds the 20 back. For
        // example, a stored brightness of 80 shows as progress 60.
        brightnessSeekBar.setProgress(ensureDeviceDigest().getDevice_info().getSpotlightBrightness() - 20);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));

        // Valid-model devices use press-and-hold talk through touchListener; the others toggle
        // talk with a click, which reaches onClick and asks for the microphone permission.
        if (hasValidModel) {
            portraitSpeakLayout.setOnTouchListener(touchListener);
            speakLandIcon.setOnTouchListener(touchListener);
        } else {
            //长按说话 点击说话显示
            portraitSpeakLayout.setOnClickListener(new LiveClickListener(this, 4));
            speakLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        }

    }

    @Override
    public final void setVoiceLevel(int speech) {
        // Each reported level is pushed into the voice wave view.
        speakingWave.pushLevel(speech);
    }

    /**
     * Created at construction so onLiveStarted can attach the same instance to both the portrait
     * and the landscape speak controls.
     */
    public final TouchHandler touchListener = new TouchHandler(0, this);

    /**
     * Fills the views from deviceDigest once they are bound. It sets the title, battery, zoom
     * listeners and mirror switch, puts every control in its disabled look and shows the loading
     * cover until onLiveStarted runs.
     */
    @Override
    public final void initData() {
        super.initData();
        // Turns on P2P logging; onDestroy closes the P2P and codec log writers.
        LogFileManager.get().setLogP2p(true);
        initLiveWindow();
        wifiSignalText.setTextColor(getResources().getColor(getThemeResourceId(R.attr.live_sign_text_color)));
        signalBitText.setTextColor(getResources().getColor(getThemeResourceId(R.attr.live_sign_text_color)));
        batteryValue.setTextColor(getResources().getColor(getThemeResourceId(R.attr.live_sign_text_color)));

        if (deviceDigest != null) {
            updateVideoQualityVisibility();
            setTitleText(deviceDigest.getDevice_name());
            deviceNameText.setText(deviceDigest.getDevice_name());
            if (deviceDigest.getDevice_info() != null) {
                int charge_state = deviceDigest.getDevice_info().getCharge_state();
                int battery = deviceDigest.getDevice_info().getBattery();
                int resId = ResourceMapper.batteryIcon(charge_state, battery);
                batteryIcon.setImageResource(resId);
                batteryLandIcon.setImageResource(resId);
                batteryValue.setText(battery + "%");
                batteryLandText.setText(battery + "%");
                // Red text marks low battery while not charging. For example, 15% with
                // charge_state 0 shows red, while 15% while charging, or 21%, shows white.
                if (battery <= 20 && charge_state == 0) {
                    batteryValue.setTextColor(Color.RED);
                    batteryLandText.setTextColor(Color.RED);
                } else {
                    batteryValue.setTextColor(Color.WHITE);
                    batteryLandText.setTextColor(Color.WHITE);
                }
                // Device type 6 hides every battery view here; updateBattery also shows them again
                // for other types.
                if (deviceDigest.getDevice_type() == 6) {
                    batteryIcon.setVisibility(View.GONE);
                    batteryLandIcon.setVisibility(View.GONE);
                    batteryValue.setVisibility(View.GONE);
                    batteryLandText.setVisibility(View.GONE);
                }
            }
        }
        liveZoomLayout1.setZoomListener(new RequestCallback(14, this));
        signTestButton.setOnClickListener(new LiveClickListener(this, 4));
        liveZoomLayout2.setZoomListener(new RequestCallback(14, this));
        // isSpecialModel2 is derived from the doorbell-model check on the device model string.
        if (deviceDigest != null) {
            isSpecialModel2 = ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());
        }
        titleBar.getCenterTextView().setOnClickListener(new LiveClickListener(this, 5));
        updateP2pInfo();
        initMirrorSwitch();
        // Controls stay in their disabled look until onLiveStarted restores them.
        resetControls();
        loadingRootLayout.setVisibility(View.VISIBLE);
        notNetworkLayout.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);
        loadingGif.c();
        //横向视图
        findViewById(R.id.layout_camera_landscape).setVisibility(hasValidModel ? View.VISIBLE : View.GONE);

    }

    @Override
    public final void onVideoProgress(int progress) {
        Logger.trace();
        titleBar.post(new DelayedAction2(progress, 3, this));
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        isDoorbell = intent.getBooleanExtra("type", false);
        devicePosition = intent.getIntExtra("position", -1);
        Logger.trace();
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.INVISIBLE);
        titleBar.getLeftImageButton().setImageResource(getThemeResourceId(R.attr.live_title_bar_left_icon));
        // Doorbells get no right-side icon, which is why onStateChanged checks newVersionIcon for
        // null.
        if (!isDoorbell) {
            newVersionIcon = createIconImageView(getThemeResourceId(R.attr.live_new_no_version));
            newVersionIcon.setOnClickListener(new LiveClickListener(this, 6));
            titleBar.setRightView(newVersionIcon);
        }
    }

    @Override
    public final void initView() {
        super.initView();
        batteryIcon = findViewById(R.id.iv_battery_icon);
        batteryValue = findViewById(R.id.tv_battery_value);
        wifiSignalText = findViewById(R.id.tv_signal_wifi);
        videoQualityText = findViewById(R.id.tv_video_quality);
        signalBitText = findViewById(R.id.tv_signal_bit);
        liveRootLayout = findViewById(R.id.layout_live_root);
        liveZoomLayout1 = findViewById(R.id.layout_live_root_zoom1);
        liveZoomLayout2 = findViewById(R.id.layout_live_root_zoom2);
        textureView1 = findViewById(R.id.texture_view1);
        textureView2 = findViewById(R.id.texture_view2);
        ImageView livePreview = findViewById(R.id.iv_live_preview);
        portraitTabRoot = findViewById(R.id.layout_portrait_tab_root);
        LinearLayout portraitTab2 = findViewById(R.id.layout_portrait_tab2);
        portraitCutLayout = findViewById(R.id.layout_portrait_cut);
        portraitCutIcon = findViewById(R.id.iv_portrait_cut);
        portraitVideoLayout = findViewById(R.id.layout_portrait_video);
        portraitVideoIcon = findViewById(R.id.iv_portrait_video);
        portraitSpeakLayout = findViewById(R.id.layout_portrait_speak);
        portraitSpeakIcon = findViewById(R.id.iv_portrait_speak);
        portraitFunctionLayout = findViewById(R.id.layout_portrait_function_2);
        functionIcon = findViewById(R.id.iv_function_2);
        portraitSoundLayout = findViewById(R.id.layout_portrait_sound);
        cameraRotateLayout = findViewById(R.id.layout_camera_rotate);
        mirrorSwitch = findViewById(R.id.sb_camera_rotate_180);
        portraitSoundIcon = findViewById(R.id.iv_portrait_sound);
        aiLayout = findViewById(R.id.layout_ai);
        recordTypeText = findViewById(R.id.tv_record_type);
        snapDeputyIcon = findViewById(R.id.iv_snap_deputy);
        loadingRootLayout = findViewById(R.id.layout_loading_root);
        notNetworkLayout = findViewById(R.id.layout_loading_not_network);
        videoTimeText = findViewById(R.id.tv_video_time);
        deviceNameText = findViewById(R.id.tv_device_h_name);
        loadingGif = findViewById(R.id.gif_view_loading);
        holdSpeakLandText = findViewById(R.id.tv_hold_speak_landscape);
        holdSpeakPortraitText = findViewById(R.id.tv_hold_speak_portrait);
        speakingWave = findViewById(R.id.view_speaking);
        switchOrientationIcon = findViewById(R.id.iv_switchover);
        liveLayout = findViewById(R.id.layout_live);
        liveLayout1 = findViewById(R.id.layout_live1);

        functionLandLayout = findViewById(R.id.layout_function_landscape);
        LinearLayout titleLayout = findViewById(R.id.layout_title_portrait);
        ImageView titleBarBack = findViewById(R.id.iv_back);
        TextView landscapeTitle = findViewById(R.id.tv_landscape_title);
        screenshotLandIcon = findViewById(R.id.iv_landscape_screenshot);
        recordLandIcon = findViewById(R.id.iv_landscape_record);
        respondLandIcon = findViewById(R.id.iv_landscape_respond);
        soundLandIcon = findViewById(R.id.iv_landscape_sound);
        speakLandIcon = findViewById(R.id.iv_landscape_speak);
        videoQualityLandText = findViewById(R.id.tv_video_quality_landscape);
        signalBitLandText = findViewById(R.id.tv_signal_bit_landscape);
        batteryLandIcon = findViewById(R.id.iv_battery_icon_landscape);
        batteryLandText = findViewById(R.id.tv_battery_value_landscape);
        signalLayout = findViewById(R.id.layout_signal);
        signTestLayout = findViewById(R.id.layout_sign_test);
        coverTestLayout = findViewById(R.id.layout_live_cover_test);
        ImageView imageViewBack = findViewById(R.id.iv_bak);
        signTestButton = findViewById(R.id.bt_sign_test);
        signalTestLayout = findViewById(R.id.layout_signal_test);
        wifiSignIcon = findViewById(R.id.iv_wifi_sign);
        wifiSignText = findViewById(R.id.tv_wifi_sign);
        p2pInfoText = findViewById(R.id.tv_p2p_info);
        p2pInfoText.setVisibility(View.GONE);
        cameraFunLayout = findViewById(R.id.layout_camera_fun);
        cameraAlertIcon = findViewById(R.id.iv_camera_alert);
        cameraLedIcon = findViewById(R.id.iv_camera_led);
        cameraEventsIcon = findViewById(R.id.iv_camera_events);
        cameraFunLayout.setVisibility(View.GONE);

        cameraAlertLandIcon = findViewById(R.id.iv_camera_alert_landscape);
        cameraLedLandIcon = findViewById(R.id.iv_camera_led_landscape);
        brightnessSeekBar = findViewById(R.id.sb_brightness);
        ledBrightnessLayout = findViewById(R.id.layout_led_brightness);
        layerLayout = findViewById(R.id.layout_layer_live);
        tipsText = findViewById(R.id.tv_tips);
        layerLayout.setVisibility(View.INVISIBLE);
        activeAreaView = findViewById(R.id.activity_area_view);

        // The same long-click listener serves both LED icons, so portrait and landscape behave
        // alike.
        cameraLedIcon.setOnLongClickListener(longClickListener);
        cameraLedLandIcon.setOnLongClickListener(longClickListener);
        titleBarBack.setOnClickListener(new LiveClickListener(this, 3));
        cameraAlertIcon.setOnClickListener(new LiveClickListener(this, 4));
        cameraLedIcon.setOnClickListener(new LiveClickListener(this, 4));
        cameraEventsIcon.setOnClickListener(new LiveClickListener(this, 4));
        cameraAlertLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        cameraLedLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        findViewById(R.id.bt_retry).setOnClickListener(new LiveClickListener(this, 4));
        findViewById(R.id.tv_help).setOnClickListener(new LiveClickListener(this, 4));
        screenshotLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        recordLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        respondLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        soundLandIcon.setOnClickListener(new LiveClickListener(this, 4));
        recordTypeText.setOnClickListener(new LiveClickListener(this, 4));
        snapDeputyIcon.setOnClickListener(new LiveClickListener(this, 4));
        portraitCutLayout.setOnClickListener(new LiveClickListener(this, 4));
        portraitVideoLayout.setOnClickListener(new LiveClickListener(this, 4));
        portraitFunctionLayout.setOnClickListener(new LiveClickListener(this, 4));
        portraitSoundLayout.setOnClickListener(new LiveClickListener(this, 4));
        videoQualityText.setOnClickListener(new LiveClickListener(this, 4));
        videoQualityLandText.setOnClickListener(new LiveClickListener(this, 4));
        switchOrientationIcon.setOnClickListener(new LiveClickListener(this, 4));
        videoQualityText.setVisibility(View.GONE);
        videoQualityLandText.setVisibility(View.GONE);
        // resetControls touches many of the views bound above, so it has to run after the
        // findViewById calls.
        resetControls();
        if (isDoorbell) {
            switchOrientationIcon.setVisibility(View.GONE);
        }
        // recordingMode 0 labels the quality as auto; any other value shows "2K".
        String title = presenter.recordingMode == 0 ? getString(R.string.text_auto) : "2K";
        videoQualityText.setText(title);
        videoQualityLandText.setText(title);
    }

    @Override
    public final void onMirrorResult(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            int old = deviceDigest.getDevice_info().getMirrorMode();
            deviceDigest.getDevice_info().setMirrorMode(old == 0 ? 3 : 0);
            DeviceManager2.getInstance().saveDeviceList(false);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        initMirrorSwitch();
    }

    @Override
    public final CameraPresenter createPresenter() {
        return new LiveCameraPresenter(this, this, new KeyedCallbackMap(0));
    }

    @Override
    public final void onStateChanged(boolean hasNew) {
        if (newVersionIcon != null) {
            newVersionIcon.setImageResource(getThemeResourceId(hasNew ? R.attr.live_new_version : R.attr.live_new_no_version));
        }
    }

    @Override
    public final void onProgressChanged(int status1) {
        if (isDestroyed()) {
            return;
        }
        if (status1 == 1 || status1 == 3) {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (status1 == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void onVideoModeChanged(boolean success) {
        AppManager.dismissLoading();
        if (success) {
            alertEnabled ^= true;
            if (alertEnabled) {
                DeviceSession.getInstance().setAlarmDuration(30, deviceDigest.getDevice_sn());
            } else {
                DeviceSession.getInstance().setAlarmDuration(0, deviceDigest.getDevice_sn());
            }
            updateControlIcons();
        }
    }

    /**
     * Dismisses and forgets the bar only when it is showing; a bar that exists but is not shown
     * keeps its reference.
     */
    public final void dismissSnackBar() {
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss(3);
            snackBar = null;
        }
    }

    /**
     * Rebuilds the zone overlay from activityAreas each time: the list is cleared first so zones
     * are not duplicated, and the view is set to rectangle mode, no touch editing, at most 4 zones
     * and type 0.
     */
    public final void drawActiveAreas() {
        Logger.trace();
        activeAreaView.areas.clear();
        activeAreaView.setRect(true);
        activeAreaView.setUseTouch(false);
        activeAreaView.setMaxCount(4);
        activeAreaView.setType(0);
        if (activityAreas != null) {
            for (ActivityArea activityArea : activityAreas) {
                activeAreaView.addArea(activityArea, null, true);
            }
        }
        activeAreaView.postInvalidate();
    }


    @Override
    public final void onVideoQualityResult(boolean success) {
        if (success) {
            presenter.recordingMode = presenter.recordingMode == 0 ? 3 : 0;
        } else {
            ToastUtil.show(R.string.text_setup_fail);
        }
        String title = presenter.recordingMode == 0 ? getString(R.string.text_auto) : "2K";
        videoQualityText.setText(title);
        videoQualityLandText.setText(title);
    }

    /**
     * Chooses the alert, LED and night-vision images. With no open stream they use their default
     * or plain images; with an open stream they use enabled or unenabled images based on
     * alertEnabled, isSpotlightOn and nightVisionMode. Devices without a valid model hide the
     * alert and LED icons instead.
     */
    public final void updateControlIcons() {
        cameraEventsIcon.setImageResource(R.mipmap.icon_camera_events);
        if (!hasValidModel) {
            cameraAlertIcon.setVisibility(View.INVISIBLE);
            cameraLedIcon.setVisibility(View.INVISIBLE);
            // Each icon's word is beside it in its cell of the row: the cell hides with it.
            ((View) cameraAlertIcon.getParent()).setVisibility(View.INVISIBLE);
            ((View) cameraLedIcon.getParent()).setVisibility(View.INVISIBLE);
            return;
        }
        // Reloaded from device info on every call; onNightVisionResult relies on this by writing
        // device info first.
        nightVisionMode = ensureDeviceDigest().getDevice_info().getNightVisionMode();
        cameraAlertIcon.setImageResource(
                presenter.p2pOpen ? alertEnabled ?
                        R.mipmap.icon_camera_alert_enable :
                        R.mipmap.icon_camera_alert_unenable :
                        R.mipmap.icon_camera_alert_default
        );
        cameraAlertLandIcon.setImageResource(
                presenter.p2pOpen ? alertEnabled ?
                        R.mipmap.icon_camera_alert_enable_land :
                        R.mipmap.icon_camera_alert_unenable_land
                        :
                        R.mipmap.icon_camera_alert_default
        );

        cameraLedIcon.setImageResource(
                presenter.p2pOpen ? isSpotlightOn() ?
                        R.mipmap.icon_camera_led_enable :
                        R.mipmap.icon_camera_led_unenable :
                        R.mipmap.icon_camera_led_default
        );
        cameraLedLandIcon.setImageResource(
                presenter.p2pOpen ? isSpotlightOn() ?
                        R.mipmap.icon_camera_led_enable_land :
                        R.mipmap.icon_camera_led_unenable_land :
                        R.mipmap.icon_camera_led_default
        );
        // Night-vision modes 0 and 1 each have their own image; any other value uses the unenabled
        // image. The live or plain set is chosen by p2pOpen.
        functionIcon.setImageResource(
                presenter.p2pOpen ? (nightVisionMode == 0 ?
                        R.mipmap.icon_camera_night_vision_0_live :
                        nightVisionMode == 1 ? R.mipmap.icon_camera_night_vision_1_live :
                                R.mipmap.icon_camera_night_vision_unenable_live)
                        :

                        (nightVisionMode == 0 ? R.mipmap.icon_camera_night_vision_0 :
                                nightVisionMode == 1 ? R.mipmap.icon_camera_night_vision_1
                                        : R.mipmap.icon_camera_night_vision_unenable)
        );
    }

    @Override
    public final void onNightVisionResult(boolean success) {
        AppManager.dismissLoading();
        if (!success) {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        if (success) {
            // Progress 60 is stored as brightness 80, the inverse of the minus 20 in
            // onLiveStarted.
            if (brightnessChanging) {
                ensureDeviceDigest().getDevice_info().setSpotlightBrightness(brightnessSeekBar.getProgress() + 20);
            } else {
                deviceDigest.getDevice_info().setNightVisionMode(nightVisionMode);
                if (brightnessVisionDialog != null) {
                    brightnessVisionDialog.dismiss();
                }
            }
        }
        brightnessChanging = false;
        updateControlIcons();
    }

    /**
     * Sizes and places every live view for the current isLandscape value. Landscape gives
     * immersive full screen, with a 16:9 main video as tall as the screen and a small secondary
     * window. Portrait stacks two full-width 16:9 videos. It needs deviceDigest and measured decor
     * sizes, so it returns immediately without a device and is first called from
     * onWindowFocusChanged.
     */
    public final void updateLayoutForOrientation() {

        if (deviceDigest == null) {
            return;
        }
        activeAreaView.setCamera_width(cameraWidth);
        activeAreaView.setCamera_height(cameraHeight);
        Window window = getWindow();
        screenHeight = window.getDecorView().getHeight();
        screenWidth = window.getDecorView().getWidth();
        windowHeight = DensityUtils.getWindowHeight(this);
        portraitWidth = DensityUtils.getWindowWidth(this);
        if (isLandscape) {
            Window window1 = getWindow();
            // Any exception while setting immersive flags or the status bar colour is only
            // printed, and the layout continues.
            try {
                window1.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window1.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
                getWindow().setStatusBarColor(Color.BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            cameraFunLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            cameraRotateLayout.setVisibility(View.GONE);
            signalLayout.setVisibility(View.GONE);
            signalTestLayout.setVisibility(View.GONE);
            switchOrientationIcon.setVisibility(View.GONE);
            functionLandLayout.setVisibility(View.VISIBLE);
            portraitTabRoot.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = liveZoomLayout1.getLayoutParams();
            int width = (int) ((screenHeight * 16.0f) / 9.0f);
            int height = screenHeight;
            params.height = height;
            params.width = width;
            liveZoomLayout1.setLayoutParams(params);
            //居中
            liveZoomLayout1.setX((screenWidth - width) / 2);
            liveZoomLayout2.setBackgroundResource(R.drawable.bg_shape_black_r2);
            ViewGroup.LayoutParams params2 = activeAreaView.getLayoutParams();
            params2.height = height;
            params2.width = width;
            activeAreaView.setLayoutParams(params2);
            // The secondary window is 120dp tall and 16:9 wide, plus 4dp of padding. At density 3
            // that is 360x640 content inside a 372x652 layout.
            final int padding = DensityUtils.dp(4);
            int taH = DensityUtils.dp(120);
            int taW = (int) (taH * 16.0f / 9.0f);
            params = liveZoomLayout2.getLayoutParams();
            params.height = taH + padding;
            params.width = taW + padding;
            liveZoomLayout2.setLayoutParams(params);
            float[] point = new float[2];
            // 副摄像头小窗的位置：1 左下 2 左上 3 右上 4 自定义 其他 右下
            int type = deviceDigest.getDevice_user().getDeputyCamera().getType();
            // Corner positions are inset by 16dp horizontally and 12dp vertically from the main
            // video's edges. Right-side cases subtract the small window's width from the main
            // video's right edge.
            switch (type) {
                case 2:
                    point[0] = liveZoomLayout1.getX() + padding * 4;
                    point[1] = padding * 3.0f;
                    break;
                case 3:
                    point[0] = liveZoomLayout1.getX() + width - params.width - padding * 4;
                    point[1] = padding * 3.0f;
                    break;
                case 4:
                    // Type 4 uses the stored point: its x is offset by the main video's x, and its
                    // y is used as is.
                    point[0] = liveZoomLayout1.getX() + deviceDigest.getDevice_user().getDeputyCamera().getPoint()[0];
                    point[1] = deviceDigest.getDevice_user().getDeputyCamera().getPoint()[1];
                    break;
                case 1:

                    point[0] = liveZoomLayout1.getX() + padding * 4;
                    point[1] = height - params.height - padding * 3.0f;
                    break;
                default:
                    point[0] = liveZoomLayout1.getX() + width - params.width - padding * 4;
                    point[1] = height - params.height - padding * 3.0f;
                    break;
            }

            liveZoomLayout2.setX(point[0]);
            liveZoomLayout2.setY(point[1]);
            // The AI badge is pinned to the bottom-right corner of the secondary window, using the
            // badge's measured size.
            aiLayout.setX(liveZoomLayout2.getX() + params.width - aiLayout.getWidth());
            aiLayout.setY(liveZoomLayout2.getY() + params.height - aiLayout.getHeight());
            // For non-doorbell models the secondary window is INVISIBLE in landscape but GONE in
            // portrait.
            if (!ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model())) {
                liveZoomLayout2.setVisibility(View.INVISIBLE);
            }
            // The live layout and the loading cover both cover the whole screen in landscape and
            // start at y 0.
            params = liveLayout.getLayoutParams();
            params.height = screenHeight;
            params.width = screenWidth;
            liveLayout.setLayoutParams(params);
            loadingRootLayout.setLayoutParams(params);
            liveLayout.setY(0);
            loadingRootLayout.setY(0);
            params = liveLayout1.getLayoutParams();
            params.height = screenHeight;
            params.width = screenWidth;
            liveLayout1.setLayoutParams(params);
            params = liveRootLayout.getLayoutParams();
            params.height = screenHeight;
            params.width = screenWidth;
            liveRootLayout.setLayoutParams(params);
            liveRootLayout.setBackgroundColor(Color.BLACK);
            Logger.trace();
            // The secondary texture is transformed for the small window's content size, taW by
            // taH.
            adjustTextureForFullscreen(textureView2, taW, taH);
            presenter.scheduleStatusUpdate();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(getThemeResourceId(R.attr.live_background_color)));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            titleBar.setVisibility(View.VISIBLE);
            // The rotate row appears only for doorbells with a valid model.
            cameraRotateLayout.setVisibility(isDoorbell && hasValidModel ? View.VISIBLE : View.GONE);
            portraitTabRoot.setVisibility(View.VISIBLE);
            signalLayout.setVisibility(isDoorbell ? View.GONE : View.VISIBLE);
            signalTestLayout.setVisibility(isDoorbell ? View.VISIBLE : View.GONE);
            if (!isDoorbell) {
                switchOrientationIcon.setVisibility(View.VISIBLE);
            }
            functionLandLayout.setVisibility(View.GONE);
            int width = portraitWidth;
            ViewGroup.LayoutParams params = liveLayout.getLayoutParams();
            // Both live containers take the window height minus the title bar and 80dp.
            params.height = windowHeight - titleBar.getHeight() - DensityUtils.dp(80);
            params.width = portraitWidth;
            liveLayout.setLayoutParams(params);
            params = liveLayout1.getLayoutParams();
            params.height = windowHeight - titleBar.getHeight() - DensityUtils.dp(80);
            params.width = portraitWidth;
            liveLayout1.setLayoutParams(params);

            params = liveZoomLayout1.getLayoutParams();
            params.width = portraitWidth;
            // Portrait video height is 9/16 of the width, truncated; for example, 1080 wide gives
            // 607.
            int height = (int) (width / 16.0f * 9.0f);
            params.height = height;
            liveZoomLayout1.setLayoutParams(params);
            liveZoomLayout1.setX(0);
            params = activeAreaView.getLayoutParams();
            params.width = portraitWidth;
            params.height = height;
            activeAreaView.setLayoutParams(params);


            // The orientation toggle sits 40dp in from the bottom-right corner of the main video.
            int d = DensityUtils.dp(40);
            switchOrientationIcon.setX(portraitWidth - d);
            switchOrientationIcon.setY(height - d);
            params = liveZoomLayout2.getLayoutParams();
            params.width = portraitWidth;
            params.height = height;
            liveZoomLayout2.setLayoutParams(params);
            // The secondary video is stacked 8dp below the main one, at full width and the same
            // height.
            liveZoomLayout2.setY(liveZoomLayout1.getY() + height + DensityUtils.dp(8));
            liveZoomLayout2.setX(0);
            liveZoomLayout2.setBackgroundColor(Color.rgb(51, 51, 51));
            liveZoomLayout2.setPadding(0, 0, 0, 0);
            aiLayout.setX(liveZoomLayout2.getX() + params.width - aiLayout.getWidth());
            aiLayout.setY(liveZoomLayout2.getY() + params.height - aiLayout.getHeight());
            params = liveRootLayout.getLayoutParams();
            // The root holds both videos plus the 8dp gap, and 56dp more without a valid model.
            // For example: 24 + 607 + 607 = 1238 px at density 3.
            params.height = DensityUtils.dp(8) + height + height + (hasValidModel ? 0 : DensityUtils.dp(56));
            liveRootLayout.setLayoutParams(params);
            liveRootLayout.setBackgroundColor(getResources().getColor(getThemeResourceId(R.attr.live_background_color)));
            // Centers the live block vertically below the title bar. For example: window 2200,
            // title 150, 140dp = 420 and block 1238 give (2200 − 150 − 420 − 1238) / 2 + 150 =
            // 346.
            int center = (windowHeight - titleBar.getHeight() - DensityUtils.dp(140) - params.height) / 2 + titleBar.getHeight();
            liveLayout.setY(center);
            params = loadingRootLayout.getLayoutParams();
            params.height = DensityUtils.getStatusBarHeight(this) + (windowHeight - titleBar.getHeight() - DensityUtils.dp(65));
            loadingRootLayout.setLayoutParams(params);
            loadingRootLayout.setY(titleBar.getHeight());
            // Without a secondary video, the rotate row moves up to 30dp below the main video.
            if (!ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model())) {
                liveZoomLayout2.setVisibility(View.GONE);
                cameraRotateLayout.setY(liveZoomLayout1.getY() + height + DensityUtils.dp(30));
            } else {
                liveZoomLayout2.setVisibility(View.VISIBLE);
            }

            cameraFunLayout.setVisibility(isDoorbell ? View.GONE : View.VISIBLE);
            cameraFunLayout.getLayoutParams().width = width;
            // With a valid model the function row starts at the main video's height; otherwise it
            // goes below both videos and the gap.
            if (hasValidModel) {
                cameraFunLayout.setY(height);
            } else {
                cameraFunLayout.setY(DensityUtils.dp(8) + height + height);
            }
            adjustTextureForFullscreen(textureView2, width * 1f, height * 1f);

        }
        // Runs after the screen and portrait sizes above are refreshed, because updateLedPosition
        // reads them.
        updateLedPosition();
        LogFileManager.get().putP2PLog("界面布局：".concat(isLandscape ? "横向" : "纵向"));
        if (hasValidModel) {
            holdSpeakPortraitText.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            holdSpeakLandText.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        } else {
            holdSpeakPortraitText.setVisibility(View.GONE);
            holdSpeakLandText.setVisibility(View.GONE);
        }
        // The zones are redrawn after the overlay view has been resized to match the main video.
        drawActiveAreas();
    }

    /**
     * Places the LED brightness panel; only valid-model devices have one. Each orientation's Y
     * position is computed the first time it is needed and then reused from iconPositions.
     */
    public final void updateLedPosition() {
        if (!hasValidModel) {
            return;
        }
        if (null == ledLayoutParams) {
            ledLayoutParams = ledBrightnessLayout.getLayoutParams();
        }
        if (isLandscape) {
            if (iconPositions[0] == 0) {
                // Landscape Y sits 90dp above the bottom of the screen, and the panel is 335dp
                // wide and centered.
                iconPositions[0] = screenHeight - DensityUtils.dp(90);
            }
            ledLayoutParams.width = DensityUtils.dp(335);
            ledBrightnessLayout.setX((screenWidth - ledLayoutParams.width) / 2);
        } else {
            if (iconPositions[1] == 0) {
                int[] point = new int[2];
                cameraLedIcon.getLocationInWindow(point);
                // Portrait Y sits 40dp below the LED icon's window position, measured only once.
                iconPositions[1] = point[1] + DensityUtils.dp(40);

            }
            // Portrait width leaves a 20dp margin on each side. For example, 1080 − 120 = 960 wide
            // at x = 60 when density is 3.
            ledLayoutParams.width = portraitWidth - DensityUtils.dp(40);
            ledBrightnessLayout.setX((portraitWidth - ledLayoutParams.width) / 2);
        }
        ledBrightnessLayout.setLayoutParams(ledLayoutParams);
        ledBrightnessLayout.setY(iconPositions[isLandscape ? 0 : 1]);
    }

    /**
     * The listener is attached before the programmatic setChecked, so it is called during it while
     * the tag is null; the tag becomes 1 only afterwards. Stored mirror mode 3 means checked.
     */
    public final void initMirrorSwitch() {
        mirrorSwitch.setOnCheckedChangeListener(new MirrorSwitchListener(this, 1));
        mirrorSwitch.setTag(null);
        mirrorSwitch.setChecked(deviceDigest.getDevice_info().getMirrorMode() == 3);
        mirrorSwitch.setTag(1);
    }

    /**
     * Shows the voice wave only while talking and places it for the orientation. It then picks the
     * speak icons: gray ones while the stream is closed, and talking or idle ones while it is
     * open, with the idle image depending on hasValidModel.
     */
    public final void updateSpeakIcon() {
        speakingWave.setVisibility(isTalking ? View.VISIBLE : View.GONE);
        if (isTalking) {
            int[] point = new int[2];
            if (isLandscape) {
                speakingWave.configure(1.0f, 0.8f, 23);
                speakLandIcon.getLocationInWindow(point);
                point[1] += DensityUtils.dp(40);
            } else {
                speakingWave.configure(4.0f, 2f, 29);
                portraitSpeakLayout.getLocationInWindow(point);
                // In portrait the 200dp-wide wave is centered horizontally and raised 35dp above
                // the speak button. For example, a 1080 window at density 3 gives x = (1080 − 600)
                // / 2 = 240.
                point[0] = (DensityUtils.getWindowWidth(this) - DensityUtils.dp(200)) / 2;
                point[1] -= DensityUtils.dp(35);
            }
            speakingWave.setY(point[1]);
            speakingWave.setX(point[0]);
            Logger.debug("local:" + point[0] + " -- " + point[1]);
        }
        if (presenter.p2pOpen) {
            portraitSpeakIcon.setImageResource(isTalking ? R.mipmap.icon_speaking : hasValidModel ? R.mipmap.icon_speak : R.mipmap.icon_speak_doorbell
            );
            speakLandIcon.setImageResource(isTalking ? R.mipmap.icon_speaking : hasValidModel ? R.mipmap.icon_speak : R.mipmap.icon_speak_doorbell
            );
        } else {

            portraitSpeakIcon.setImageResource(hasValidModel ? R.mipmap.icon_speak_gray : R.mipmap.icon_speak_gray_doorbell);
            speakLandIcon.setImageResource(hasValidModel ? R.mipmap.icon_speak_gray : R.mipmap.icon_speak_gray_doorbell);
        }
    }

    @Override
    public final void setSignalBit(String quality) {
        if (!TextUtils.isEmpty(quality)) {
            if (isLandscape) {
                signalBitLandText.setText(quality.toUpperCase());
            } else {
                signalBitText.setText(quality.toUpperCase());
            }
        }
    }

    /**
     * darkIconMode overrides the speaker state with a single dark image; otherwise the open or
     * closed theme icon follows presenter.speakerOpen.
     */
    public final void updateSpeakerIcon() {
        Logger.debug("initSpeakerState:" + presenter.speakerOpen);
        if (darkIconMode) {
            portraitSoundIcon.setImageResource(R.mipmap.icon_camera_dark);
            soundLandIcon.setImageResource(R.mipmap.icon_camera_dark);
        } else {
            portraitSoundIcon.setImageResource(getThemeResourceId(presenter.speakerOpen ? R.attr.live_icon_sound_open : R.attr.live_icon_sound_close));
            soundLandIcon.setImageResource(getThemeResourceId(presenter.speakerOpen ? R.attr.live_icon_sound_open : R.attr.live_icon_sound_close));
        }
    }

    /**
     * Switches the record icon for the current orientation between the spinning loading image and
     * the recording image, then places the timer text beside it. The landscape position is
     * computed once and cached in videoTimeX and videoTimeY; the portrait position is measured
     * from the icon on every call.
     */
    public final void showLoadingAnimation(boolean show) {
        if (null != rotateAnimation) {
            rotateAnimation.cancel();
        }
        int[] point = new int[2];
        ViewGroup.LayoutParams params = videoTimeText.getLayoutParams();
        if (isLandscape) {
            if (show) {
                recordLandIcon.setImageResource(R.mipmap.guide_ios_loading_icon);
                startRotateAnimation(recordLandIcon);
            } else {
                recordLandIcon.setImageResource(R.mipmap.icon_video_rtc_landscape);
            }
            // The landscape timer is recomputed if either cached coordinate is 0: 84dp in from the
            // right edge and 33dp below the record icon.
            if (videoTimeY == 0 || videoTimeX == 0) {
                recordLandIcon.getLocationOnScreen(point);
                Logger.trace();
                videoTimeX = screenWidth - DensityUtils.dp(84);
                videoTimeY = point[1] + DensityUtils.dp(33);
            }
            point[0] = videoTimeX;
            point[1] = videoTimeY;
            Logger.trace();
            videoTimeText.setX(point[0]);
            videoTimeText.setY(point[1]);
            videoTimeText.setTextColor(Color.WHITE);
            params.width = DensityUtils.dp(40);
        } else {
            if (show) {
                portraitVideoIcon.setImageResource(R.mipmap.guide_ios_loading_icon);
                startRotateAnimation(portraitVideoIcon);
            } else {
                portraitVideoIcon.setImageResource(getThemeResourceId(R.attr.live_icon_video_rtc));
            }
            portraitVideoIcon.getLocationOnScreen(point);
            params.width = portraitVideoIcon.getWidth();
            videoTimeText.setX(point[0]);
            videoTimeText.setY(point[1] - DensityUtils.dp(18));
            videoTimeText.setTextColor(getResources().getColor(R.color.white));
        }
        videoTimeText.setLayoutParams(params);
        Logger.trace();
        // Only a fresh start resets the timer text to 00:00; hiding the spinner leaves the current
        // text.
        if (show) {
            videoTimeText.setText("00:00");
        }
        videoTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showTalkFailDialog() {
        isTalking = false;
        updateSpeakIcon();
        String[] buttons = new String[]{getString(R.string.text_confirm)};
        int[] buttonColors = new int[]{getResources().getColor(R.color.color_text_default),
                getResources().getColor(R.color.color_text_error)};
        DialogBuilder builder = new DialogBuilder();
        builder.message = getString(R.string.text_talk_fail);
        builder.buttons = buttons;
        builder.buttonColors = buttonColors;
        ActionSheetDialog dialog = builder.build(this);
        dialog.listener = new DialogDismissListener(dialog, 1);
        dialog.show();
    }

    /**
     * cameraStatus 5 counts as on without checking the device. Otherwise the stored spotlight
     * state must be 1, and a missing digest or device info counts as off.
     */
    public final boolean isSpotlightOn() {

        return cameraStatus == 5 || ensureDeviceDigest() != null && ensureDeviceDigest().getDevice_info() != null && ensureDeviceDigest().getDevice_info().getSpotlightState() == 1;
    }

    /**
     * Gives every control its disabled look, used on pause, before reconnecting and at startup. It
     * clears isTalking for the icons only and hides the brightness panel. updateControlIcons then
     * applies the current p2pOpen state to the alert, LED and night-vision icons.
     */
    public final void resetControls() {

        isTalking = false;
        updateSpeakIcon();
        portraitSpeakIcon.setImageResource(hasValidModel ? R.mipmap.icon_speak_gray : R.mipmap.icon_speak_gray_doorbell);
        portraitCutIcon.setImageResource(R.mipmap.icon_snap_disabled);
        portraitVideoIcon.setImageResource(R.mipmap.icon_record_disabled);
        if (!hasValidModel) {
            functionIcon.setImageResource(R.mipmap.icon_respond_disabled);
        }
        portraitSoundIcon.setImageResource(R.mipmap.icon_sound_disabled);
        speakLandIcon.setImageResource(hasValidModel ? R.mipmap.icon_speak_gray : R.mipmap.icon_speak_gray_doorbell);
        screenshotLandIcon.setImageResource(R.mipmap.icon_snap_disabled);
        recordLandIcon.setImageResource(R.mipmap.icon_record_disabled);
        respondLandIcon.setImageResource(R.mipmap.icon_respond_disabled);
        soundLandIcon.setImageResource(R.mipmap.icon_sound_disabled);
        ledBrightnessLayout.setVisibility(View.GONE);
        updateControlIcons();
    }

    /**
     * Called with show false on each tick while the spotlight may be on, and with show true for a
     * live-time timeout. The 30th tick with cameraStatus 5 opens a non-cancelable LED reminder;
     * since only onNightModeChanged resets the count, it appears once per LED switch.
     */
    public final void checkLedTimeout(boolean show) {
        if (hasValidModel && !show && cameraStatus == 5) {
            ledTimeoutCount++;
            if (ledTimeoutCount == 30) {
                String[] buttons = new String[]{getString(R.string.text_close), getString(R.string.text_confirm)};
                int[] buttonColors = new int[]{getResources().getColor(R.color.color_theme),
                        getResources().getColor(R.color.c_111)};
                DialogBuilder builder = new DialogBuilder();
                builder.message = getString(R.string.text_led_open_time30_tips);
                builder.buttons = buttons;
                builder.buttonColors = buttonColors;
                ActionSheetDialog dialog = builder.build(this);
                dialog.listener = new DialogActionListener(this, dialog, 1);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        // The timeout sheet is kept in liveTimeoutDialog so onDestroy can dismiss it, and a
        // LiveActivityTask is posted 5 seconds later.
        if (show) {
            String[] buttons = new String[]{getString(R.string.text_cancel), getString(R.string.text_confirm)};
            int[] buttonColors = new int[]{getResources().getColor(R.color.color_text_default),
                    getResources().getColor(R.color.color_theme)};
            DialogBuilder builder = new DialogBuilder();
            builder.title = null;
            builder.message = getString(R.string.text_live_time_noops);
            builder.buttons = buttons;
            builder.buttonColors = buttonColors;
            liveTimeoutDialog = builder.build(this);
            liveTimeoutDialog.listener = new LiveResultCallback(this)::onResult;
            liveTimeoutDialog.show();
            titleBar.postDelayed(new LiveActivityTask(this, 2), 5000L);
        }
    }

    /**
     * Levels 1 to 4 set the signal strip's tint (alpha 16 of the text colour), icon and text.
     * Levels 3 and 4 share the orange colours but differ in icon and text.
     */
    public final void setWifiSignalLevel(int level) {
        int color = 0;
        int textColor;
        int img;
        int text;
        switch (level) {
            case 1:
                color = Color.argb(16, 0, 153, 122);
                textColor = Color.rgb(0, 153, 122);
                img = R.mipmap.ic_wifi_great;
                text = R.string.text_wifi_great;
                break;
            case 2:
                color = Color.argb(16, 61, 92, 255);
                textColor = Color.rgb(61, 92, 255);
                img = R.mipmap.ic_wifi_good;
                text = R.string.text_wifi_good;
                break;
            case 3:
                color = Color.argb(16, 255, 105, 5);
                textColor = Color.rgb(255, 105, 5);
                img = R.mipmap.ic_wifi_normal;
                text = R.string.text_wifi_normal;
                break;
            case 4:
                color = Color.argb(16, 255, 105, 5);
                textColor = Color.rgb(255, 105, 5);
                img = R.mipmap.ic_wifi_bad;
                text = R.string.text_wifi_bad;
                break;
            default:
                textColor = 0;
                img = 0;
                text = 0;
                break;
        }
        signalTestLayout.setBackgroundColor(color);
        wifiSignIcon.setImageResource(img);
        wifiSignText.setText(text);
        wifiSignText.setTextColor(textColor);
    }

    @Override
    public final void onDeviceReady() {
        if (presenter.resumed) {
            updateBattery();
        } else {
            pendingReload = true;
        }
    }

    @Override
    public final void onCloseResult(boolean success) {
        AppManager.dismissLoading();
        if (!success) {
            ToastUtil.show(R.string.text_time_setup_out);
        }
        if (isDestroyed()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Turning talk off disables audio, stops talkback and zeroes the wave's stored amplitudes so
     * it restarts flat. Turning it on marks talkback as requested before enabling audio and
     * starting talkback. Either way the icons follow the new isTalking value.
     */
    public final void setTalkEnabled(boolean enabled) {

        if (!enabled) {
            P2PManager.getInstance().getMovieViewController().setAudioEnabled(false);
            P2PManager.getInstance().getStreamComCtrl().stopTalkback();
            int[] levels = speakingWave.amplitudes;
            for (int i = 0; i < levels.length; i++) {
                levels[i] = 0;
            }
        } else {
            P2PManager.getInstance().getMovieViewController().config.talkbackRequested = true;
            P2PManager.getInstance().getMovieViewController().setAudioEnabled(true);
            P2PManager.getInstance().getStreamComCtrl().startTalkback();
            speakingWave.setLineColor(Color.rgb(196, 196, 196));
        }
        isTalking = enabled;
        updateSpeakIcon();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (devicePosition == 1) {
                ActivityStack.getInstance().finishActivity("com.fenroto.android.activity.MainActivity");
            }
            // The snapshot can be null, and then no image or timestamp is saved.
            Bitmap bitmap = CameraPresenter.captureSnapshot();
            if (bitmap != null) {
                String deviceSn = deviceDigest.getDevice_sn();
                String bitmapSavePath = FileUtils.getImagePath(deviceSn);
                Logger.trace();
                PreferenceStore.getInstance().put(System.currentTimeMillis(), StringUtils2.buildKey(deviceSn, "_time"));
                AnimatorEntry animatorEntry = new AnimatorEntry(9);
                FileUtils.saveBitmap(bitmap, bitmapSavePath, true, true, animatorEntry);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_portrait_cut || id == R.id.iv_landscape_screenshot) {

            // Taps within 500 ms of a previous one are dropped.
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            if (!presenter.p2pOpen) {
                return;
            }
            // API 33 and above takes the snapshot directly behind a loading indicator; lower
            // levels first request storage permissions, and the ConfigType callback continues from
            // there.
            if (Build.VERSION.SDK_INT >= 33) {
                AppManager.showLoading(this);
                new ScreenshotTask(this, 0).start();
            } else {

                ConfigType dialogAction = new ConfigType(15, this);
                AppConfig.requestPermissions(this, dialogAction, "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
            }
        } else if (id == R.id.layout_portrait_video || id == R.id.iv_landscape_record) {
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            Logger.trace();
            if (!presenter.p2pOpen) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above no storage permission is requested. When idle, a tap starts
                // recording. When already recording, the tap only sets saveRecordPending, and the
                // actual stop-and-save happens in the next updateRecordState tick.
                if (recordState == 0) {
                    saveRecordPending = false;
                    presenter.switchRecording(3, true);
                } else {
                    saveRecordPending = true;
                }

            } else {
                // Below API 33 the record toggle first requests storage permissions, and
                // DelegateListener carries the action on.
                DelegateListener implement = new DelegateListener(14, this);
                AppConfig.requestPermissions(this, implement,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
            }
        } else if (id == R.id.layout_portrait_speak || id == R.id.iv_landscape_speak) {
            if (!presenter.p2pOpen) {
                return;
            }

            // The microphone permission is requested on each tap, and the Callback continues the
            // talk action.
            AppConfig.requestPermissions(this, new Callback(12, this), "android.permission.RECORD_AUDIO");
        } else if (id == R.id.layout_portrait_function_2 || id == R.id.iv_landscape_respond) {
            if (!presenter.p2pOpen) {
                return;
            }
            // The night-vision dialog is created once and reused. Each time it is opened it gets a
            // fresh listener, the current mode as its selection, and the isSpecialModel flag for
            // hiding its first option.
            if (hasValidModel) {
                if (brightnessVisionDialog == null) {
                    brightnessVisionDialog = new BrightnessVisionDialog(this);
                }
                brightnessVisionDialog.hideFirstOption = isSpecialModel;
                brightnessVisionDialog.listener = new LiveResultCallback(this);
                brightnessVisionDialog.selectedIndex = deviceDigest.getDevice_info().getNightVisionMode();
                brightnessVisionDialog.show();
            } else {
                // Devices without a valid model get a bottom sheet of three quick replies with ids
                // 0, 1 and 2, full window width. It is stored in dialog so onCloseResult and
                // orientation changes can dismiss it.
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_fast_list);
                dialog.getWindow().setBackgroundDrawable(null);
                RecyclerView rv = dialog.findViewById(R.id.recycler_view);
                rv.setLayoutManager(new LinearLayoutManager(this));
                BaseAdapter replyAdapter = new FastReplyAdapter();
                rv.setAdapter(replyAdapter);
                ArrayList<FastReplyBean> dataList = new ArrayList<>();
                dataList.add(new FastReplyBean(getString(R.string.text_leave_my_house), 0));
                dataList.add(new FastReplyBean(getString(R.string.text_leave_package_the_door), 1));
                dataList.add(new FastReplyBean(getString(R.string.text_answer_door_right_now), 2));
                replyAdapter.setData(dataList);
                replyAdapter.onItemClickListener = new FastReplyClickListener(this, dataList);
                dialog.getWindow()
                        .getAttributes().width = DensityUtils.getWindowWidth(this);
                dialog.getWindow()
                        .setWindowAnimations(R.style.dialogWindowAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        } else if (id == R.id.layout_portrait_sound || id == R.id.iv_landscape_sound) {
            if (!presenter.p2pOpen) {
                return;
            }
            // The speaker state flips through the presenter; the icon and guide then read the new
            // value.
            presenter.setSpeakerOpen(!presenter.speakerOpen);
            updateSpeakerIcon();
            if (presenter.speakerOpen) {
                showSpeakerGuide(0, 100);
            } else {
                showSpeakerGuide(1, 100);
            }
        } else if (id == R.id.tv_video_quality || id == R.id.tv_video_quality_landscape) {
            if (!presenter.p2pOpen) {
                return;
            }
            // Sends the mode it switches to. The local mode flips only when onVideoQualityResult
            // reports success.
            P2PManager.getInstance().getStreamComCtrl().setVideoQuality(0, presenter.recordingMode == 0 ? 3 : 0);
        } else if (id == R.id.iv_switchover) {
            // Only the orientation is requested here; onConfigurationChanged updates isLandscape
            // and the layout.
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.bt_retry) {
            // The old connection is closed before restartLive opens a new one.
            presenter.closeConnection(0);
            restartLive();
        } else if (id == R.id.tv_help) {
            // Opens the help page in WebActivity, with the device language code appended and
            // feedback enabled.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://help.example:6443/?lang=" + Locale.getDefault().getLanguage());
            intent.putExtra("key_intent_show_feedback", true);
            startActivity(intent);
        } else if (id == R.id.bt_sign_test) {
            // A null tag retries the stream and hides the cover; tag 1, set by setupSignTest,
            // closes the screen instead.
            if (signTestButton.getTag() == null) {
                restartLive();
                coverTestLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
        } else if (id == R.id.iv_snap_deputy) {
            if (ClickThrottle.isFastClick(500)) {
                return;
            }
            // The secondary-camera snapshot has the 500 ms throttle but no check that the stream
            // is open.
            new ScreenshotTask(this, 1).start();
        } else if (id == R.id.tv_record_type) {
            // Toggles the persisted collection type between 1 and 2; any value other than 1
            // becomes 1. The label shows main for 1 and deputy for 2.
            if (FileUtils.dataCollectionType == 1) {
                FileUtils.dataCollectionType = 2;
            } else {
                FileUtils.dataCollectionType = 1;
            }
            PreferenceStore.getInstance().put(FileUtils.dataCollectionType, "dataCollectionType");
            if (FileUtils.dataCollectionType == 1) {
                recordTypeText.setText("main");
            } else {
                recordTypeText.setText("deputy");
            }
        } else if (id == R.id.iv_camera_alert || id == R.id.iv_camera_alert_landscape) {
            // Sends off (0, 0) when the alert is on, and on with a 30-second duration (1, 30) when
            // it is off. The loading indicator is closed, and alertEnabled updated, by
            // onVideoModeChanged.
            AppManager.showLoading(this);
            if (alertEnabled) {
                if (presenter.device != null) {
                    DeviceControl.getInstance().sendBuzzerSwitch(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                            presenter.getWakeKey(), 0, 0L);
                }
            } else {
                if (presenter.device != null) {
                    DeviceControl.getInstance().sendBuzzerSwitch(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                            presenter.getWakeKey(), 1, 30L);
                }
            }
        } else if (id == R.id.iv_camera_led || id == R.id.iv_camera_led_landscape) {
            // When the brightness panel is open, a tap on the LED only closes it.
            if (ledBrightnessLayout.getVisibility() == View.VISIBLE) {
                ledBrightnessLayout.setVisibility(View.GONE);
                return;
            }
            AppManager.showLoading(this);
            // Uses 80 if the stored brightness cannot be read. Sends 6 to turn the spotlight off
            // when it is on, and 5 to turn it on.
            int progress = 80;
            try {
                progress = ensureDeviceDigest().getDevice_info().getSpotlightBrightness();
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.setVisualSwitch(progress, isSpotlightOn() ? 6 : 5);
        } else if (id == R.id.iv_camera_events) {
            // Records the device serial, posts the tab-switch event and leaves through
            // onBackPressed; any exception in these steps is swallowed.
            try {
                AnimationFactory.currentDeviceSn = deviceDigest.getDevice_sn();
                EventBus.getInstance().post("bus_switch_main_tab_event");
                onBackPressed();
            } catch (Exception ignored) {
            }
        }

        if (isLandscape) {
            presenter.scheduleStatusUpdate();
        }
        presenter.scheduleReset();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        titleBar.postDelayed(new LiveActivityTask(this, 0), 100L);

        if (snackBar != null) {
            snackBar.dismiss(3);
            snackBar = null;
        }
        titleBar.postDelayed(new LiveActivityTask(this, 3), 1000L);
        speakingWave.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        liveZoomLayout1.resetTransform();
        liveZoomLayout2.resetTransform();
        liveZoomLayout1.postInvalidate();
        liveZoomLayout2.postInvalidate();
        if (presenter.speakerOpen) {
            showSpeakerGuide(0, 200);
        } else {
            showSpeakerGuide(1, 200);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playFailDialog != null) {
            playFailDialog.dismiss();
        }
        if (liveTimeoutDialog != null) {
            liveTimeoutDialog.dismiss();
        }
        if (brightnessVisionDialog != null) {
            brightnessVisionDialog.dismiss();
        }
        dismissSnackBar();
        LogFileManager.get().closeP2PWriter();
        LogFileManager.get().closeCodecWriter();
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnimationFactory.currentCameraSn = null;
        resetControls();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (deviceDigest != null && deviceDigest.getShare_level() == 1) {
            syncLiveVoice();
        }
        AnimationFactory.currentCameraSn = cameraSn;
        titleBar.postDelayed(new LiveActivityTask(this, 5), 300L);
        if (pendingReload) {
            updateBattery();
            pendingReload = false;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstLayout) {
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            updateLayoutForOrientation();
            firstLayout = false;
        }
    }

    /**
     * Only share level 1 can see the quality labels. If the device function is cached and supports
     * quality, they show; if nothing is cached, it is fetched and AvatarCallback handles the
     * reply. A cached function without quality support leaves them hidden.
     */
    public final void updateVideoQualityVisibility() {
        if (deviceDigest.getShare_level() == 1) {
            DeviceFunction function = DeviceManager2.getInstance().getDeviceFunction(deviceDigest.getDevice_sn());
            if (function != null && function.getVideoQuality() == 1) {
                videoQualityText.setVisibility(View.VISIBLE);
                videoQualityLandText.setVisibility(View.VISIBLE);
            } else if (function == null) {
                FileUtils.fetchDeviceFunction(deviceDigest.getDevice_sn(), new AvatarCallback(11, this));
            }
        }
    }

    /** Keeps the screen on while the live view is open. */
    public final void initLiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void setTitleText(String title) {
        titleBar.getCenterTextView().setText(title);
    }

    /** Sends the pending live-voice state once, then clears the pending flag. */
    public final void syncLiveVoice() {
        try {
            // Any exception from the send is printed, and the flag is cleared anyway, so the state
            // is sent at most once.
            new DeviceCommandSender().send(0, AnimationFactory.liveVoicePending, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnimationFactory.liveVoicePending = false;
    }

    @Override
    public final void showTopSnackBar() {
        if (snackBar != null && snackBar.isShown()) {
            return;
        }
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss(3);
        }
        View anchor = liveLayout;
        int titleLayoutId = com.fenroto.linaction.R.layout.top_snackbar_title;
        ViewGroup parent = SnackbarView.findSuitableParent(anchor);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        try {
            // If the title layout cannot be inflated, the local custom layout is used instead.
            view = inflater.inflate(titleLayoutId, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        if (view == null) {
            view = inflater.inflate(R.layout.layout_custom, parent, false);
        }
        Context context = anchor.getContext();
        // Top padding equals the system status bar height found by its dimen name, or 0 if the
        // lookup fails.
        int result = 0;
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        view.setPadding(0, result, 0, 0);
        view.setBackgroundColor(Color.parseColor("#FFEED2"));
        ViewGroup snackParent = SnackbarView.findSuitableParent(anchor);
        if (snackParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        ViewGroup contentLayout = (ViewGroup) LayoutInflater.from(snackParent.getContext())
                .inflate(R.layout.layout_custom_snack_bar, snackParent, false);
        contentLayout.addView(view);
        SnackbarView bar = new SnackbarView(snackParent, contentLayout, (CustomContentLayout) contentLayout);
        bar.duration = 0;
        NavClickListener listener = new NavClickListener(14, bar);
        view.findViewById(com.fenroto.linaction.R.id.iv_close).setOnClickListener(listener);
        bar.duration = 10000;
        SnackbarManager manager = SnackbarManager.getInstance();
        int duration = bar.duration;
        SnackbarContent callback = bar.managerCallback;
        // Under the manager lock: if this bar is already current, only its duration is updated and
        // its timeout restarted. Otherwise it becomes the next record, and it is shown here at
        // once only when there is no current record or cancelling the current one returns false.
        synchronized (manager.lock) {
            if (manager.isCurrent(callback)) {
                // 已在显示：只更新时长并重新计时
                SnackbarRecord current = (SnackbarRecord) manager.currentRecord;
                current.duration = duration;
                ((Handler) manager.handler).removeCallbacksAndMessages(current);
                manager.scheduleTimeout((SnackbarRecord) manager.currentRecord);
            } else {
                SnackbarRecord next = (SnackbarRecord) manager.nextRecord;
                if (next != null && callback != null && next.callbackRef.get() == callback) {
                    ((SnackbarRecord) manager.nextRecord).duration = duration;
                } else {
                    manager.nextRecord = new SnackbarRecord(duration, callback);
                }
                SnackbarRecord current = (SnackbarRecord) manager.currentRecord;
                if (current == null || !manager.cancelRecord(current, 4)) {
                    manager.currentRecord = null;
                    manager.showNext();
                }
            }
        }
        snackBar = bar;
    }

    /**
     * Shows the speaker guide text: state 0 uses one text, state 1 another, and states 3 and above
     * do nothing; doorbells are skipped. In landscape only the text changes. In portrait the layer
     * is hidden and a LiveActivityTask runs after the given delay.
     */
    public final void showSpeakerGuide(int state, int delay) {
        Logger.trace();
        if (isDoorbell) {
            return;
        }
        if (state >= 3) {
            return;
        }
        if (state == 0) {
            tipsText.setText(R.string.text_guide_state_5);
        } else if (state == 1) {
            tipsText.setText(R.string.text_guide_state_6);
        }
        if (isLandscape) {
            return;
        }

        layerLayout.setVisibility(View.INVISIBLE);
        layerLayout.postDelayed(new LiveActivityTask(this, 6), delay);

    }

    /**
     * Only when the global debug flag is set: shows the session mode, where mode 0 is labelled p2p
     * and any other value forwarding, plus the local, remote and WAN endpoints. It shows "unknown"
     * when there is no session.
     */
    public final void updateP2pInfo() {
        if (AnimationFactory.showP2pInfo) {
            p2pInfoText.setVisibility(View.VISIBLE);
            P2PInfo info = P2PManager.getInstance().getStreamComCtrl().getSessionInfo();
            StringBuffer buffer = new StringBuffer();
            if (info == null) {
                buffer.append("unknown");
            } else {
                int mode = info.getMode();
                buffer.append("mode:" + info.getMode() + (mode == 0 ? " [p2p]" : " [转发]"));
                buffer.append("\n");
                buffer.append("本地:" + info.getLocalAddress() + ":" + info.getLocalAddressPort());
                buffer.append("\n");
                buffer.append("远程:" + info.getRemoteAddress() + ":" + info.getRemoteAddressPort());
                buffer.append("\n");
                buffer.append("Wan:" + info.getWanAddress() + ":" + info.getWanAddressPort());
            }

            p2pInfoText.setText(buffer.toString());

            p2pInfoText.setOnClickListener(new LiveClickListener(this, 0));
        }
    }

    /**
     * 0 录像结束(保存录像) 1 开始录像 2 录像计时更新
     */
    @Override
    public final void updateRecordState(int recordMode, int duration, String recordPath, boolean success) {
        // Mirrors the stream's recording state: mode 0 finishes and reports the save, mode 1 shows
        // the starting spinner, and mode 2 updates the running timer. A pending save request is
        // then handled at the end of the same call.
        recordState = recordMode;
        recordSeconds = duration;
        Logger.trace();
        LogFileManager.get().putSingletonLog("Record  time:" + duration);
        // Reaching 60 seconds forces a stop, so recordings are capped at one minute.
        if (duration == 60) {
            saveRecordPending = true;
        }
        if (duration == 15) {
            ToastUtil.show(R.string.text_recording_tips);
        }
        switch (recordMode) {
            case 0:
                int idle = getThemeResourceId(R.attr.live_icon_record_display);
                portraitVideoIcon.setImageResource(idle);
                recordLandIcon.setImageResource(idle);
                if (null != rotateAnimation) {
                    rotateAnimation.cancel();
                }
                videoTimeText.setVisibility(View.INVISIBLE);
                AppManager.dismissLoading();
                // Success with an empty path still counts as a failed save. With a path, a
                // BackgroundTask3 is started on that file.
                if (success) {
                    if (TextUtils.isEmpty(recordPath)) {
                        ToastUtil.show(R.string.text_save_failed);
                    } else {
                        Logger.trace();
                        ToastUtil.show(R.string.text_save_succeed);
                        new BackgroundTask3(2, recordPath).start();
                    }
                } else {
                    // recordSaveFailed was set when the stop was requested: true means the stop
                    // asked to keep the file, so the failed-save message appears; false means the
                    // lost message. The partial file is then deleted.
                    if (recordSaveFailed) {
                        ToastUtil.show(R.string.text_save_failed);
                    } else {
                        ToastUtil.show(R.string.text_save_lose);
                    }
                    if (recordPath != null) {
                        try {
                            File file = new File(recordPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                showLoadingAnimation(true);
                break;
            case 2:
                if (null != rotateAnimation) {
                    rotateAnimation.cancel();
                }
                String time;
                // Below 60 seconds only the seconds are shown after a 00 prefix. Longer times are
                // split into minutes (duration / 60) and seconds (duration % 60); for example, 125
                // gives 2 and 5.
                if (duration < 10) {
                    time = StringUtils.withPrefix(duration, "00:0");
                } else if (duration < 60) {
                    time = StringUtils.withPrefix(duration, "00:");
                } else {
                    int minutes = duration / 60;
                    int seconds = duration % 60;
                    time = new StringBuilder()
                            .append(minutes < 10 ? StringUtils.withPrefix(minutes, "0") : StringUtils.withPrefix(minutes, ""))
                            .append(":")
                            .append(seconds < 10 ? StringUtils.withPrefix(seconds, "0") : StringUtils.withPrefix(seconds, ""))
                            .toString();
                }
                videoTimeText.setText(time);
                if (isLandscape) {
                    recordLandIcon.setImageResource(R.mipmap.icon_video_rtc_landscape);
                    // In landscape the timer shows only while the landscape control bar is
                    // visible.
                    videoTimeText.setVisibility(functionLandLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                } else {
                    portraitVideoIcon.setImageResource(getThemeResourceId(R.attr.live_icon_video_rtc));
                }
                break;
            default:
                break;
        }
        // Stops a recording that was asked to stop. At 5 seconds or more, mode 1 is requested and
        // the file kept. Below that, mode 2 is requested without keeping it. For example, a tap at
        // 3 s gives mode 2, and the 60-second cap gives mode 1.
        if (saveRecordPending) {

            LogFileManager.get().putSingletonLog("Record  save time:" + duration);
            AppManager.showLoading(this);
            if (duration >= 5) {
                recordSaveFailed = true;
                presenter.switchRecording(1, true);
            } else {
                recordSaveFailed = false;
                presenter.switchRecording(2, false);
            }
            saveRecordPending = false;
        }
    }

    /**
     * Common reconnect path. It clears the banner and control state, hands both texture views to
     * the presenter before connecting, and shows the loading cover with empty signal labels until
     * onLiveStarted or onPlayError answers. Doorbells start at signal level 4.
     */
    public final void restartLive() {
        dismissSnackBar();
        resetControls();
        recordState = 0;
        presenter.primaryTextureView = textureView1;
        presenter.secondaryTextureView = textureView2;
        presenter.connectDevice(deviceDigest);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wifiSignalText.setText("");
        signalBitLandText.setText("");
        signalBitText.setText("");
        loadingRootLayout.setVisibility(View.VISIBLE);
        notNetworkLayout.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);
        loadingGif.c();
        if (isDoorbell) {
            setWifiSignalLevel(4);
        }
    }

    /**
     * Builds the animation only once: a full turn every 2 s about the view's center, linear and
     * repeating forever. Both record icons reuse it.
     */
    public final void startRotateAnimation(View view) {
        if (null == rotateAnimation) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2000);
            LinearInterpolator inter = new LinearInterpolator();
            rotateAnimation.setInterpolator(inter);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
        }
        view.startAnimation(rotateAnimation);
    }

    /**
     * For doorbells it switches to the signal-test strip, hides the function area and tags the
     * button with 1 so its next click closes the screen; the button stays disabled until
     * onLiveStarted enables it. It then starts the stream for every device.
     */
    public final void setupSignTest() {
        if (isDoorbell) {
            signTestLayout.setVisibility(isDoorbell ? View.VISIBLE : View.GONE);
            signalLayout.setVisibility(isDoorbell ? View.GONE : View.VISIBLE);
            signalTestLayout.setVisibility(isDoorbell ? View.VISIBLE : View.GONE);
            findViewById(R.id.layout_live_function).setVisibility(View.GONE);
            signTestButton.setText(R.string.text_ok);
            signTestButton.setTag(1);
            signTestButton.setEnabled(false);
        }
        restartLive();
    }


    @Override
    public final void onNightModeChanged(boolean result) {
        ledTimeoutCount = 0;
        if (result) {
            cameraStatus = isSpotlightOn() ? 6 : 5;
        }
        AppManager.dismissLoading();
        updateControlIcons();
    }

    /**
     * Refreshes battery views, activity zones and, for valid models, the 2304x1296 camera size
     * from device info. Unlike initData it also shows the battery views again for device types
     * other than 6. The control icons and zones are then redrawn even when there is no device
     * info.
     */
    public final void updateBattery() {
        if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
            int charge_state = deviceDigest.getDevice_info().getCharge_state();
            int battery = deviceDigest.getDevice_info().getBattery();
            int resId = ResourceMapper.batteryIcon(charge_state, battery);
            batteryIcon.setImageResource(resId);
            batteryLandIcon.setImageResource(resId);
            batteryValue.setText(battery + "%");
            batteryLandText.setText(battery + "%");
            if (deviceDigest.getDevice_type() == 6) {
                batteryIcon.setVisibility(View.GONE);
                batteryLandIcon.setVisibility(View.GONE);
                batteryValue.setVisibility(View.GONE);
                batteryLandText.setVisibility(View.GONE);
            } else {

                batteryIcon.setVisibility(View.VISIBLE);
                batteryLandIcon.setVisibility(View.VISIBLE);
                batteryValue.setVisibility(View.VISIBLE);
                batteryLandText.setVisibility(View.VISIBLE);
            }


            if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
                activityAreas = deviceDigest.getDevice_info().getActivity_zone_list();
            } else {
                activityAreas = null;
            }

            if (hasValidModel) {
                cameraHeight = 1296;
                cameraWidth = 2304;
            }
        }
        updateControlIcons();
        drawActiveAreas();
    }

    @Override
    public final void onPlayError(int errorCode) {
        Logger.trace();
        boolean wasOpen = presenter.p2pOpen;
        presenter.p2pOpen = false;
        if (recordState != 0) {
            LogFileManager.get().putSingletonLog("p2p异常断开，检查是否保存录像");
            P2PManager.getInstance().getMovieViewController().stopRecord(recordSeconds >= 5);
            recordState = 0;
        }
        if (wasOpen) {
            presenter.closeConnection(0);
            restartLive();
        } else {
            loadingRootLayout.setVisibility(View.GONE);
            if (presenter.resumed) {
                // Code -3 shows the no-network cover. Code -6 shows a non-cancelable bottom dialog
                // with the code appended, unless one is already showing.
                if (errorCode == -3) {
                    loadingRootLayout.setVisibility(View.VISIBLE);
                    notNetworkLayout.setVisibility(View.VISIBLE);
                    loadingGif.setVisibility(View.GONE);
                    loadingGif.b();
                } else if (errorCode == -6) {
                    dismissSnackBar();
                    if (playFailDialog == null || !playFailDialog.isShowing()) {
                        playFailDialog = new Dialog(this);
                        playFailDialog.setContentView(R.layout.dialog_unable_to_play_live_view);
                        playFailDialog.getWindow().setBackgroundDrawable(null);
                        playFailDialog.findViewById(R.id.tv_cancel)
                                .setOnClickListener(new LiveClickListener(this, 1));
                        playFailDialog.findViewById(R.id.bt_ok)
                                .setOnClickListener(new LiveClickListener(this, 2));
                        TextView view = playFailDialog.findViewById(R.id.tv_error_tips_info);
                        view.append("[" + errorCode + "]");
                        playFailDialog.getWindow()
                                .getAttributes().width = DensityUtils.getWindowWidth(this);
                        playFailDialog.getWindow()
                                .setWindowAnimations(R.style.dialogWindowAnim);
                        playFailDialog.getWindow().setGravity(Gravity.BOTTOM);
                        playFailDialog.setCancelable(false);
                        playFailDialog.show();
                    }
                } else {
                    // Any other code first gets one silent reconnect; hasRetried is cleared again
                    // only by onLiveStarted. For example, a first failure retries, and a second
                    // failure before any picture appears opens the reconnect sheet with the code.
                    if (!hasRetried) {
                        hasRetried = true;
                        presenter.closeConnection(0);
                        restartLive();
                    } else {
                        String[] buttons = new String[]{getString(R.string.text_reconnect)};
                        int[] buttonColors = new int[]{getResources().getColor(R.color.color_theme)};
                        DialogBuilder builder = new DialogBuilder();
                        builder.message = getString(R.string.text_unable_to_play_live_view) + "[" + errorCode + "]";
                        builder.buttons = buttons;
                        builder.buttonColors = buttonColors;
                        ActionSheetDialog dialog = builder.build(this);
                        dialog.listener = new DialogActionListener(this, dialog, 0);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        }
    }


    @Override
    public final int getLayoutId() {
        setTheme(R.style.Theme_Lindo_Live_Dark);
        return R.layout.activity_live_p2p1;
    }


}
