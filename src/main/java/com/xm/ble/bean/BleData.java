/*
 * There are two ways to read the payload: through the Payload field with its fixed fields, or
 * through getPayload(Class). The second reparses the raw msg text with Gson, so any payload shape
 * can be mapped onto a caller's class. toString prints cmd, code and msg but not the parsed
 * payload.
 */
package com.xm.ble.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One message from the device: {"cmd":N,"code":C,"payload":{...}}. msg keeps the whole text, so
 * the payload can also be read as another type.
 */
public class BleData {

    private int cmd;
    private int code;
    private String msg;
    private Payload payload;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * The payload read as the given type: from the "payload" object of msg when msg holds JSON,
     * otherwise from the parsed payload. Null when there is none.
     */
    public <T> T getPayload(Class<T> cls) {
        Gson gson = new Gson();
        try {
            if (msg != null) {
                // msg wins when it parses as a JSON object: the answer then comes from it alone.
                // If that object has no payload key, the result is null and the Payload field is
                // not tried.
                JsonElement root = JsonParser.parseString(msg);
                if (root.isJsonObject()) {
                    JsonObject object = root.getAsJsonObject();
                    return object.has("payload") ? gson.fromJson(object.get("payload"), cls) : null;
                }
            }
        } catch (RuntimeException e) {
            // A parse or mapping failure is printed, not thrown, and falls through to the Payload
            // field below.
            e.printStackTrace();
        }
        // This fallback also covers msg that is null or is JSON but not an object. The Payload is
        // turned into JSON and read back as cls, so a payload with ssid set fills the ssid field
        // of any class that has one.
        return payload == null ? null : gson.fromJson(gson.toJson(payload), cls);
    }

    @Override
    public String toString() {
        return "BleData{cmd=" + cmd + ", code=" + code + ", msg=" + msg + "}";
    }

    /**
     * The payload fields the device sends: sn (bind progress and result), ssid and auth (Wi-Fi
     * list entries, auth 0 = open network), process (bind progress 0..6) and random (the key
     * handshake).
     */
    public static class Payload {
        private String sn;
        private String ssid;
        /**
         * auth and process are ints, so a field the device left out reads as 0. For auth, that is
         * the same value as an open network.
         */
        private int auth;
        private int process;
        private String random;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }
    }
}
