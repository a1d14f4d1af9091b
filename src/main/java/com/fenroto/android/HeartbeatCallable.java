/*
 * Does heartbeat work for a HeartbeatSource, with type choosing the job. Type 0 drains every
 * stored heartbeat into a compressed, encoded JSON string. Any other type stores one heartbeat for
 * the current time and user agent and returns null. Both jobs lock the same source object.
 */
package com.fenroto.android;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatCallable implements Callable<Object> {
    public final HeartbeatSource source;
    public final int type;

    public HeartbeatCallable(HeartbeatSource source, int type) {
        this.type = type;
        this.source = source;
    }

    /**
     * Builds a JSON object holding an array of agent and dates pairs plus version 2, gzips its
     * UTF-8 bytes and Base64-encodes them; an empty store still yields an object with an empty
     * array.
     */
    private Object serializeHeartbeats() throws IOException, JSONException {
        HeartbeatSource target = source;
        synchronized (target) {
            HeartbeatStore v3Store = (HeartbeatStore) target.storeProvider.get();
            ArrayList heartbeats = v3Store.getAllHeartbeats();
            // The store is cleared before encoding, so the returned string is the only remaining
            // copy of these entries.
            v3Store.clearAll();
            JSONArray heartbeatsArray = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatEntry heartbeat = (HeartbeatEntry) heartbeats.get(i);
                JSONObject heartbeatJson = new JSONObject();
                heartbeatJson.put("agent", heartbeat.userAgent);
                heartbeatJson.put("dates", new JSONArray(heartbeat.dates));
                heartbeatsArray.put(heartbeatJson);
            }
            JSONObject root = new JSONObject();
            root.put("heartbeats", heartbeatsArray);
            root.put("version", "2");

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Flags 11: URL-safe, no padding, no wrap; both streams are closed before the result is read
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(outputStream, 11);
                 GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                // The try block closes its streams in reverse order, so the gzip trailer is
                // written into the Base64 stream before that stream emits its last characters.
                gzipOutputStream.write(root.toString().getBytes("UTF-8"));
            }
            return outputStream.toString("UTF-8");
        }
    }


    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.type) {
            case 0:
                return serializeHeartbeats();
            default:
                HeartbeatSource target = this.source;
                // Same lock as serializeHeartbeats, so a new heartbeat lands either before the
                // read-and-clear or after it, never in between.
                synchronized (target) {
                    HeartbeatStore v3Store = (HeartbeatStore) target.storeProvider.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    v3Store.storeHeartbeat(currentTimeMillis, ((UserAgentSource) target.userAgentProvider.get()).getUserAgent());
                }
                return null;
        }
    }
}
