/*
 * Everything except the context lives in static fields or in AppConfig, so the getters work even
 * before init. init only pins the application context, never an activity, in a lazily created
 * singleton. baseUrl and getBaseUrl give the same host, and get turns a missing token into an
 * empty string so callers never receive null.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Entry point of the cloud API client: set up once with the application context, it gives the
 * API base URL, the session token and request sequence numbers (all kept by AppConfig), and
 * remembers the device the user has open.
 */
public final class ActiveDeviceHolder {
    public static ActiveDeviceHolder instance;
    public static boolean debug;
    /** When set, HttpRequestBuilder logs each request and its parameters. */
    public static boolean logEnabled;
    public static Object activeDevice;
    public final Context context;

    public ActiveDeviceHolder(Context context) {
        this.context = context;
    }

    /** The API settings themselves are read once at start-up, by StartupTask kind 1. */
    public static synchronized void init(Context context) {
        // The null check runs under the class lock, so concurrent first calls create one instance,
        // and later calls keep the first context.
        if (instance == null) {
            instance = new ActiveDeviceHolder(context.getApplicationContext());
        }
    }

    public static String getBaseUrl() {
        return AppConfig.getHost();
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    /** The session token, empty when nobody is signed in. */
    public static String get() {
        String token = AppConfig.getToken();
        return token == null ? "" : token;
    }

    public static void setToken(String token) {
        AppConfig.setToken(token);
    }

    public static int nextSeq() {
        return AppConfig.nextRequestId();
    }

    public static void setActiveDevice(Object device) {
        activeDevice = device;
    }
}
