package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.xm.xm_log_lib.LogFileManager;

import java.util.Random;

/**
 * Static client configuration. init must run before getHost, which reads preferences through
 * context without a null check.
 */
public abstract class AppConfig {
    public static Context context;
    public static final Random random = new Random();
    public static String host = "";
    public static boolean enabled = true;
    public static String token;
    public static String userAgent;
    public static int lastRequestId;

    /**
     * Cached after the first non-empty read. An empty stored value is read again on every call.
     */
    public static String getHost() {
        if (TextUtils.isEmpty(host)) {
            host = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_host", "");
            LogFileManager.get().putHttpLog("host=" + host);
        }
        return host;
    }

    public static void setHost(String host) {
        if (context == null) {
            return;
        }
        // A null or empty host leaves both the cached and stored values unchanged, but the call is
        // still logged.
        if (host != null && !host.isEmpty()) {
            if (host.startsWith("http")) {
                AppConfig.host = host + "";
            } else {
                AppConfig.host = "https://" + host + "";
            }
            SharedPreferences preferences = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE);
            preferences.edit().putString("xm_host", host).apply();
        }
        LogFileManager.get().putHttpLog("set host=" + AppConfig.host);
    }

    /**
     * Returns an id in 0..999999999 that never equals the previous one; a repeat draws again.
     */
    public static int nextRequestId() {
        int id = random.nextInt(1000000000);
        if (lastRequestId == id) {
            id = nextRequestId();
        }

        lastRequestId = id;
        return id;
    }

    public static String getToken() {
        // Falls back to the stored token. An empty stored value leaves the current token as it
        // was, possibly null.
        if (TextUtils.isEmpty(token) && context != null) {
            String token = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_token", "");
            if (!TextUtils.isEmpty(token)) {
                AppConfig.token = token;
            }
        }
        return token;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
        Logger.debug("setToken");

        if (context != null) {
            SharedPreferences sf = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE);
            // A null token is stored as "", which getToken treats as absent.
            sf.edit().putString("xm_token", token == null ? "" : token).apply();
        }
    }

    public static void init(Context context) {
        Logger.debug("xmApi init --------------------");
        AppConfig.context = context;

        String packageName = context.getPackageName();

        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();    //获取packagemanager
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Drops everything from the first underscore, so "2.1.0_beta" becomes "2.1.0".
            String shortVersion = versionName.split("_")[0];
            versionName = shortVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        // Produces "Android/<version>/<brand>/<model>/<release>", e.g.
        // "Android/2.1.0/brand/model/13".
        userAgent = "Android/" + versionName + "/" + brand + "/" + model + "/" + release;

        String tenantId = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_tenant", "");
        // The tenant is restored only when a non-empty value was stored.
        if (!TextUtils.isEmpty(tenantId)) {
            Preconditions.tenantId = tenantId;
        }
    }
}
