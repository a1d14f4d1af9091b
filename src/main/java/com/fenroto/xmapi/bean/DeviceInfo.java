/*
 * Carries the detailed state reported for one device: identity and network strings, switches,
 * volumes and modes as plain ints, and grouped settings held in nested beans for storage, time
 * zone, vision, PIR, radar, auto respond, auto response and work mode. Apart from the two MAC
 * getters, which upper-case their value on read, every accessor reads or writes its field
 * unchanged. Several values appear twice, once at top level and once inside a nested bean, and
 * nothing here keeps the two copies in step, so a caller must read the copy that was actually
 * filled in.
 */
package com.fenroto.xmapi.bean;

public class DeviceInfo {

    private int camera_on;
    private String camera_name;
    private String model_name;
    private String camera_model;
    /**
     * mac_addr and mac are two separate fields; each getter upper-cases only its own field, and
     * both setters store the value exactly as given.
     */
    private String mac_addr;
    private String mac;
    private String ip_addr;
    /**
     * card_status is independent of StorageBean.card_state; setting one leaves the other as it
     * was.
     */
    private int card_status;
    private int led_status;
    private int light_status;
    private int motions_num;
    private int osd_logo;
    /**
     * ZoneCtrlBean also has a time_format; this top-level one is set and read only through the
     * outer accessors.
     */
    private int time_format;
    private int protected_time;
    private String cur_ssid;
    private int high_dyna_range;
    private int mic_status;
    private int speaker_status;
    private int speaker_vol;
    /**
     * VisionBean in the vision field also has a vision_state; the two are read and written
     * separately.
     */
    private int vision_state;
    private int wifi_signal;
    /**
     * battery and charge_state are raw ints passed in and out without any range check.
     */
    private int battery;
    private int charge_state;
    private int alert_type;
    private int detection_type;
    private int chime_alert_state;
    private int speaker_alarm_vol;
    private int package_detection_switch;
    private int motion_detection_switch;
    private int usb_status;
    private int tones_type;
    private int ring_vol;
    private int record_audio_swi;
    private int ringtone_volume;
    private int network_type;
    /**
     * free, total and used repeat the names in StorageBean; these top-level ints and the values
     * inside Storage are separate and can disagree.
     */
    private int free;
    private int total;
    private int used;
    /**
     * Stored with the device values and returned unchanged; nothing in this class derives or
     * updates it.
     */
    private int itemPosition;

    /**
     * Each nested bean field starts as null and stays null until its setter is called, so callers
     * must check it before reading any of its values.
     */
    private StorageBean Storage;
    private ZoneCtrlBean ZoneCtrl;
    private VisionBean vision;
    /**
     * autoResponse and autoRespond are two distinct beans with different field sets;
     * DeviceFunction has int fields with the same names that are not linked to these.
     */
    private AutoResponseBean autoResponse;
    private AutoRespondBean autoRespond;
    /**
     * This NotificationMode is not tied to DeviceFunction's field of the same name; each object
     * holds its own value.
     */
    private int NotificationMode;
    private int NightVisionMode;
    private int MirrorMode;
    /**
     * SpotlightType, SpotlightState and SpotlightBrightness are three independent ints, and
     * setting one does not adjust the others.
     */
    private int SpotlightType;
    private int SpotlightState;
    private int SpotlightBrightness;
    /**
     * Because the field itself is named SetChargeMode, its accessors come out as getSetChargeMode
     * and setSetChargeMode.
     */
    private int SetChargeMode;

    private PIRBean PIR;
    private RadarBean Radar;


    /**
     * Both arrays are held and handed out by reference, so changing an element of a getter's
     * result changes this object's data as well.
     */
    private PrivacyArea[] Privacy_Area;
    private ActivityArea[] activity_zone_list;

    private WorkModeBean workMode;

    public ActivityArea[] getActivity_zone_list() {
        return activity_zone_list;
    }

    public int getAlert_type() {
        return alert_type;
    }

    public AutoRespondBean getAutoRespond() {
        return autoRespond;
    }

    public AutoResponseBean getAutoResponse() {
        return autoResponse;
    }

    public int getBattery() {
        return battery;
    }

    public String getCamera_model() {
        return camera_model;
    }

    public String getCamera_name() {
        return camera_name;
    }

    public int getCamera_on() {
        return camera_on;
    }

    public int getCard_status() {
        return card_status;
    }

    public int getCharge_state() {
        return charge_state;
    }

    public int getChime_alert_state() {
        return chime_alert_state;
    }

    public String getCur_ssid() {
        return cur_ssid;
    }

    public int getDetection_type() {
        return detection_type;
    }

    public int getFree() {
        return free;
    }

    /**
     * Reads the field high_dyna_range, even though the accessor name carries a _state suffix.
     */
    public int getHigh_dyna_range_state() {
        return high_dyna_range;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getLed_status() {
        return led_status;
    }

    public int getLight_status() {
        return light_status;
    }

    public String getMac() {
        // A null mac is returned as null instead of throwing; otherwise toUpperCase applies the
        // default locale's rules.
        return mac != null ? mac.toUpperCase() : mac;
    }

    public String getMac_addr() {
        // Same rule as getMac, applied to mac_addr only.
        return mac_addr != null ? mac_addr.toUpperCase() : mac_addr;
    }

    public int getMic_status() {
        return mic_status;
    }

    public int getMirrorMode() {
        return MirrorMode;
    }

    public String getModel_name() {
        return model_name;
    }

    public int getMotion_detection_switch() {
        return motion_detection_switch;
    }

    public int getMotions_num() {
        return motions_num;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public int getNightVisionMode() {
        return NightVisionMode;
    }

    public int getNotificationMode() {
        return NotificationMode;
    }

    public int getOsd_logo() {
        return osd_logo;
    }

    public PIRBean getPIR() {
        return PIR;
    }

    public int getPackage_detection_switch() {
        return package_detection_switch;
    }

    public PrivacyArea[] getPrivacy_Area() {
        return Privacy_Area;
    }

    public int getProtected_time() {
        return protected_time;
    }

    public RadarBean getRadar() {
        return Radar;
    }

    public int getRecord_audio_swi() {
        return record_audio_swi;
    }

    public int getRing_vol() {
        return ring_vol;
    }

    public int getRingtone_volume() {
        return ringtone_volume;
    }

    public int getSetChargeMode() {
        return SetChargeMode;
    }

    public int getSpeaker_alarm_vol() {
        return speaker_alarm_vol;
    }

    public int getSpeaker_status() {
        return speaker_status;
    }

    public int getSpeaker_vol() {
        return speaker_vol;
    }

    public int getSpotlightBrightness() {
        return SpotlightBrightness;
    }

    public int getSpotlightState() {
        return SpotlightState;
    }

    public int getSpotlightType() {
        return SpotlightType;
    }

    /**
     * May be null; the top-level getFree, getTotal and getUsed never read from this bean.
     */
    public StorageBean getStorage() {
        return Storage;
    }

    public int getTime_format() {
        return time_format;
    }

    public int getTones_type() {
        return tones_type;
    }

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    /**
     * getVision_state reads the top-level int, not the vision_state inside this bean.
     */
    public VisionBean getVision() {
        return vision;
    }

    public int getVision_state() {
        return vision_state;
    }

    public int getWifi_signal() {
        return wifi_signal;
    }

    public WorkModeBean getWorkMode() {
        return workMode;
    }

    public ZoneCtrlBean getZoneCtrl() {
        return ZoneCtrl;
    }

    public void setActivity_zone_list(ActivityArea[] activity_zone_list) {
        this.activity_zone_list = activity_zone_list;
    }

    public void setAlert_type(int alert_type) {
        this.alert_type = alert_type;
    }

    public void setAutoRespond(AutoRespondBean autoRespond) {
        this.autoRespond = autoRespond;
    }

    public void setAutoResponse(AutoResponseBean autoResponse) {
        this.autoResponse = autoResponse;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCamera_model(String camera_model) {
        this.camera_model = camera_model;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public void setCamera_on(int camera_on) {
        this.camera_on = camera_on;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }

    public void setCharge_state(int charge_state) {
        this.charge_state = charge_state;
    }

    public void setChime_alert_state(int chime_alert_state) {
        this.chime_alert_state = chime_alert_state;
    }

    public void setCur_ssid(String cur_ssid) {
        this.cur_ssid = cur_ssid;
    }

    public void setDetection_type(int detection_type) {
        this.detection_type = detection_type;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /**
     * Writes high_dyna_range, the field that getHigh_dyna_range_state returns.
     */
    public void setHigh_dyna_range_state(int high_dyna_range) {
        this.high_dyna_range = high_dyna_range;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setLed_status(int led_status) {
        this.led_status = led_status;
    }

    public void setLight_status(int light_status) {
        this.light_status = light_status;
    }

    /**
     * Stored as given; upper-casing happens only in getMac, so the field itself may hold
     * lower-case text.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    /**
     * No this is needed because the field MirrorMode and the parameter mirrorMode differ only in
     * case, which Java treats as different names.
     */
    public void setMirrorMode(int mirrorMode) {
        MirrorMode = mirrorMode;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setMotion_detection_switch(int motion_detection_switch) {
        this.motion_detection_switch = motion_detection_switch;
    }

    public void setMotions_num(int motions_num) {
        this.motions_num = motions_num;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    public void setNightVisionMode(int nightVisionMode) {
        NightVisionMode = nightVisionMode;
    }

    public void setNotificationMode(int notificationMode) {
        NotificationMode = notificationMode;
    }

    public void setOsd_logo(int osd_logo) {
        this.osd_logo = osd_logo;
    }

    /**
     * The parameter is named pIR, so it does not shadow the field PIR.
     */
    public void setPIR(PIRBean pIR) {
        PIR = pIR;
    }

    public void setPackage_detection_switch(int package_detection_switch) {
        this.package_detection_switch = package_detection_switch;
    }

    public void setPrivacy_Area(PrivacyArea[] privacy_Area) {
        Privacy_Area = privacy_Area;
    }

    public void setProtected_time(int protected_time) {
        this.protected_time = protected_time;
    }

    public void setRadar(RadarBean radar) {
        Radar = radar;
    }

    public void setRecord_audio_swi(int record_audio_swi) {
        this.record_audio_swi = record_audio_swi;
    }

    public void setRing_vol(int ring_vol) {
        this.ring_vol = ring_vol;
    }

    public void setRingtone_volume(int ringtone_volume) {
        this.ringtone_volume = ringtone_volume;
    }

    public void setSetChargeMode(int setChargeMode) {
        SetChargeMode = setChargeMode;
    }

    public void setSpeaker_alarm_vol(int speaker_alarm_vol) {
        this.speaker_alarm_vol = speaker_alarm_vol;
    }

    public void setSpeaker_status(int speaker_status) {
        this.speaker_status = speaker_status;
    }

    public void setSpeaker_vol(int speaker_vol) {
        this.speaker_vol = speaker_vol;
    }

    public void setSpotlightBrightness(int spotlightBrightness) {
        SpotlightBrightness = spotlightBrightness;
    }

    public void setSpotlightState(int spotlightState) {
        SpotlightState = spotlightState;
    }

    public void setSpotlightType(int spotlightType) {
        SpotlightType = spotlightType;
    }

    public void setStorage(StorageBean storage) {
        Storage = storage;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public void setTones_type(int tones_type) {
        this.tones_type = tones_type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setVision(VisionBean vision) {
        this.vision = vision;
    }

    public void setVision_state(int vision_state) {
        this.vision_state = vision_state;
    }

    public void setWifi_signal(int wifi_signal) {
        this.wifi_signal = wifi_signal;
    }

    public void setWorkMode(WorkModeBean workMode) {
        this.workMode = workMode;
    }

    public void setZoneCtrl(ZoneCtrlBean zoneCtrl) {
        ZoneCtrl = zoneCtrl;
    }

    /**
     * Time settings: a time_format, a textual time_zone and an int zone, held apart from the outer
     * time_format.
     */
    public static class ZoneCtrlBean {
        private int time_format;
        private String time_zone;
        private int zone;

        public int getTime_format() {
            return time_format;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public int getZone() {
            return zone;
        }

        public void setTime_format(int time_format) {
            this.time_format = time_format;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setZone(int zone) {
            this.zone = zone;
        }
    }

    /**
     * Pairs a vision_state with a spotlight_bri; the outer SpotlightBrightness field is a separate
     * value.
     */
    public static class VisionBean {
        private int vision_state;
        private int spotlight_bri;

        public int getSpotlight_bri() {
            return spotlight_bri;
        }

        public int getVision_state() {
            return vision_state;
        }

        public void setSpotlight_bri(int spotlight_bri) {
            this.spotlight_bri = spotlight_bri;
        }

        public void setVision_state(int vision_state) {
            this.vision_state = vision_state;
        }
    }

    /**
     * Holds pir_state and pir_sen as package-private ints, so other classes in this package can
     * also write them directly without the setters.
     */
    public static class PIRBean {
        int pir_state;
        int pir_sen;

        public int getPir_sen() {
            return pir_sen;
        }

        public int getPir_state() {
            return pir_state;
        }

        public void setPir_sen(int pir_sen) {
            this.pir_sen = pir_sen;
        }

        public void setPir_state(int pir_state) {
            this.pir_state = pir_state;
        }
    }

    /**
     * Holds radar_state and radar_sen as plain ints that default to 0 until set.
     */
    public static class RadarBean {
        private int radar_state;
        private int radar_sen;

        public int getRadar_sen() {
            return radar_sen;
        }

        public int getRadar_state() {
            return radar_state;
        }

        public void setRadar_sen(int radar_sen) {
            this.radar_sen = radar_sen;
        }

        public void setRadar_state(int radar_state) {
            this.radar_state = radar_state;
        }
    }

    /**
     * A new instance starts with auto_respond_week at 0x0f and every other field at 0.
     */
    public static class AutoRespondBean {
        private int auto_respond_switch;
        private int auto_respond_week = 0x0f;
        private int auto_respond_from;
        private int auto_respond_to;
        private int auto_respond_voice;

        public int getAuto_respond_from() {
            return auto_respond_from;
        }

        public int getAuto_respond_to() {
            return auto_respond_to;
        }

        public int getAuto_respond_voice() {
            return auto_respond_voice;
        }

        public int getAuto_respond_week() {
            return auto_respond_week;
        }

        /**
         * Despite the is prefix, this returns the raw int switch value, so callers must compare it
         * themselves.
         */
        public int isAuto_respond_switch() {
            return auto_respond_switch;
        }

        public void setAuto_respond_from(int auto_respond_from) {
            this.auto_respond_from = auto_respond_from;
        }

        /**
         * Stores any int as given; nothing limits the switch to particular values.
         */
        public void setAuto_respond_switch(int auto_respond_switch) {
            this.auto_respond_switch = auto_respond_switch;
        }

        public void setAuto_respond_to(int auto_respond_to) {
            this.auto_respond_to = auto_respond_to;
        }

        public void setAuto_respond_voice(int auto_respond_voice) {
            this.auto_respond_voice = auto_respond_voice;
        }

        public void setAuto_respond_week(int auto_respond_week) {
            this.auto_respond_week = auto_respond_week;
        }
    }

    /**
     * Unlike the other nested beans, this one has non-zero starting values: auto_response_switch
     * is 1 and auto_response_week is 0x3e, while voice starts at 0 and the week data at null.
     */
    public static class AutoResponseBean {
        private int auto_response_switch=1;
        private int auto_response_week = 0x3e;
        private int auto_response_voice;
        /**
         * Untyped holder; whatever object is set comes back as is, so callers must cast it to the
         * type that was stored.
         */
        private Object auto_response_week_data;

        public int getAuto_response_switch() {
            return auto_response_switch;
        }

        public int getAuto_response_voice() {
            return auto_response_voice;
        }

        public int getAuto_response_week() {
            return auto_response_week;
        }

        public Object getAuto_response_week_data() {
            return auto_response_week_data;
        }

        public void setAuto_response_switch(int auto_response_switch) {
            this.auto_response_switch = auto_response_switch;
        }

        public void setAuto_response_voice(int auto_response_voice) {
            this.auto_response_voice = auto_response_voice;
        }

        /**
         * Replaces the 0x3e starting value with the given int unchanged.
         */
        public void setAuto_response_week(int auto_response_week) {
            this.auto_response_week = auto_response_week;
        }

        public void setAuto_response_week_data(Object auto_response_week_data) {
            this.auto_response_week_data = auto_response_week_data;
        }
    }

    /**
     * Holds work_mode, re_trigger and clip_length as package-private ints that default to 0.
     */
    public static class WorkModeBean {
        int work_mode;
        int re_trigger;
        int clip_length;

        public int getClip_length() {
            return clip_length;
        }

        public int getRe_trigger() {
            return re_trigger;
        }

        public int getWork_mode() {
            return work_mode;
        }

        public void setClip_length(int clip_length) {
            this.clip_length = clip_length;
        }

        public void setRe_trigger(int re_trigger) {
            this.re_trigger = re_trigger;
        }

        public void setWork_mode(int work_mode) {
            this.work_mode = work_mode;
        }
    }

    /**
     * Holds used, total, free and card_state; nothing checks that used plus free equals total.
     */
    public static class StorageBean {
        private int used;
        private int total;
        private int free;
        private int card_state;

        public int getCard_state() {
            return card_state;
        }

        public int getFree() {
            return free;
        }

        public int getTotal() {
            return total;
        }

        public int getUsed() {
            return used;
        }

        public void setCard_state(int card_state) {
            this.card_state = card_state;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }

}
