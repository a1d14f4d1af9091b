/*
 * Holds process-wide static state that screens read and write directly, builds the loading spinner
 * animation, and serves as a base for download callbacks. onSuccess(Object) normalises the result:
 * a File is passed on, and a String is taken as a path and wrapped in a File. Any other result
 * type is ignored. Subclasses override onSuccess(File), whose default does nothing.
 */
package com.fenroto.android;

import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.io.File;

/**
 * The app's process-wide flags and values (current user and cameras, pending push navigation,
 * web page URLs, debug switches, add-device state), the spinning animations of the loading icons,
 * and the base of the file download callbacks: the downloaded file reaches onSuccess(File), an
 * error onFailure.
 */
public abstract class AnimationFactory extends BaseCallback {
    /** Account of the signed-in user (its e-mail address). */
    public static String userId;
    /** Serial of the camera the live screen shows. */
    public static String liveSn;
    public static String currentDeviceSn;
    public static String currentCameraSn;
    /** Serial of the camera being added, and of the one whose setup finished. */
    public static String currentSn;
    public static String setupSn;
    public static String lastSn;
    public static String installSn;
    /** A camera whose live screen the device list opens once it is shown. */
    public static String pendingCameraSn;
    public static boolean pendingOpenLive;
    public static String payUrl;
    public static String orderUrl;
    public static String serviceUrl;
    public static String helpUrl;
    public static boolean isDisabled;
    public static boolean debugMode;
    public static boolean debugP2pInfo;
    public static boolean showP2pInfo;
    public static boolean speakerMuted;
    public static boolean liveVoiceEnabled;
    public static boolean liveVoicePending;
    public static boolean needsReset;
    public static boolean logUploadPending;
    public static int guideType;
    public static int mode;
    /** Difference between this device's clock and the server's, in ms. */
    public static long timeOffset;
    /** Margin kept before a cloud trial's end, in ms. */
    public static long bufferMillis;
    public static Object currentCallback;
    public static Object cache;

    /** Whether the platform is Android 8.0 (API 26) or later. */
    public static boolean isEnabled() {
        // Example: SDK_INT 25 gives false, while 26 or 29 gives true.
        return Build.VERSION.SDK_INT >= 26;
    }

    /** One turn per second around the view's centre, repeated until cleared. */
    public static RotateAnimation createRotateAnimation() {
        // The pivot sits at half the view's own width and height, so the view spins in place.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        // With an INFINITE repeat, the animation runs until it is cancelled or cleared from the
        // view.
        animation.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the speed even, with no slowdown at the end of each turn.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Like the two methods below, returns a new animation on each call, so views never share one.
     */
    public static RotateAnimation createRotate() {
        return createRotateAnimation();
    }

    public static RotateAnimation createAnimation() {
        return createRotateAnimation();
    }

    public static RotateAnimation createLoadingAnimation() {
        return createRotateAnimation();
    }

    public AnimationFactory() {
        super(0);
    }

    @Override
    public void onSuccess(Object result) {
        // The download handler passes the saved file's path.
        if (result instanceof File) {
            onSuccess((File) result);
        } else if (result instanceof String) {
            // Example: a path string becomes new File(path), without checking that the file
            // exists.
            onSuccess(new File((String) result));
        }
    }

    /** A download finished; the file is the result. */
    public void onSuccess(File file) {
    }
}
