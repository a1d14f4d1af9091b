/*
 * Represents one parsed MQTT reply or notification: status fields, a notify id or method name that
 * marks the kind of message, an expands block with a serial string and timestamp, and a loosely
 * typed payload. Callers test the kind with the is... predicates. They then read the payload
 * either as a PayloadDTO or as any class they pass, and the value comes from converting the stored
 * payload to JSON and back through a lazily created JsonSerializer.
 */
package com.fenroto.xm_mqtt.bean;

import com.fenroto.android.JsonSerializer;

public class XmMqttResponse {


    /**
     * Created on the first typed payload read and reused by later reads on the same instance.
     */
    private JsonSerializer mGson;

    private String actionId;
    private String msg;
    private boolean result;
    private String method;
    private String notifyId;
    private int code;
    /**
     * Typed as Object so it can hold any shape; the typed getter converts it rather than casting
     * it.
     */
    private Object payload;
    private ExpandsDTO expands;
    private String seq;

    /**
     * Each predicate calls equals on the constant, so a null notifyId or method gives false
     * instead of throwing.
     */
    public boolean isActivityList(){
        return "ActivityList".equals(getNotifyId());
    }

    public boolean isDoorbellNotify() {
        return "Doorbell".equals(getNotifyId());
    }

    public boolean isOnlineStatus() {
        return "OnlineStatus".equals(getNotifyId());
    }

    public boolean isUpgradeStatusNotify() {
        return "UpgradeStatus".equals(getNotifyId());
    }

    /**
     * This predicate tests method, not notifyId, as do isDeviceNotify and isLogcatNotify.
     */
    public boolean isEventNotify() {
        return "EventNotify".equals(getMethod());
    }

    public boolean isDeputyCameraScreen() {
        return "DeputyCameraScreen".equals(getNotifyId());
    }

    public boolean isEventThumb() {
        return "EventThumb".equals(getNotifyId());
    }

    public boolean isUserConfig(){
        return "UserConfig".equals(getNotifyId());
    }

    public boolean isUserService(){
        return "UserService".equals(getNotifyId());
    }

    public boolean isDeviceProperty(){
        return "DeviceProperty".equals(getNotifyId());
    }

    public boolean isDeviceNotify(){
        return "DeviceNotify".equals(getMethod());
    }

    public boolean isLogcatNotify(){
        return "LogcatNotify".equals(getMethod());
    }

    public boolean isUpdateComplete(){
        return "UpdateComplete".equals(getNotifyId());
    }

    /**
     * Matches "SystemNotice", while isSystemNotify matches "SystemNotify", so the two are
     * different kinds.
     */
    public boolean isSystemNoticeV2(){
        return "SystemNotice".equals(getNotifyId());}

    public boolean isSystemNotify(){
        return "SystemNotify".equals(getNotifyId());}

    public boolean isUserOnlineNotify(){
        return "UserOnline".equals(getNotifyId());}

    public boolean isUserShared(){ return "UserShared".equals(getNotifyId());}

    /**
     * Serializes the stored payload to a JSON string and parses that string into tClass, so any
     * object whose JSON fits tClass can be read as it. A null class or payload returns null before
     * the serializer is created, and the cast to T is unchecked.
     */
    public <T> T getPayload(Class<T> tClass){
        if(tClass == null || payload == null){
            return null;
        }else{
            if(mGson == null){
                mGson = new JsonSerializer();
            }
            return (T) mGson.fromJson(tClass, mGson.toJson(payload));
        }
    }

    public String getActionId() {
        return actionId;
    }

    public int getCode() {
        return code;
    }

    public ExpandsDTO getExpands() {
        return expands;
    }

    public String getMethod() {
        return method;
    }

    public String getMsg() {
        return msg;
    }

    public String getNotifyId() {
        return notifyId;
    }

    /**
     * Each call parses afresh, so edits to the returned PayloadDTO are not stored back in payload.
     */
    public PayloadDTO getPayload() {
        return getPayload(PayloadDTO.class);

    }

    public String getSeq() {
        return seq;
    }

    public boolean isResult() {
        return result;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExpands(ExpandsDTO expands) {
        this.expands = expands;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * Accepts only a PayloadDTO, although the field can hold any Object.
     */
    public void setPayload(PayloadDTO payload) {
        this.payload = payload;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public static class ExpandsDTO {

        private String sn;
        private long timestamp;

        public String getSn() {
            return sn;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * camera_status and url have getters but no setters in this class.
     */
    public static class PayloadDTO {

        private int online_status;
        private int camera_status;
        private long uid;
        private String url;


        public int getCamera_status() {
            return camera_status;
        }

        public int getOnline_status() {
            return online_status;
        }


        public long getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }


        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        /**
         * Holds url, title and body with getters only; this class offers no way to set them.
         */
        public static class Message {

            private String url;
            private String title;
            private String body;


            public String getBody() {
                return body;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }


        }
    }
}
