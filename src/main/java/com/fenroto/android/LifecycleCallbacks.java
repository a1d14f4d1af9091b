/*
 * Packs several unrelated small roles into one class, chosen by kind: logging out the app,
 * scheduling a retry, recycling resources, joining indices with commas, applying bottom-sheet
 * insets, and holding an AVC scaling list. What payload and flag mean depends on the role; each
 * method casts payload to the type its role expects. A method called on an object of another role
 * throws ClassCastException.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenroto.android._app.APP;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.fenroto.xm_mqtt.bean.XmMqttSetting;

import java.io.IOException;
import java.util.Arrays;

public final class LifecycleCallbacks
implements WindowInsetsApplier, RetryCallback, IndexVisitor {
    /**
     * Set by the constructors: 0 for the APP one, 4 for the StringBuilder one, 6 from
     * parseScalingList, 7 for the Uri one, or any value the caller passes. Only 6 changes
     * toString.
     */
    public final int kind;
    /**
     * Holds an APP for logout, an ActivityRefHolder for scheduleRetry, a Handler for
     * recycleOrDispatch, a StringBuilder for appendValue, a BottomSheetBehavior for insets, or an
     * int[] for a scaling list.
     */
    public Object payload;
    public boolean flag;

    public LifecycleCallbacks(Uri uri, boolean flag, boolean unused) {
        this.kind = 7;
        this.payload = uri;
        this.flag = flag;
    }

    /**
     * Reads an AVC scaling list of the given size; the flag records whether the default matrix is used.
     */
    public static LifecycleCallbacks parseScalingList(AvcBitstream avcBitstream, int size) throws IOException {
        // Kind 6 keeps the constructor from creating a Handler and makes toString print the list.
        LifecycleCallbacks scalingList = new LifecycleCallbacks(6);
        scalingList.payload = new int[size];
        int nextScale = 8;
        int lastScale = 8;
        // A delta is read only while nextScale is nonzero. Say deltas +2 then -10 with lastScale
        // 8: that gives 10, then 0, so every entry from index 1 on repeats 10 and no more is read.
        for (int i = 0; i < size; ++i) {
            if (nextScale != 0) {
                // Adding 256 keeps the sum from going negative before the modulo, keeping the
                // result within 0..255; delta -9 with lastScale 8 gives (−9+8+256)%256 = 255.
                nextScale = (avcBitstream.readSignedExpGolomb("deltaScale") + lastScale + 256) % 256;
                // Ends true only when the very first delta gives 0, because then no later
                // iteration reassigns it.
                scalingList.flag = i == 0 && nextScale == 0;
            }
            int[] scales = (int[])scalingList.payload;
            if (nextScale != 0) {
                lastScale = nextScale;
            }
            // If the first delta gives 0, lastScale is still 8, so the list is filled with 8s.
            scales[i] = lastScale;
        }
        return scalingList;
    }

    /**
     * When the login screen is already on top, it only clears the flag. Otherwise it clears the
     * MQTT settings and stops the client, drops the session data and stored token, finishes every
     * activity and opens LoginActivity.
     */
    public void logout() {
        if (ActivityStack.getInstance().getCurrentActivity() instanceof LoginActivity) {
            this.flag = false;
            return;
        }
        DeviceControl mqttManager = DeviceControl.getInstance();
        XmMqttSetting xmMqttSetting = mqttManager.mqttSetting;
        if (xmMqttSetting != null) {
            xmMqttSetting.clearSetting();
        }
        mqttManager.stop(1);
        UserSession.getInstance().userInfo = null;
        UserSession.getInstance().loginInfo = null;
        DeviceControl mqttManager2 = DeviceControl.getInstance();
        XmMqttSetting xmMqttSetting2 = mqttManager2.mqttSetting;
        if (xmMqttSetting2 != null) {
            xmMqttSetting2.clearSetting();
        }
        mqttManager2.stop(1);
        Context context = (APP)this.payload;
        Intent intent = new Intent(context, LoginActivity.class);
        // The flag is used once: it adds the "key_token" extra and is reset below, so the next
        // logout leaves it out unless the flag is set again.
        if (this.flag) {
            intent.putExtra("key_token", true);
        }
        AppManager.getInstance().getClass();
        PreferenceStore.getInstance().putString("", "key_login_token");
        ActiveDeviceHolder.setToken(null);
        this.flag = false;
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed because the context here is the
        // application, not an activity.
        intent.addFlags(268435456);
        // All activities are finished before the login screen starts, so the new screen is not
        // among those finished.
        ActivityStack.getInstance().finishAll();
        context.startActivity(intent);
    }

    /**
     * The argument is ignored. While the flag is set, an ActionRunnable of kind 23 runs on the
     * holder's handler after one second.
     */
    @Override
    public void scheduleRetry(int value) {
        boolean bl = this.flag;
        if (!bl) {
            return;
        }
        Runnable runnable = new ActionRunnable(23, this);
        ActivityRefHolder activityRefHolder = (ActivityRefHolder)this.payload;
        activityRefHolder.handler.postDelayed(runnable, 1000L);
    }

    /**
     * Recycles the resource right away unless already recycling or asked to defer, then posts it instead.
     */
    public synchronized void recycleOrDispatch(RecyclableResource resource, boolean forceNextFrame) {
        // The flag guards against reentry: a recycle() that releases another resource comes back
        // here with the flag true, and that resource is posted as message 1 instead of being
        // recycled inside the first.
        if (!(this.flag || forceNextFrame)) {
            this.flag = true;
            resource.recycle();
            this.flag = false;
            return;
        }
        ((Handler)this.payload).obtainMessage(1, resource).sendToTarget();
    }

    /**
     * The last ConfigValue argument marks the value type: 0 for long here, 1 for boolean and 3 for
     * string below.
     */
    public ConfigValue createLongValue(long value, String name) {
        Long boxed = value;
        ConfigValue configValue = new ConfigValue(this, name, boxed, 0);
        return configValue;
    }

    public ConfigValue createStringValue(String name, String value) {
        ConfigValue configValue = new ConfigValue(this, name, value, 3);
        return configValue;
    }

    /**
     * The StringBuilder constructor sets the flag, so the first index is written bare and each
     * later one gets ", " first; indices 3, 5, 9 give "3, 5, 9". The element is ignored.
     */
    @Override
    public void appendValue(IndexedElement element, int index) {
        boolean first = this.flag;
        StringBuilder stringBuilder = (StringBuilder)this.payload;
        if (first) {
            this.flag = false;
        } else {
            stringBuilder.append(", ");
        }
        stringBuilder.append(index);
    }

    public ConfigValue createBooleanValue(String name, boolean value) {
        Boolean boxed = value;
        ConfigValue configValue = new ConfigValue(this, name, boxed, 1);
        return configValue;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets2(View view, WindowInsetsCompat windowInsetsCompat, InitialPadding initialPadding) {
        // Material 1.2.1, the version linked, has no system-window padding options on the sheet and
        // keeps its gesture inset to itself; when the flag asks for gesture insets, the sheet's
        // peek height is applied again so it takes the new inset into account.
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)this.payload;
        boolean handleGestureInsets = this.flag;
        if (handleGestureInsets) {
            bottomSheetBehavior.setPeekHeight(bottomSheetBehavior.getPeekHeight());
        }
        // The insets are returned without being consumed, so child views still receive them.
        return windowInsetsCompat;
    }

    @Override
    public String toString() {
        // Only scaling lists print their contents, e.g. "ScalingList{scalingList=[8, 8],
        // useDefaultScalingMatrixFlag=true}" for size 2 with a first delta that gives 0.
        int n = this.kind;
        if (n != 6) {
            return super.toString();
        }
        StringBuilder stringBuilder = new StringBuilder("ScalingList{scalingList=");
        stringBuilder.append(Arrays.toString((int[])this.payload));
        stringBuilder.append(", useDefaultScalingMatrixFlag=");
        stringBuilder.append(this.flag);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * A general constructor in which the caller supplies the payload, the starting flag and the
     * kind.
     */
    public LifecycleCallbacks(Object object, boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = object;
    }

    /**
     * For kind 6, payload stays null until parseScalingList fills it. Every other kind gets a
     * main-looper Handler with HandlerCallback(2), which recycleOrDispatch posts to.
     */
    public LifecycleCallbacks(int kind) {
        this.kind = kind;
        if (kind != 6) {
            this.payload = new Handler(Looper.getMainLooper(), new HandlerCallback(2));
        }
    }

    /**
     * The flag starts false, so logout adds no token extra unless the flag is set first.
     */
    public LifecycleCallbacks(APP app) {
        this.kind = 0;
        this.payload = app;
    }

    public LifecycleCallbacks(StringBuilder stringBuilder) {
        this.kind = 4;
        this.payload = stringBuilder;
        this.flag = true;
    }
}
