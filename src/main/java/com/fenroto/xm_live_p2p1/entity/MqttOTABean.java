/*
 * Mutable holder for one message with envelope fields (action, notify and sequence ids, method,
 * code, msg, result). It also has two nested holders: ExpandsDTO carries an sn string and
 * PayloadDTO carries status and progress numbers. There is no logic beyond getters and setters,
 * and nothing checks one field against another. Strings and nested objects start null, ints 0 and
 * result false until a setter runs.
 */
package com.fenroto.xm_live_p2p1.entity;

public class MqttOTABean {

    private String actionId;
    private int code;
    /**
     * Null until setExpands is called, so callers must null-check getExpands before reading sn.
     */
    private ExpandsDTO expands;
    private String method;
    private String msg;
    private String notifyId;
    /**
     * Null until setPayload is called; getPayload returns whatever reference was last set.
     */
    private PayloadDTO payload;
    /**
     * Read through isResult rather than getResult, the bean naming for a boolean property.
     */
    private boolean result;
    private String seq;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ExpandsDTO getExpands() {
        return expands;
    }

    public void setExpands(ExpandsDTO expands) {
        this.expands = expands;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public PayloadDTO getPayload() {
        return payload;
    }

    public void setPayload(PayloadDTO payload) {
        this.payload = payload;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Static nested class, so it can be created without an outer MqttOTABean instance.
     */
    public static class ExpandsDTO {

        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }

    /**
     * Static nested class; its code and msg are separate from the outer object's code and msg and
     * can differ.
     */
    public static class PayloadDTO {

        private int code;
        private String cur_ota_type;
        /**
         * No bound against update_total is kept; both are stored exactly as set.
         */
        private int cur_position;
        private String msg;
        private int status;
        private int update_state;
        private int update_total;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getCur_ota_type() {
            return cur_ota_type;
        }

        public void setCur_ota_type(String cur_ota_type) {
            this.cur_ota_type = cur_ota_type;
        }

        public int getCur_position() {
            return cur_position;
        }

        public void setCur_position(int cur_position) {
            this.cur_position = cur_position;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUpdate_state() {
            return update_state;
        }

        public void setUpdate_state(int update_state) {
            this.update_state = update_state;
        }

        public int getUpdate_total() {
            return update_total;
        }

        public void setUpdate_total(int update_total) {
            this.update_total = update_total;
        }
    }
}
