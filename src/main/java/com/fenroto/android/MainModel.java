package com.fenroto.android;

import java.util.HashMap;

public final class MainModel extends KeyedCallbackMap {

    public MainModel(int size) {
        super(size);
    }

    public final void checkVersion(String version, int verNum, String appId, ApiResultCallback callback) {
        // replaceAll removes every occurrence, so 2.1.0_debug becomes 2.1.0. A null version throws
        // here; the exception is caught and printed, and null is then sent.
        try {
            // Remove "_debug" from the version name.
            version = version.replaceAll("_debug", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned request is registered under the key toCheckAppVersion.
        HashMap map = StringUtils2.mapOf("version", version);
        map.put("ver_num", verNum);
        map.put("system", "Android");
        map.put("app_id", appId);
        HttpRequestBuilder postRequest = HttpRequestBuilder.createPost(AppConfig.getHost() + "/v1/app/check/version");
        postRequest.addParams(map);
        postRequest.addHeaders(Preconditions.buildHeaders());
        register("toCheckAppVersion", postRequest.executeJson(callback));
    }
}
