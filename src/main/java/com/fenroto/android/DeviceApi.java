/*
 * Posts a device serial to one of two cloud endpoints on the active base URL and hands the JSON
 * reply to the caller's callback. Both requests share one helper that builds the body and the
 * headers.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Device requests of the camera pages on the cloud API: who shared a camera, and removing a
 * camera from the account. The reply goes to the callback as the usual envelope.
 */
public final class DeviceApi {

    /**
     * Not instantiable; only the static requests are used.
     */
    private DeviceApi() {
    }

    /** POST /v1/app/shared/device/info {sn}: the owner and share level of a shared camera. */
    public static void queryShareInfo(String sn, BaseCallback callback) {
        post("/v1/app/shared/device/info", sn, callback);
    }

    /** POST /v1/app/device/delete {sn}: removes the camera from the account. */
    public static void removeDevice(String sn, BaseCallback callback) {
        post("/v1/app/device/delete", sn, callback);
    }

    private static void post(String path, String sn, BaseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The body carries only the serial, under the key sn.
        params.put("sn", sn);
        // The path is joined to ActiveDeviceHolder's base URL by plain concatenation.
        HttpRequestBuilder builder = HttpRequestBuilder.createPost(ActiveDeviceHolder.getBaseUrl() + path);
        builder.addParams(params);
        // Every request takes the shared headers from FileUtils.getHeaders.
        builder.addHeaders(FileUtils.getHeaders());
        builder.executeJson(callback);
    }
}
