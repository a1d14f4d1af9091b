/*
 * Static helpers that build parameter maps for feedback upload addresses, push registration and
 * event deletion. They post them through ApiRequests to the base URL from ActiveDeviceHolder. Each
 * returns the CancelableCall so callers can cancel it.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cloud API calls of the feedback and push parts, posted to the account's service host with the
 * common headers.
 */
public final class ApiClient {
    /**
     * A private constructor, so the class is only used through its static methods.
     */
    private ApiClient() {
    }

    private static CancelableCall post(String path, HashMap params, ComponentBase callback) {
        // The full URL is the base URL followed directly by path, with nothing inserted between.
        return ApiRequests.post(ActiveDeviceHolder.getBaseUrl() + path, params, callback);
    }

    /**
     * Asks for upload addresses: one per picture, video, log package and package video; the reply
     * is an XMRspFeebackFileBen.
     */
    public static CancelableCall getFeedbackFileUrls(int pictures, int videos, int packages, int packageVideos,
                                          ComponentBase callback) {
        // Counts are sent as given; for example, 2 pictures and 0 videos asks for two picture
        // addresses and no video ones.
        HashMap params = new HashMap();
        params.put("image_count", pictures);
        params.put("video_count", videos);
        params.put("package_count", packages);
        params.put("package_video_count", packageVideos);
        return post("/v1/app/user/feedback/url", params, callback);
    }

    /** Registers this phone's push token; type is the push channel ("FCM" or "UMENG"). */
    public static CancelableCall uploadPushToken(String token, String type, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("token", token);
        params.put("type", type);
        return post("/v1/app/user/push/token", params, callback);
    }

    /** Stops the pushes to this phone. */
    public static CancelableCall unregisterPush(ComponentBase callback) {
        // Posts an empty parameter map.
        return post("/v1/app/user/push/unregister", new HashMap(), callback);
    }

    /** Deletes the given events of the device sn from its event history. */
    public static CancelableCall deleteEvents(String sn, ArrayList<String> eventIds, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("sn", sn);
        // The id list is sent as a single value under list.
        params.put("list", eventIds);
        return post("/v1/app/device/event/history/delete", params, callback);
    }
}
