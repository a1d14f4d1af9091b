/*
 * Builds and posts the account requests of the cloud API. The host lookup goes to the root host
 * with the product key. saveHost keeps the returned host, tenant and app id. The later login,
 * register and password calls post to that stored host, so a successful lookup must come first.
 * Every request goes through post, which adds the common headers and executes with executeJson.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspUrl;

import java.util.HashMap;

/**
 * The account requests of the cloud API: the host lookup by country code, log in, register,
 * the password-reset link and the password reset. Each returns the call, so the caller's model
 * can keep it under a key and cancel it.
 */
public final class ApiRequests {
    public static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    /** The root host that hands out the account's cloud host; a setting, see rootHost(). */
    public static final String DEFAULT_ROOT_HOST = "https://root.api-host.example";

    /** The root host from the setting xmapi/xm_root_host, else the default one. */
    public static String rootHost() {
        // With no context set yet, the preferences can't be read and the default host is returned.
        Context context = AppConfig.context;
        if (context == null) {
            return DEFAULT_ROOT_HOST;
        }
        String host = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_root_host", "");
        // An empty or missing setting falls back to the default host.
        return TextUtils.isEmpty(host) ? DEFAULT_ROOT_HOST : host;
    }

    /**
     * The phone code of the ISO country region, from the CountryCodes rows ("code,ISO"); 0 when
     * no row names it.
     */
    public static int findCountryCode(Resources resources, String region) {
        // Example: with a row "44,GB" and a region of " GB", both sides are trimmed, they match,
        // and 44 is returned.
        for (String row : resources.getStringArray(R.array.CountryCodes)) {
            String[] split = row.split(",");
            // Rows without a comma, and a null region, never match; the first matching row wins.
            if (split.length > 1 && region != null && split[1].trim().equals(region.trim())) {
                // A code part that is not a number throws NumberFormatException.
                return Integer.parseInt(split[0].trim());
            }
        }
        return 0;
    }

    public static CancelableCall post(String url, HashMap params, ComponentBase callback) {
        // Order: create the POST, add the body parameters, add the common headers from
        // Preconditions, then execute and return the cancelable call.
        HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(params);
        request.addHeaders(Preconditions.buildHeaders());
        return request.executeJson(callback);
    }

    /** The cloud host that serves accounts of this country (phone) code. */
    public static CancelableCall getHost(int countryCode, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("code", countryCode);
        params.put("product_key", PRODUCT_KEY);
        return post(rootHost() + "/v1/api/dev/host", params, callback);
    }

    /**
     * Keeps the host lookup's answer: the cloud host, the tenant and the app id. Nothing changes
     * when the lookup failed.
     */
    public static void saveHost(XMRspBase base) {
        // A missing or failed reply changes nothing, so the previous host stays in use.
        if (base == null || !base.isResult()) {
            return;
        }
        XMRspUrl url = (XMRspUrl) base.getPayload(XMRspUrl.class);
        // An empty host is ignored too, so a reply without one never clears the stored host.
        if (url == null || TextUtils.isEmpty(url.getHost())) {
            return;
        }
        // The host is kept in AppConfig for this process and in PreferenceStore under
        // key_service_host.
        AppConfig.setHost(url.getHost());
        PreferenceStore.getInstance().putString(AppConfig.getHost(), "key_service_host");
        SharedPreferences preferences = AppConfig.context.getSharedPreferences("xmapi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null tenant or app id leaves the earlier saved value in place.
        if (url.getTenant() != null) {
            // The tenant is also kept in memory in Preconditions.tenantId.
            Preconditions.tenantId = url.getTenant();
            editor.putString("xm_tenant", url.getTenant());
        }
        if (url.getApp_id() != null) {
            editor.putString("xm_app_id", url.getApp_id());
        }
        // apply writes the preferences in the background, after the in-memory change.
        editor.apply();
    }

    public static CancelableCall login(String email, String password, String region, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("password", password);
        params.put("region", region);
        // Posts to the host kept in AppConfig, which saveHost sets from the lookup.
        return post(AppConfig.getHost() + "/v1/app/user/login", params, callback);
    }

    /** type 1 when the user asked for news by email, else 0. */
    public static CancelableCall register(int type, String email, String password, String name, String region, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("email", email);
        params.put("password", password);
        params.put("name", name);
        params.put("region", region);
        return post(AppConfig.getHost() + "/v1/app/user/register", params, callback);
    }

    /** Sends the link that finishes a registration once more. */
    public static CancelableCall resendRegister(int subscribe, String email, String password, String name, String region, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("subscribe", subscribe);
        params.put("email", email);
        params.put("password", password);
        params.put("name", name);
        params.put("region", region);
        return post(AppConfig.getHost() + "/v1/app/user/register/resend", params, callback);
    }

    /** Sends the password-reset link to email. */
    public static CancelableCall sendResetLink(String email, int countryCode, String region, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        // countryCode is a phone code, such as the one findCountryCode returns.
        params.put("code", countryCode);
        params.put("region", region);
        return post(AppConfig.getHost() + "/v1/app/user/password/forget", params, callback);
    }

    public static CancelableCall resetPassword(String email, String password, String region, String language, String verify, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("password", password);
        params.put("region", region);
        params.put("lang", language);
        params.put("verify", verify);
        // The new password, language and verify value are sent unchanged under password, lang and
        // verify.
        return post(AppConfig.getHost() + "/v1/app/user/password/reset", params, callback);
    }
}
