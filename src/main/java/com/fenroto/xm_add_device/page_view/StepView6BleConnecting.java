/*
 * Runs the Bluetooth pairing page that shows connecting progress, then failure or success. On the
 * first show it requests a bind token from the server, posts a connect timeout, and subscribes to
 * DeviceControl events. Error codes sent to showBindError become tip text, and setBindState
 * switches between the connecting, failure and success layouts. currentState tracks the phase: 0
 * is fresh, 1 is connecting, 7 and 8 are early failures, and 10 means failure is on screen. After
 * success the user names the device. The name is checked against a pattern and sent to the server.
 */
package com.fenroto.xm_add_device.page_view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.AppConfig;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.BaseModel;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.BindTokenCallback;
import com.fenroto.android.BufferHelper;
import com.fenroto.android.Cancelable;
import com.fenroto.android.ConnectTimeoutTask;
import com.fenroto.android.DataCallback;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.AddDevicePresenter;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.DialogClickListener;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.EventBus;
import com.fenroto.android.FileUtils;
import com.fenroto.android.FocusChangeListener;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.PageHost;
import com.fenroto.android.PasswordValidator;
import com.fenroto.android.ResponseCallback2;
import com.fenroto.android.ConnectingCallback;
import com.fenroto.android.StringHelper;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.TokenCallback;
import com.fenroto.android.WifiInputCallback;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.fenroto.xmapi.entity.XMBindToken;
import com.xm.ble.XMBleManager;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

public class StepView6BleConnecting extends BasePageView implements View.OnClickListener {

    /**
     * Each of these layouts is shown or hidden by setBindState and showBindError, so in most cases
     * only one of them is visible at a time.
     */
    public LinearLayout connectingLayout, connectingAesLayout, failLayout, successLayout;
    public TextView retryAesText, wifiTestText, setupText;
    public Button retryButton, confirmButton;
    public EditText deviceNameInput;
    public TextView inputTipsText, errorInfoText, bindErrorTips, bindErrorTips2;
    public LinearLayout aesFunLayout;
    public GifView bindingGifView;
    public ImageView failIcon;
    public TextView failText;
    /**
     * These are the Wi-Fi details given by setWifiInfo. They must be non-null before the first
     * onShow, or no bind token is requested.
     */
    public String[] wifiInfo;
    /**
     * This becomes true the first time state 2 is shown. It makes sure the device version request
     * is registered only once.
     */
    public boolean bindSucceeded;

    /**
     * This is posted on the host's UI handler during the first onShow, with a delay of
     * timeoutDelay milliseconds.
     */
    public ConnectTimeoutTask connectTimeoutTask;
    public ConnectingCallback stateListener;
    /**
     * This is added to DeviceControl in every onShow and removed in onHide, so the two calls must
     * stay paired.
     */
    public DataCallback busSubscriber;

    /**
     * The five arrays are parallel, with one entry per bind step and the same index in each.
     * bindStateIndex chooses which icon is marked as failed, and -1 means no step is marked.
     */
    public LinearLayout[] bindStateLayouts;
    public ImageView[] bindStateIcons;
    public TextView[] bindStateTexts;
    public Animation bindAnimation;
    public int bindStateIndex;
    public LinearLayout snLayout;
    public TextView snText;
    public ImageView deviceCopyIcon;
    public boolean aesEnabled;
    /**
     * Values seen here for currentState are 0 (not started), 1 (connecting), 6, 7 (Bluetooth error
     * -11), 8 (no device found -15) and 10 (failure displayed).
     */
    public int failStep, currentState;
    /**
     * This latches true after a server-range error is shown. While it is set, later non-server
     * codes are ignored, but a new server-range code clears it first and is shown.
     */
    public boolean errorReported;
    /**
     * This message is used for server-range codes when the reported message is empty.
     */
    public String errorMessage;
    public XMBindToken bindToken;
    public boolean sendSucceeded;
    /**
     * Set by code 100014. While it is true, the Wi-Fi test link is not offered on failure.
     */
    public boolean deviceBusy;
    /**
     * While this is true, setBindState ignores states 0 and 1, and queryToken does nothing.
     * setWifiInfo clears it.
     */
    public boolean paused;
    public String deviceSn;
    public int tokenRetry, tokenRetryCount;
    /**
     * This holds the token query in flight. While it is non-null, queryToken will not start
     * another, and onHide cancels it.
     */
    public Cancelable tokenTask;
    /**
     * Reset to null on the first show. queryToken sends an empty string while it is still null.
     */
    public String token;
    public int timeoutDelay, attempts, bindRetry;
    public DispatchRunnable2 retryTask;

    /**
     * Posts the time zone to the bind-token endpoint, and BindTokenCallback receives the reply. If
     * no time zone is buffered, it shows a toast and sends nothing.
     */
    private void getToken() {
        LogFileManager.get().putBleLog("getToken isSendSucceed:" + sendSucceeded);
        TimeZoneBean timeZoneBean = null;
        timeZoneBean = BufferHelper.getTimeZone();
        if (timeZoneBean == null) {
            ToastUtil.showText("Error:GetTimeZone");
            return;
        }

        // The offset is divided by 1000 with integer division, so an offset of 3600000 is sent as
        // zone 3600.
        int zone = timeZoneBean.getOffset() / 1000;
        String zoneName = timeZoneBean.getId();

        BindTokenCallback bindTokenCallback = new BindTokenCallback(this);
        String url = StringHelper.buildUrl(new StringBuilder(), "/v1/app/bind/device/token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("zone", zone);
        map.put("zone_name", zoneName);
        HttpRequestBuilder httpRequestBuilder = HttpRequestBuilder.createPost(url);
        httpRequestBuilder.addParams(map);
        httpRequestBuilder.addHeaders(FileUtils.getHeaders());
        httpRequestBuilder.executeJson(bindTokenCallback);
    }

    /**
     * Shows the given text, then switches to the failure display. Flag 4 is only written to the
     * logs.
     */
    private void setError(String errorTip) {
        errorInfoText.setText(errorTip);
        setBindState(1, 4);
    }

    @Override
    public final void bindData() {
    }

    /**
     * Finds all views, sends every clickable one to onClick, builds the bind-step arrays, and
     * sizes the success layout.
     */
    @Override
    public final void initViews() {
        connectingLayout = (LinearLayout) findViewById(R.id.layout_connecting);
        connectingAesLayout = (LinearLayout) findViewById(R.id.layout_connecting_aes);
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);
        retryButton = (Button) findViewById(R.id.bt_retry);
        retryAesText = (TextView) findViewById(R.id.bt_retry_aes);
        wifiTestText = (TextView) findViewById(R.id.bt_wifi_test);
        successLayout = (LinearLayout) findViewById(R.id.layout_succeed);
        deviceNameInput = (EditText) findViewById(R.id.et_device_name);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        inputTipsText = (TextView) findViewById(R.id.tv_input_tips);
        errorInfoText = (TextView) findViewById(R.id.tv_error_info);
        bindErrorTips = (TextView) findViewById(R.id.tv_bind_error_tips);
        bindErrorTips2 = (TextView) findViewById(R.id.tv_bind_error_tips2);
        aesFunLayout = (LinearLayout) findViewById(R.id.layout_aes_fun);
        bindingGifView = (GifView) findViewById(R.id.iv_binding);
        failIcon = (ImageView) findViewById(R.id.iv_fail);
        failText = (TextView) findViewById(R.id.tv_fail);
        findViewById(R.id.layout_margin);
        snLayout = (LinearLayout) findViewById(R.id.layout_sn);
        snText = (TextView) findViewById(R.id.tv_sn);
        deviceCopyIcon = (ImageView) findViewById(R.id.iv_device_copy);

        // Each listener is created with code 21 and this page. onClick then decides what to do
        // from the view id.
        retryAesText.setOnClickListener(new NavClickListener(21, this));
        retryButton.setOnClickListener(new NavClickListener(21, this));
        confirmButton.setOnClickListener(new NavClickListener(21, this));
        wifiTestText.setOnClickListener(new NavClickListener(21, this));
        (setupText = (TextView) findViewById(R.id.bt_setup)).setOnClickListener(new NavClickListener(
                21, this));
        deviceCopyIcon.setOnClickListener(new NavClickListener(21, this));


        bindStateLayouts = new LinearLayout[5];
        bindStateIcons = new ImageView[5];
        bindStateTexts = new TextView[5];

        retryButton.setVisibility(View.VISIBLE);
        aesFunLayout.setVisibility(View.INVISIBLE);
        bindErrorTips.setVisibility(View.GONE);

        // the state views use consecutive ids starting at the *_1 entries
        for (int i = 0; i < bindStateLayouts.length; i++) {
            // The sum only works if the generated ids are consecutive. For example, i = 2 looks up
            // layout_bind_state_1 + 2.
            bindStateLayouts[i] = (LinearLayout) findViewById(R.id.layout_bind_state_1 + i);
            bindStateIcons[i] = (ImageView) findViewById(R.id.iv_bind_state_1 + i);
            bindStateTexts[i] = (TextView) findViewById(R.id.tv_bind_state_1 + i);
            // All five step rows start hidden.
            bindStateLayouts[i].setVisibility(View.GONE);
        }

        wifiTestText.setVisibility(View.GONE);
        successLayout.setOnClickListener(new NavClickListener(21, this));
        ViewGroup.LayoutParams layoutParams = successLayout.getLayoutParams();
        if (layoutParams == null) {
            // If the layout has no params yet, match-parent params (-1, -1) are made so the height
            // below can be set.
            layoutParams = new LinearLayout.LayoutParams(-1, -1);
        }
        // The success page fills the screen below the title bar. For example, a 2000 px screen
        // with a 150 px title bar gives 1850 px. The host must be an AddDeviceActivity.
        layoutParams.height = DensityUtils.getScreenHeight(getContext()) - ((AddDeviceActivity) host).titleBar
                .getHeight();
        successLayout.setLayoutParams(layoutParams);
        deviceNameInput.setOnFocusChangeListener(new FocusChangeListener());
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view6;
    }

    @Override
    public final void onShow() {
        super.onShow();
        hashCode();
        Logger.trace();
        if (bindingGifView != null) {
            // Device type 1 gets the camera search animation, and any other type gets the doorbell
            // animation. The name hint below follows the same rule.
            bindingGifView.setGifResource(AppConfig.deviceType == 1 ? R.drawable.device_add_camera_search : R
                    .drawable.device_add_doorbell_search);
        }

        if (deviceNameInput != null) {
            deviceNameInput.setHint(getResources().getString(AppConfig.deviceType == 1 ? R.string.text_camera_name_default :
                    R.string.text_front_door));
        }

        // This is the first show. It clears the old token, marks the page as connecting, shows the
        // connecting layout, and starts the token request and the timeout.
        if (currentState == 0) {
            token = null;
            currentState = 1;
            setBindState(0, 1);
            if (wifiInfo != null) {
                getToken();
            }
            // These are reset here so that a pass started in this show does not keep send results
            // or attempt counts from before.
            sendSucceeded = false;
            attempts = 0;
            ((AddDeviceActivity) host).uiHandler.postDelayed(connectTimeoutTask, timeoutDelay);
        } else if (currentState == 7) {
            // States 7 and 8 came from showBindError. Showing the failure layout here moves
            // currentState to 10.
            setBindState(1, 1);
        } else if (currentState == 8) {
            setBindState(1, 1);
        }
        DeviceControl.getInstance().addListener(busSubscriber);
        setTitleFromRes(R.string.text_wifi_connect);
    }

    @Override
    public final void onHide() {
        // Cancels pending work so that no retry or token reply reaches the page while it is
        // hidden.
        super.onHide();
        ((AddDeviceActivity) host).uiHandler.removeCallbacks(retryTask);
        if (tokenTask != null) {
            tokenTask.cancel();
            tokenTask = null;
        }
        DeviceControl.getInstance().removeListener(busSubscriber);
    }

    /**
     * Turns a reported error code into tip text and the failure display. It is synchronized on
     * this page, so reports from different threads are handled one at a time.
     */
    public final synchronized void showBindError(int code, String message) {
        // 100014 is handled like the 202002 error, but marks the device as busy
        if (code == 100014) {
            deviceBusy = true;
            code = 202002;
        }

        // Once a terminal state (7 or above) is reached, later reports are dropped.
        if (currentState >= 7) {
            return;
        }

        // Code -11 is ignored after a -15 (state 8) or in state 6. Otherwise it moves the page to
        // state 7. Code -15 below works the same way, moving to state 8 unless the state is 6.
        if (code == -11) {
            if (currentState == 6 || currentState == 8) {
                return;
            }
            currentState = 7;
        }

        if (code == -15) {
            if (currentState == 6) {
                return;
            }
            currentState = 8;
        }

        // Server-range codes clear the latch so they can always be shown. For example, code 100050
        // with an empty message and errorMessage "X" is shown as "X".
        if ((code >= 100000 && code <= 100100) || code == 202002) {
            errorReported = false;
            if (errorMessage != null && TextUtils.isEmpty(message)) {
                message = errorMessage;
            }
        }

        Logger.log("onshow6 setError:" + code + "  " + message + " isReturnError:" + errorReported + " " +
                currentState);
        // Here only a non-server code can find the latch set, so such a code is dropped once a
        // server error has been shown.
        if (errorReported) {
            return;
        }

        aesEnabled = XMBleManager.getInstance().isAes();

        if (code == -15) {
            bindErrorTips.setText(Html.fromHtml(getContext().getString(R.string.text_no_devices_found_doorbell_tips)));
            bindErrorTips2.setText(message);
        } else if (code == -11) {
            bindErrorTips.setText(R.string.text_bluetooth_is_abnormal);
            bindErrorTips2.setText(R.string.text_bluetooth_is_abnormal);
        } else if (code == 202002) {
            // The message works as a format string, and its %s is replaced by a mailto link. If
            // there is no %s, the link is left out. A bad format specifier throws, the exception
            // is printed, and the tip text is not set.
            try {
                String mailTo = "support@vendor.example";
                String subject = String.format(getContext().getString(R.string.text_ble_error),
                        "code=" + code);
                String body = "(SN:" + AnimationFactory.currentSn + ")";
                // The &amp; becomes a plain & once Html.fromHtml parses the link, which separates
                // the subject and body parameters.
                String format = "<a style='color:#42977D' href='mailto:" + mailTo + "?subject=" + subject + "&amp;body=" + body + "'>" + mailTo + "</a>";
                bindErrorTips.setVisibility(View.VISIBLE);
                String s = message + "[" + code + "]";
                bindErrorTips.setText(Html.fromHtml(String.format(s, format)));
                bindErrorTips.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight colour of 0 is transparent, so tapping the link leaves no tinted
                // background.
                bindErrorTips.setHighlightColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindErrorTips2.setText(R.string.text_wifi_connect_fail_tips);
        } else {
            bindErrorTips.setText(message + "[" + code + "]");
            bindErrorTips2.setText(R.string.text_wifi_connect_fail_tips);
        }


        LogFileManager.get().putBleLog("ble绑定错误信息：" + message);

        // In AES mode, -11 shows the failure layout directly and does not call setBindState. Other
        // codes go through setBindState(1, 4).
        if (aesEnabled) {
            if (code == -11) {
                failLayout.setVisibility(View.VISIBLE);
                connectingLayout.setVisibility(View.GONE);
                connectingAesLayout.setVisibility(View.GONE);
                errorInfoText.setText(R.string.text_scanning_faile);
            }
            if (code == -10 || code == -11 || code == -12) {
                failText.setText(message);
            }
            if (code != -11) {
                setBindState(1, 4);
            }
        } else {
            setError(message);
        }


        // The latch is set only after the display has been updated, so the report that sets it is
        // still shown.
        if ((code >= 100000 && code <= 100100) || code == 202002) {
            errorReported = true;
        }
    }

    /**
     * State 0 shows connecting, 1 shows failure, and 2 shows success. The flag is only logged.
     */
    public final void setBindState(int state, int flag) {
        aesEnabled = true;
        submitConfig(XmLogBean.getXmLogBean(0, "显示状态", XmLogBean.log_step_ble_device_report, " state:" + state + " " +
                "flag:" + flag + "( 0：连接中  1：连接失败   2:连接成功)  aes:" + aesEnabled));
        LogFileManager.get().putBleLog("显示状态： state:" + state + " flag:" + flag + "( state 0：连接中  1：连接失败   2:连接成功)  aes:" + aesEnabled);
        if (state == 0) {
            if (paused) {
                return;
            }

            // The connecting layout is not shown again once currentState reaches 6 or higher.
            if (currentState >= 6) {
                return;
            }

            snLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);


            if (aesEnabled) {
                connectingLayout.setVisibility(View.GONE);
                connectingAesLayout.setVisibility(View.VISIBLE);
                bindingGifView.setVisibility(View.VISIBLE);
                failIcon.setVisibility(View.GONE);
                aesFunLayout.setVisibility(View.INVISIBLE);

            } else {
                connectingLayout.setVisibility(View.VISIBLE);
                connectingAesLayout.setVisibility(View.GONE);
            }

        } else if (state == 1) {
            if (paused) {
                return;
            }

            // The failure display runs only once. Later calls with state 1 return here until
            // currentState changes.
            if (currentState == 10) {
                return;
            }

            currentState = 10;

            View view = ((AddDeviceActivity) host).titleRightView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            // The SN line is shown only when a current SN exists, and it reads "(SN:ABC)" for SN
            // ABC.
            if (TextUtils.isEmpty(AnimationFactory.currentSn)) {
                snLayout.setVisibility(View.GONE);
            } else {
                snLayout.setVisibility(View.VISIBLE);
                snText.setText("(SN:" + AnimationFactory.currentSn + ")");
            }


            if (aesEnabled) {
                connectingAesLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                connectingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);

                bindingGifView.setVisibility(View.GONE);
                failIcon.setVisibility(View.VISIBLE);
                failText.setVisibility(View.VISIBLE);
                // The step that failed gets the fail icon, and its animation is cancelled and
                // cleared.
                if (bindStateIndex != -1) {
                    if (bindAnimation != null) {
                        bindAnimation.cancel();
                    }
                    bindStateIcons[bindStateIndex].setImageResource(R.mipmap.icon_bind_fail_tips);
                    bindStateIcons[bindStateIndex].clearAnimation();
                    Logger.trace();
                    bindAnimation = null;
                }
                Logger.trace();
                bindErrorTips.setVisibility(View.VISIBLE);
                aesFunLayout.setVisibility(View.VISIBLE);
                // The Wi-Fi test is offered only when the failed step index is 1, 2 or 3 and the
                // device is not busy.
                if (bindStateIndex >= 1 && bindStateIndex <= 3) {
                    if (!deviceBusy) {
                        wifiTestText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                failLayout.setVisibility(View.VISIBLE);
                connectingLayout.setVisibility(View.GONE);
                connectingAesLayout.setVisibility(View.GONE);
            }

            // Marks the app log upload as pending and posts the upload event on the bus.
            AnimationFactory.logUploadPending = true;
            EventBus.get().post("bus_upload_app_log");
        } else if (state == 2) {
            // The first success registers a device version request under the key
            // "toGetDeviceVersion" in the presenter's model, using AvatarCallback mode 2.
            if (!bindSucceeded) {
                AddDeviceActivity activity = (AddDeviceActivity) host;
                String sn = deviceSn;
                BasePresenter presenter = (AddDevicePresenter) activity.presenter;
                KeyedCallbackMap model = presenter.model;
                AvatarCallback callback = new AvatarCallback(2, presenter);
                model.register("toGetDeviceVersion", FileUtils.getDeviceVersion(sn, callback));
            }
            bindSucceeded = true;
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            connectingLayout.setVisibility(View.GONE);
            connectingAesLayout.setVisibility(View.GONE);
            EventBus.get().post("bus_device_list_load");

            // The keyboard focus moves to the name field so the user can name the device straight
            // away.
            deviceNameInput.requestFocus();
            String str = "";
            if (AppConfig.deviceType == 1) {
                str = getResources().getString(R.string.text_camera_installation);
            } else {
                str = getResources().getString(R.string.text_doorbell_installation);
            }

            setupText.setText(str);
        }

        if (state == 0) {
            if (bindingGifView != null) {
                bindingGifView.c();
            }
        } else {
            if (bindingGifView != null) {
                bindingGifView.b();
            }
        }

    }

    /**
     * Opens the feedback screen with the first account prefilled as the email. When an SN exists,
     * the content is the SN, plus the current tip text in AES mode. Any exception is printed and
     * swallowed.
     */
    public final void sendFeedback() {
        try {
            Intent intent = new Intent(getContext(), FeedbackActivity.class);
            intent.putExtra("email",
                    ((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).account);
            if (!TextUtils.isEmpty(AnimationFactory.currentSn)) {
                StringBuffer stringBuffer = new StringBuffer("SN:");
                stringBuffer.append(AnimationFactory.currentSn);
                if (aesEnabled) {
                    stringBuffer.append("\n");
                    stringBuffer.append(bindErrorTips.getText());
                    stringBuffer.append("\n");
                }
                intent.putExtra("content", stringBuffer.toString());
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onClick(View v) {
        // On retry, if a current Bluetooth device is still connected, it is asked to re-enter
        // Wi-Fi with WifiInputCallback mode 1. Otherwise the whole connection is reset.
        if (v.getId() == R.id.bt_retry || v.getId() == R.id.bt_retry_aes) {
            if (XMBleManager.getInstance().getCurrentDevice() != null &&
                    XMBleManager.getInstance().isConnected(XMBleManager.getInstance().getCurrentDevice())) {
                XMBleManager.getInstance().sendRestInputWiFi(new WifiInputCallback(StepView6BleConnecting.this, 1));
            } else {
                resetConnection();
            }
        } else if (v.getId() == R.id.bt_confirm) {
            String name = deviceNameInput.getText().toString();
            // An empty name falls back to the default for the device type, and that default is
            // also checked by the pattern.
            if (TextUtils.isEmpty(name)) {
                name = getResources().getString(AppConfig.deviceType == 1 ? R.string.text_camera_name_default : R
                        .string.text_front_door);
            }
            // The name must be 1 to 16 characters, and each one must match the combined character
            // class below.
            String regx = "^[[a-zA-Z0-9!@#$%^&*(-)_ ][\\u4e00-\\u9fa5][\\u2600-\\u27ff][\\ud83d\\udc00-\\ud83d\\udfff][\\ud83c\\udc00-\\ud83c\\udfff][\\ud83e\\udd00-\\ud83e\\uddff][\\ud83d\\ude80-\\ud83d\\udeff][\\ud83c\\udf00-\\ud83d\\uddff][\\ud83e\\udd00-\\ud83e\\uddff][\\ud83d\\ude00-\\ud83d\\ude4f][\\ud83d\\ude80-\\ud83d\\udeff][\\u2700-\\u27bf][\\u0800-\\u4e00][\\uAC00-\\uD7A3][\\u3130-\\u318F][\\ud83c\\udde6-\\ud83c\\uddff]]{1,16}$";
            if(!Pattern.matches(regx, name)){//测试str能否和正则表达式匹配，匹配返回true
                // An invalid name turns the tip red and hides the keyboard, and nothing is sent.
                inputTipsText.setTextColor(getResources().getColor(R.color.color_error));
                InputMethodUtil.hide(0, v);
                return;
            }
            // The tip is reset to its normal colour so that an earlier red warning does not stay
            // after a valid name.
            inputTipsText.setTextColor(getResources().getColor(R.color.c_333));

            AppManager.get(getContext());
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", name);
            params.put("sn", deviceSn);
            AppManager.get(getContext());
            // The local file for this SN is deleted before the rename request, and any failure is
            // only printed.
            String filePath = FileUtils.getDeviceFilePath(deviceSn);
            File file = new File(filePath);
            try {
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sends the name and SN to the server, and ResponseCallback2 mode 2 handles the reply.
            // setupSn is cleared once the name is confirmed.
            FileUtils.updateDeviceName(params, new ResponseCallback2(this, name, 2));
            AnimationFactory.setupSn = null;
        } else if (v.getId() == R.id.bt_setup) {
            // setupSn is recorded before the install guide opens. The guide URL depends on whether
            // the device type is 1.
            AnimationFactory.setupSn = deviceSn;
            Intent intent = new Intent(Objects.requireNonNull((AddDeviceActivity) host), WebActivity.class);
            intent.putExtra("url", PasswordValidator.getInstallGuideUrl(AppConfig.deviceType == 1));
            ((AddDeviceActivity) host).startActivity(intent);
        } else if (v.getId() == R.id.layout_succeed) {
            InputMethodUtil.hide(0, v);
        } else if (v.getId() == R.id.iv_device_copy) {
            // Copies the current SN and shows a confirmation toast.
            FileUtils.copyText(getContext(), "", AnimationFactory.currentSn);
            ToastUtil.showRes(R.string.text_replicated);
        } else if (v.getId() == R.id.bt_wifi_test) {

            // Shows a non-cancelable Wi-Fi test tip with a single OK button. DialogClickListener
            // mode 1 handles the button.
            String[] btnTexts = {"OK"};
            int[] colors = {getResources().getColor(R.color.color_theme)};
            DialogBuilder builder = new DialogBuilder();
            builder.message = getContext().getString(R.string.text_wifi_connect_test_tips);
            builder.buttonTexts = btnTexts;
            builder.buttonColors = colors;
            builder.gravity = Gravity.CENTER;
            ActionSheetDialog dialog = builder.build(getContext());
            dialog.setCancelable(false);
            dialog.listener = new DialogClickListener(this, dialog, 1);
            dialog.show();

        }

    }

    /**
     * Starts a token query, but only if none is in flight and the page is not paused. isResend is
     * passed on to TokenCallback.
     */
    public final void queryToken(final boolean isResend) {
        if (tokenTask != null) {
            return;
        }
        if (paused) {
            return;
        }

        LogFileManager.get().putBleLog("查询token：" + token + " sn=" + deviceSn);
        tokenTask = FileUtils.queryBindToken(token == null ? "" : token, new TokenCallback(StepView6BleConnecting.this, isResend, 1));
    }

    /**
     * Clears the current SN and disconnects every Bluetooth device, printing and ignoring any
     * error. Device type 1 goes back to step 3. Other types show a non-cancelable step-3 dialog,
     * handled by DialogClickListener mode 0.
     */
    public final void resetConnection() {
        try {
            AnimationFactory.currentSn = null;
            XMBleManager.getInstance().disconnectAllDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.deviceType == 1) {
            if (host != null) {
                ((AddDeviceActivity) host).switchToStep(3);
            }
        } else {
            String[] btnTexts = {"OK"};
            int[] colors = {getResources().getColor(R.color.color_theme)};
            DialogBuilder builder = new DialogBuilder();
            builder.message = getContext().getString(R.string.text_step_3);
            builder.buttonTexts = btnTexts;
            builder.buttonColors = colors;
            builder.gravity = Gravity.CENTER;
            ActionSheetDialog dialog = builder.build(getContext());
            dialog.setCancelable(false);
            dialog.listener = new DialogClickListener(this, dialog, 0);
            dialog.show();
        }
    }

    /**
     * A null value is ignored, which keeps the old info and the paused flag as they were. A
     * non-null value also unpauses the page.
     */
    public void setWifiInfo(String[] info) {
        if (info == null) {
            return;
        }
        wifiInfo = info;
        paused = false;
        LogFileManager.get().putBleLog("setWifiInfo");
    }

    /**
     * Passes the context, host and page index to BasePageView.
     */
    public StepView6BleConnecting(Context context, PageHost host, int index) {
        super(context, host, index);
    }


}
