/*
 * Holds the hook URL and user for one wake-up call, fixes the timestamp in seconds when the object
 * is created, and takes the device id later through setDid. toJson signs those three values, so
 * setDid must come before toJson. A timestamp reused across calls gives the same sign.
 */
package com.xm.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wake-up hook request: the hook URL taken from the service string, and a JSON body naming the
 * device (did, user) with a timestamp and sign = md5(user:timestamp:did).
 */
public class SignedWakeupRequest {
    private final String url;
    private final String user;
    private final long timestamp;
    private String did;

    public SignedWakeupRequest(String url, String user) {
        this.url = url;
        this.user = user;
        // Unix seconds, truncated. Calling toJson several times on one object gives the same
        // timestamp.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public String getUrl() {
        return url;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("did", did);
            json.put("user", user);
            json.put("timestamp", timestamp);
            // Concatenates the values with ':'. For user "u", timestamp 1000 and did "D1", the
            // digest is of "u:1000:D1". A did left unset appears as the text "null".
            json.put("sign", Md5Digest.md5Hex(user + ":" + timestamp + ":" + did));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
