/*
 * Static helpers in several groups. Pixel conversions read the system display metrics. Screen
 * sizes read the context's metrics or the window's display. apply rewrites the activity's metrics
 * in place so that the screen is 375 dp wide. The remaining methods are small argument, encoding,
 * executor and settings-intent helpers. The alias methods only delegate, so their results always
 * match the method they wrap.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static screen and size helpers (dp/sp to pixels, screen and status bar sizes, density
 * adaptation), plus the small argument checks and executors that share this class.
 */
public class DensityUtils {
    /** Width in dp that the screens are laid out for; apply() scales the density to it. */
    public static final float DESIGN_WIDTH_DP = 375.0f;

    public static int dp2px(float dp) {
        // Reads the system metrics, which apply() leaves untouched, so the result does not follow
        // an activity's adapted density. Adding 0.5 rounds to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPxF(float dp) {
        return dp2px(dp);
    }

    public static float sp2px(float sp) {
        // Not rounded; the float is returned as is.
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        // Reads the context's own metrics; apply() leaves widthPixels as it was, so the value is
        // the same before and after.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Size of the window's display, read from the WindowManager rather than the resources. */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Writes the display size into a fresh DisplayMetrics, so the activity's adapted metrics
        // are not read.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system provides no status_bar_height dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales the activity's density so that the screen is DESIGN_WIDTH_DP wide, keeping the
     * user's font scale.
     */
    public static void apply(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: 1080 px wide gives density 2.88 and densityDpi (int)460.8 = 460.
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        // The user's font scale is taken from the system metrics. Example: 3.3 / 3.0 gives 1.1, so
        // scaledDensity becomes 2.88 × 1.1 = 3.168.
        float fontScale = system.scaledDensity / system.density;
        // The activity's DisplayMetrics object is changed in place, so later reads through the
        // same resources see the scaled values.
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * 160);
    }

    public static void applyDensity(Activity activity) {
        apply(activity);
    }

    public static void adjustWindow(Activity activity) {
        apply(activity);
    }

    /** Lays the activity out over the whole screen, status bar hidden. */
    public static void setStatusBarHidden(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Opens the system page of this app's details (permissions and so on). */
    public static void openAppDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Encodes the characters as UTF-8, or as Latin-1 bytes (low byte of each char) when signed. */
    public static byte[] charsToBytes(char[] chars, boolean signed) {
        if (!signed) {
            return new String(chars).getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "Argument must not be null");
    }

    public static <T> T checkNotNull(T value, String message) {
        // The message becomes the NullPointerException's text; a non-null value is passed straight
        // back, so calls can be chained.
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** A single-thread executor whose thread carries the given name. */
    public static ExecutorService newExecutor(String name) {
        // One thread runs the tasks one after another, in the order they were submitted. Every
        // thread the factory creates gets the given name.
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }

    /** A task already finished with the given result. */
    public static SettingsResult forResult(Object result) {
        // forResult, completedTask and resultOf all delegate to SettingsResult.forResult.
        return SettingsResult.forResult(result);
    }

    public static SettingsResult completedTask(Object result) {
        return SettingsResult.forResult(result);
    }

    public static SettingsResult resultOf(Object result) {
        return SettingsResult.forResult(result);
    }

    /** Kept for the pre-API-29 branch of the messaging start-up, which has nothing to set. */
    public static void setDefault(Object value) {
    }
}
