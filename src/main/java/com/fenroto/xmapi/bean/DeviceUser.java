/*
 * Holds one device record as JSON-mapped fields. Flat strings and ints describe the camera, its
 * network and its sharing state, and nested objects hold cloud service, secondary camera
 * placement, detection services and snooze. Field names serve as the Gson JSON keys, except
 * snooze, which is read from a capitalised key. The getters for the secondary camera and the
 * service flags create a default object on first call and keep it, so callers can chain into them
 * without a null check. The cloud info and snooze getters return null when nothing was parsed or
 * set.
 */
package com.fenroto.xmapi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 设备用户：包含部分用户相关信息
 */

public class DeviceUser {

    /**
     * Strings stay null when never set. The ints on the next line default to 0, so a missing value
     * cannot be told apart from a sent 0.
     */
    private String camera_model, family_id, ip_addr,mac_addr,
            model_name,room_id,share_name;
    private int share_level, update_status, experience, package_ui;
    private ServiceBean service;

    /**
     * May be null after parsing, because getCloud_info does not create a default the way
     * getDeputyCamera and getService do.
     */
    private CloudInfoDTO cloud_info;
    private DeputyCamera deputy_camera;

    /**
     * The JSON key differs from the field name in case, so this mapping is what lets Gson fill the
     * field.
     */
    @SerializedName("Snooze")
    private SnoozeDTO snooze;

    public String getCamera_model() {
        return camera_model;
    }

    public CloudInfoDTO getCloud_info() {
        return cloud_info;
    }

    /**
     * Stores a new DeputyCamera when none was parsed or set, so the returned object is the one
     * kept here and edits to it persist. Calling setDeputy_camera(null) makes the next call create
     * a fresh default again.
     */
    public DeputyCamera getDeputyCamera(){
        if(deputy_camera == null) deputy_camera = new DeputyCamera();
        return deputy_camera;
    }
    public int getExperience() {
        return experience;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public String getModel_name() {
        return model_name;
    }

    public int getPackage_ui() {
        return package_ui;
    }

    public String getRoom_id() {
        return room_id;
    }

    public ServiceBean getService() {
        // Uses the same lazy default as getDeputyCamera. A fresh ServiceBean has person, pet and
        // vehicle all at 0.
        if(service == null) service = new ServiceBean();
        return service;
    }

    public int getShare_level() {
        return share_level;
    }

    public String getShare_name() {
        return share_name;
    }

    public SnoozeDTO getSnooze() {
        return snooze;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setCamera_model(String camera_model) {
        this.camera_model = camera_model;
    }

    public void setCloud_info(CloudInfoDTO cloud_info) {
        this.cloud_info = cloud_info;
    }

    public void setDeputy_camera(DeputyCamera deputy_camera) {
        this.deputy_camera = deputy_camera;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPackage_ui(int package_ui) {
        this.package_ui = package_ui;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    public void setShare_level(int share_level) {
        this.share_level = share_level;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    public void setSnooze(SnoozeDTO snooze) {
        this.snooze = snooze;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    /**
     * Here amount, member and combo are int, while the three time fields are long. All are 0 until
     * set.
     */
    public static class CloudInfoDTO {
        /**
         * amount : 0
         * member : 0
         * experience_time : 0
         * start_time : 1646061289
         * end_time : 1647378600
         * combo : 0
         */

        private int amount, member, combo;
        private long experience_time, start_time, end_time;

        public int getAmount() {
            return amount;
        }

        public int getCombo() {
            return combo;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getExperience_time() {
            return experience_time;
        }

        public int getMember() {
            return member;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        /**
         * Takes an int although the field is long, and the value is widened on assignment.
         */
        public void setExperience_time(int experience_time) {
            this.experience_time = experience_time;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Supplies the placement used when no deputy_camera was given: position 0 and point {800,
     * 400}. These initialisers apply whenever the object is built through its constructor,
     * including the lazy default in getDeputyCamera.
     */
    public static class DeputyCamera {
        private int position = 0;
        private int[] point = {800, 400};

        /**
         * Returns the live array, not a copy, so writing into it changes this object.
         */
        public int[] getPoint() {
            return point;
        }

        /**
         * Exposes the position field under the name type, and setType writes that same field.
         */
        public int getType() {
            return position;
        }

        public void setPoint(int[] point) {
            this.point = point;
        }

        public void setType(int position) {
            this.position = position;
        }
    }

    public static class ServiceBean {

        private int person, pet, vehicle;

        public int getPerson() {
            return person;
        }

        public int getPet() {
            return pet;
        }

        public int getVehicle() {
            return vehicle;
        }

        public void setPerson(int person) {
            this.person = person;
        }

        public void setPet(int pet) {
            this.pet = pet;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }
    }

    /**
     * All three values are long, including the state value.
     */
    public static class SnoozeDTO {
        /**
         * snooze_state : 0
         * snooze_start : 1673867957
         * snooze_end : 1673867957
         */

        private long snooze_state, snooze_start, snooze_end;

        public long getSnooze_end() {
            return snooze_end;
        }

        public long getSnooze_start() {
            return snooze_start;
        }

        public long getSnooze_state() {
            return snooze_state;
        }

        public void setSnooze_end(long snooze_end) {
            this.snooze_end = snooze_end;
        }

        public void setSnooze_start(long snooze_start) {
            this.snooze_start = snooze_start;
        }

        public void setSnooze_state(long snooze_state) {
            this.snooze_state = snooze_state;
        }
    }
}
