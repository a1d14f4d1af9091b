/*
 * Adapts one object to many listener and factory interfaces: each method casts target to the owner
 * it expects and forwards the call, so an instance only works for the methods that match the type
 * and target it was built with. Constructors pair a type code with a target, either passed in or
 * created here: an expiring cache, a map, a session manager, a connectivity observer or a
 * package-name prefix. MQTT callbacks log through a DeviceControl target and post follow-up work
 * to its main handler. Permission and retry callbacks branch on type. The SSL socket methods use a
 * package prefix and a walk up the class hierarchy to pick a socket adapter.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.huantansheng.easyphotos.ui.PreviewActivity;
import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.xm.xm_log_lib.LogFileManager;

import java.time.DayOfWeek;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code type} selects which behaviour the
 * methods that serve several owners run, and {@code target} holds the owner.
 */
public final class Callback implements ValueConsumer, ItemConsumer, SocketAdapterFactory, TextFormatter, CalendarCallback, InsetsListener, ObjectFactory, PermissionCallback, ThumbnailQuery, AnalyticsListener, MqttCallback, OnApplyWindowInsetsListener, SocketAdapterProvider, RetryListener, ResponseCallback {
    /**
     * Projection for the thumbnail query; it requests only the _data column, so the returned
     * cursor has a single column.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * Set once by a constructor and read by the methods that switch on it: onRetry,
     * onPermissionDenied and onPermissionGranted.
     */
    public final int type;
    /**
     * Its runtime class must match what the called method casts it to, otherwise a
     * ClassCastException is thrown; it is left null when built with type 19.
     */
    public Object target;

    /**
     * Generic constructor: the caller supplies both the type code and the owner, and neither is
     * checked here.
     */
    public Callback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        // Work is posted to the UserCountryActivity UI thread with dispatch code 18, so the
        // follow-up runs on the main thread whichever thread delivered the list.
        DispatchRunnable runnable = new DispatchRunnable(18, this, list);
        ((UserCountryActivity) this.target).runOnUiThread(runnable);
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        // Matches when the socket's class name starts with the target package plus a dot. With the
        // default constructor's target, a class com.google.android.gms.org.conscrypt.X matches,
        // while a name equal to the bare package does not.
        return StringUtils3.startsWith(socket.getClass().getName(), ((String) this.target) + ".", false);
    }

    /**
     * Pure delegation; the target must itself be a CalendarCallback.
     */
    @Override
    public final void onDateSelected(CalendarDay calendarDay) {
        ((CalendarCallback) this.target).onDateSelected(calendarDay);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        // The insets rect and the scrim are private to material's ScrimInsetsFrameLayout, which
        // keeps them itself; the view opts out of onDraw when there are no system window insets.
        scrimInsetsFrameLayout.setWillNotDraw(!windowInsetsCompat.hasSystemWindowInsets());
        // Schedules an invalidate on the next animation frame so the new willNotDraw state is
        // reflected in the next draw.
        ViewCompat.postInvalidateOnAnimation(scrimInsetsFrameLayout);
        // Returns the insets with the system-window part consumed, so that part is not passed
        // further down.
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(str);
        EventSink eventSink = (EventSink) this.target;
        // Only a null or empty event name is accepted; any non-empty name throws
        // IllegalStateException.
        if (!isEmpty) {
            eventSink.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((MeasurementHost) eventSink.host).clock.getClass();
        // The bundle is logged under the fixed name _err with origin auto, stamped with the
        // current wall-clock time.
        eventSink.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override // org.eclipse.paho.client.mqttv3.MqttCallback
    public final void connectionLost(Throwable cause) {
        DeviceControl mqttManager = (DeviceControl) this.target;
        mqttManager.logMqtt("connectionLost");
        // Logs the full stack trace as text, or a fixed marker when the cause is null. A failure
        // while logging is printed and ignored, so the reconnect steps below still run.
        try {
            if (cause == null) {
                mqttManager.logMqtt("logThrowable: ex=null");
            } else {
                StringWriter stringWriter = new StringWriter();
                cause.printStackTrace(new PrintWriter(stringWriter));
                mqttManager.logMqtt(stringWriter.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Order: mark disconnected, post the notification, then schedule the reconnect
            // (startTask) after the configured auto-connect delay. Exceptions in this block are
            // ignored.
            mqttManager.connecting = false;
            mqttManager.mainHandler.post(new DelayedAction2(1, 4, mqttManager));
            // postDelayed takes this setting as a delay in milliseconds.
            mqttManager.mainHandler.postDelayed(mqttManager.startTask, mqttManager.mqttSetting.getAuto_connect_time());
            if (cause != null) {
                cause.printStackTrace();
            }
        } catch (Exception ignored) {
        }
    }

    @Override // org.eclipse.paho.client.mqttv3.MqttCallback
    public final void deliveryComplete(IMqttDeliveryToken deliveryToken) {
        DeviceControl mqttManager = (DeviceControl) this.target;
        // After logging, MqttRunnable with code 2 goes to the main handler, so the follow-up runs
        // on that handler's thread, not the thread that delivered the callback.
        mqttManager.logMqtt("发送完成");
        mqttManager.mainHandler.post(new MqttRunnable(mqttManager, 2));
    }

    @Override
    public final CharSequence format(DayOfWeek weekDay) {
        // ISO day values 1 (Monday) to 7 (Sunday) map to indexes 0 to 6; WEDNESDAY has value 3 and
        // returns element 2. The array constructor guarantees exactly seven entries.
        int value = weekDay.getValue();
        CharSequence[] charSequenceArr = (CharSequence[]) this.target;
        return charSequenceArr[value - 1];
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets2(View view, WindowInsetsCompat windowInsetsCompat, PaddingInsets padding) {
        // BottomAppBar records the insets and re-lays out its fab and menu itself (those members
        // are private to material). Insets are returned unconsumed, so they keep propagating.
        return windowInsetsCompat;
    }

    @Override
    public final SocketAdapter openOrWrap(SSLSocket socket) {
        final Class<?> socketClass = socket.getClass();
        Class<?> current = socketClass;
        // Walks up from the socket's runtime class to the first class whose simple name is
        // OpenSSLSocketImpl; for a class two levels below it, the loop steps twice. Running past
        // Object, whose superclass is null, throws AssertionError.
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        // The adapter is built on the matching superclass, not on the socket's own class.
        return new ReflectiveSocketAdapter(current);
    }

    @Override
    public final void onRetry() {
        // Type 3 expects a ListPresenter target; every other type expects a DeviceListFragment.
        switch (this.type) {
            case 3:
                ListPresenter listPresenter = (ListPresenter) this.target;
                // The flag is set before the view is asked to load more.
                listPresenter.resetPending = true;
                ((BaseView) listPresenter.view).onLoadMore();
                return;
            // Retries after a fixed 2000 ms through the fragment's handler, on that handler's
            // thread.
            default:
                ((DeviceListFragment) this.target).handler.postDelayed(new ActionRunnable(15, this), 2000L);
                return;
        }
    }

    /**
     * Forwards all five response values unchanged to the target, which must be an AppDatabase.
     */
    @Override
    public final void onResult(String name, int status, IOException error, byte[] body, Map headers) {
        ((AppDatabase) this.target).onResponse(name, status, error, body, headers);
    }

    @Override // org.eclipse.paho.client.mqttv3.MqttCallback
    public final void messageArrived(String topic, MqttMessage mqttMessage) {
        // Paho's MqttMessage.toString() returns the payload bytes as a string; that text is
        // logged, then passed with the topic to handleResponse using code 0.
        String logText = "messageArrived:  " + mqttMessage.toString();
        DeviceControl mqttManager = (DeviceControl) this.target;
        mqttManager.logMqtt(logText);
        mqttManager.handleResponse(0, topic, mqttMessage.toString());
    }

    @Override
    public final void onPermissionDenied() {
        // Type 12 only shows the audio-permission toast; every other type assumes a
        // StepView3BleSearch target.
        switch (this.type) {
            case 12:
                ToastUtil.show(com.fenroto.xm_live_p2p1.R.string.denied_permission_audio);
                return;
            default:
                StepView3BleSearch stepView3BleSearch = (StepView3BleSearch) this.target;
                // Shows the retry text, records the failure in the BLE log and the submitted
                // config, then opens a non-cancelable dialog whose positive button uses
                // SettingsClickListener. Any exception is printed and swallowed, so the steps
                // after it are skipped.
                try {
                    stepView3BleSearch.retryText.setVisibility(0);
                    LogFileManager.get().putBleLog("获取蓝牙权限失败");
                    stepView3BleSearch.submitConfig(XmLogBean.getXmLogBean(0, "授权", XmLogBean.log_step_ble_permission, "获取蓝牙权限失败"));
                    new AlertDialog.Builder(stepView3BleSearch.getContext()).setTitle(com.fenroto.xm_add_device.R.string.text_tips).setMessage(com.fenroto.xm_add_device.R.string.gpsNotifyMsg).setNegativeButton(com.fenroto.xm_add_device.R.string.text_cancel, new CancelClickListener(1)).setPositiveButton(com.fenroto.xm_add_device.R.string.setting, new SettingsClickListener(this, 1)).setCancelable(false).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onPermissionGranted() {
        // Type 12 passes the negation of isTalking, so an active talk session is switched off and
        // an idle one on.
        switch (this.type) {
            case 12:
                LiveActivity liveActivity = (LiveActivity) this.target;
                liveActivity.setTalkEnabled(!liveActivity.isTalking);
                return;
            default:
                // Success is recorded in the submitted config and the BLE log before scanning.
                // configureScan runs before checkBluetoothAndScan.
                JSONObject xmLogBean = XmLogBean.getXmLogBean(0, "授权", XmLogBean.log_step_ble_permission, "成功");
                StepView3BleSearch stepView3BleSearch = (StepView3BleSearch) this.target;
                stepView3BleSearch.submitConfig(xmLogBean);
                LogFileManager.get().putBleLog("获取蓝牙权限完成");
                stepView3BleSearch.configureScan();
                stepView3BleSearch.checkBluetoothAndScan();
                return;
        }
    }

    /**
     * Removes index 0 while holding the session manager's monitor. An empty list is left
     * unchanged, and any exception is ignored.
     */
    public final void removeFirstItem() {
        SessionManager sessionManager = (SessionManager) this.target;
        synchronized (sessionManager) {
            try {
                if (((List) ((SessionManager) this.target).items).size() > 0) {
                    ((List) ((SessionManager) this.target).items).remove(0);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The prompt for asking again pairs with PermissionClickListener mode 0. showPermissionDenied
     * sets the other text with mode 1.
     */
    public final void showPermissionAgain() {
        EasyPhotosActivity easyPhotosActivity = (EasyPhotosActivity) this.target;
        easyPhotosActivity.H.setText(com.huantansheng.easyphotos.R.string.permissions_again_easy_photos);
        easyPhotosActivity.G.setOnClickListener(new PermissionClickListener(this, 0));
    }

    public final void showPermissionDenied() {
        EasyPhotosActivity easyPhotosActivity = (EasyPhotosActivity) this.target;
        easyPhotosActivity.H.setText(com.huantansheng.easyphotos.R.string.permissions_die_easy_photos);
        easyPhotosActivity.G.setOnClickListener(new PermissionClickListener(this, 1));
    }

    public final void onSettingsReturn() {
        int i = EasyPhotosActivity.P;
        ((EasyPhotosActivity) this.target).C0();
    }

    public final void updateCountText() {
        FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
        // Shows the selected count over the adapter maximum: 3 selected with a maximum of 9 gives
        // 3/9.
        feedbackActivity.tvPictureNum.setText(String.format("%d/%d", Integer.valueOf(feedbackActivity.picAdapter.selectedItems.size()), Integer.valueOf(feedbackActivity.picAdapter.maxCount)));
    }

    /**
     * Type 22 stores the database's delegate, not the database itself.
     */
    public Callback(AppDatabase appDatabase) {
        this.type = 22;
        this.target = appDatabase.delegate;
    }

    /**
     * Type 2: rejecting null and any length other than 7 lets format index value - 1 with no
     * further checks.
     */
    public Callback(CharSequence[] charSequenceArr) {
        this.type = 2;
        if (charSequenceArr == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (charSequenceArr.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.target = charSequenceArr;
    }

    public void finishWithFile(File file) {
        Intent intent = new Intent();
        PuzzleActivity puzzleActivity = (PuzzleActivity) this.target;
        // Milliseconds become seconds by integer division: 1500000 ms gives 1500. The size comes
        // from the file length, and the MIME type is fixed as image/png.
        intent.putExtra("keyOfEasyPhotosResult", new Photo(file.getName(), AppConfig.getUriForFile(puzzleActivity, file), file.getAbsolutePath(), file.lastModified() / 1000, puzzleActivity.e.getWidth(), puzzleActivity.e.getHeight(), 0, file.length(), MediaUtils.getDuration(file.getAbsolutePath()), "image/png"));
        Activity activity = puzzleActivity;
        // -1 is Activity.RESULT_OK, so the caller receives the Photo under keyOfEasyPhotosResult.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public final Cursor getThumbnailCursor(Uri uri) {
        // Queries thumbnails with kind = 1 for the image whose id is the uri's last path segment;
        // .../images/media/42 queries image_id 42. There is no sort order, and the caller must
        // close the cursor.
        return ((ContentResolver) this.target).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    public void cancel() {
        SessionManager sessionManager = (SessionManager) this.target;
        // With a null target this does nothing.
        if (sessionManager != null) {
            sessionManager.release();
        }
    }

    /**
     * Compares the installed Play Store package's versionCode with the fixed minimum 80837300. A
     * missing context holder, or any exception while reading, is logged as an error and gives
     * false, so false means incompatible or unknown.
     */
    public boolean isPlayStoreCompatible() {
        MeasurementHost measurementHost = (MeasurementHost) this.target;
        int versionCode;
        try {
            AppContextHolder contextHolder = SingletonRegistry.getContextHolder(measurementHost.context);
            if (contextHolder == null) {
                DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                MeasurementHost.checkInitialized(diagnosticsHelper);
                diagnosticsHelper.error.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = contextHolder.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            DiagnosticsHelper diagnosticsHelper2 = measurementHost.diagnostics;
            MeasurementHost.checkInitialized(diagnosticsHelper2);
            diagnosticsHelper2.error.logWithCause(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        return versionCode >= 80837300;
    }

    /**
     * Scales by f around the point (f2, f3). Zooming in only happens below maxScale, and zooming
     * out (f < 1) always applies; at max scale, f = 1.2 is ignored but f = 0.8 applies.
     */
    public void zoom(float f, float f2, float f3) {
        ZoomController zoomController = (ZoomController) this.target;
        if (zoomController.getScale() < zoomController.maxScale || f < 1.0f) {
            ScaleChangeListener scaleListener = zoomController.scaleListener;
            if (scaleListener != null) {
                // A set scale listener must be a ListenerAdapter whose target is a PreviewCallback
                // holding a PreviewActivity; otherwise the cast throws.
                PreviewActivity previewActivity = (PreviewActivity) ((PreviewCallback) ((ListenerAdapter) scaleListener).target).activity;
                if (previewActivity.f) {
                    previewActivity.z0();
                }
            }
            // postScale composes with the current matrix, so repeated calls multiply: two calls
            // with 1.1 give about 1.21.
            zoomController.scaleMatrix.postScale(f, f, f2, f3);
            zoomController.applyMatrix();
        }
    }

    /**
     * Type 11 builds its own ConnectivityObserver from the context with mode 3.
     */
    public Callback(Context context) {
        this.type = 11;
        this.target = new ConnectivityObserver(context, 3);
    }

    /**
     * Builds the target from the type code. 6 gets a minute-based expiring cache on the default
     * clock, 10 an empty HashMap and 21 a SessionManager built with 25. 19 leaves target null, and
     * any other code stores the package prefix that matchesSocket uses.
     */
    public Callback(int i) {
        this.type = i;
        switch (i) {
            case 6:
                TimeUnit unit = TimeUnit.MINUTES;
                AppConfig.checkParameterNotNull(unit, "timeUnit");
                this.target = new ExpiringCache(com.google.android.gms.common.util.DefaultClock.getInstance(), unit);
                return;
            case 10:
                this.target = new HashMap<>();
                return;
            case 19:
                return;
            case 21:
                this.target = new SessionManager(25);
                return;
            default:
                this.target = "com.google.android.gms.org.conscrypt";
                return;
        }
    }
}
