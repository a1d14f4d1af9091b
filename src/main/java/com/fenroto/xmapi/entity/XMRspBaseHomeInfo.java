/*
 * A plain data holder for one device record and the XMRspCameraInfo entries listed under it, with
 * one private field per value and a getter and setter for each. No constructor is declared, so
 * every field starts at Java's default of null, 0 or false until something assigns it. The only
 * getter with logic is getDevice_name, which substitutes the serial number for a missing name;
 * every other getter returns the stored value as is. No method checks ranges or keeps related
 * fields in step, such as the card sizes, or the camera list against its count.
 */
package com.fenroto.xmapi.entity;

import android.text.TextUtils;

import java.util.List;

public class XMRspBaseHomeInfo {

    /**
     * device_did, p2p_connect, p2p_password and service_string also appear, under the same names,
     * in XMRspBaseHomeInfoV2.DeviceExtendDTO.PlatformDTO.
     */
    private String device_did;
    private String device_sn;
    private String device_version;
    /**
     * This boolean online flag is kept apart from the int online_status below; setting one never
     * changes the other, so code that reads both must choose which one to use.
     */
    private boolean device_online;
    /**
     * language and encrypt are typed Object, so they hold whatever value was assigned, and callers
     * must check the runtime type before casting.
     */
    private Object language;
    private Object encrypt;
    private int device_type;
    private String device_model;
    private String device_name;//设备名
    private String mac_addr;
    private String cur_ssid;
    private String countries;
    /**
     * card_total, card_free and card_used are stored independently as longs; nothing here checks
     * that free plus used equals total.
     */
    private long card_total;
    private long card_free;
    private long card_used;
    private int motions_num;
    private int wifi_signal;
    private int card_state;
    private int zone;
    private String ip_addr;
    private long protected_time;
    private int share_level;
    private int auto_connect;
    private String p2p_password;
    private int p2p_connect;
    private int connect_method;
    private int time_format;
    private int speaker_alarm_vol;
    /**
     * The list is held by reference: getCamera_list returns this same object and setCamera_list
     * stores the caller's list, so changes made through either side show in both. It stays null
     * until set.
     */
    private List<XMRspCameraInfo> camera_list;
    /**
     * A separate count with no link to camera_list; it can differ from camera_list.size() because
     * neither setter updates the other.
     */
    private int camera_total;
    private String device_sub_ver;
    private String service_string;
    private int online_status;
    private int update_status;
    private int network_type;
    private String from_share;

    public String getDevice_did() {
        return device_did;
    }

    public void setDevice_did(String device_did) {
        this.device_did = device_did;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public boolean isDevice_online() {
        return device_online;
    }

    public void setDevice_online(boolean device_online) {
        this.device_online = device_online;
    }

    public Object getLanguage() {
        return language;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public Object getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(Object encrypt) {
        this.encrypt = encrypt;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    /**
     * Returns device_sn when device_name is null or has length 0, as TextUtils.isEmpty decides;
     * for example, a null name with sn "A1" gives "A1". A name of only spaces is not empty and is
     * returned unchanged, and if both fields are null the result is null.
     */
    public String getDevice_name() {
        return TextUtils.isEmpty(device_name)?device_sn:device_name;
    }

    /**
     * Stores the raw value, which may be null or empty; the fallback to the serial number happens
     * only on read, so the field keeps whatever was passed.
     */
    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getCur_ssid() {
        return cur_ssid;
    }

    public void setCur_ssid(String cur_ssid) {
        this.cur_ssid = cur_ssid;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public long getCard_total() {
        return card_total;
    }

    public void setCard_total(long card_total) {
        this.card_total = card_total;
    }

    public long getCard_free() {
        return card_free;
    }

    public void setCard_free(long card_free) {
        this.card_free = card_free;
    }

    public long getCard_used() {
        return card_used;
    }

    public void setCard_used(long card_used) {
        this.card_used = card_used;
    }

    public int getMotions_num() {
        return motions_num;
    }

    public void setMotions_num(int motions_num) {
        this.motions_num = motions_num;
    }

    public int getWifi_signal() {
        return wifi_signal;
    }

    public void setWifi_signal(int wifi_signal) {
        this.wifi_signal = wifi_signal;
    }

    public int getCard_state() {
        return card_state;
    }

    public void setCard_state(int card_state) {
        this.card_state = card_state;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public long getProtected_time() {
        return protected_time;
    }

    public void setProtected_time(long protected_time) {
        this.protected_time = protected_time;
    }

    public int getShare_level() {
        return share_level;
    }

    public void setShare_level(int share_level) {
        this.share_level = share_level;
    }

    public int getAuto_connect() {
        return auto_connect;
    }

    public void setAuto_connect(int auto_connect) {
        this.auto_connect = auto_connect;
    }

    public String getP2p_password() {
        return p2p_password;
    }

    public void setP2p_password(String p2p_password) {
        this.p2p_password = p2p_password;
    }

    public int getP2p_connect() {
        return p2p_connect;
    }

    public void setP2p_connect(int p2p_connect) {
        this.p2p_connect = p2p_connect;
    }

    public int getTime_format() {
        return time_format;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public int getSpeaker_alarm_vol() {
        return speaker_alarm_vol;
    }

    public void setSpeaker_alarm_vol(int speaker_alarm_vol) {
        this.speaker_alarm_vol = speaker_alarm_vol;
    }

    public List<XMRspCameraInfo> getCamera_list() {
        return camera_list;
    }

    public void setCamera_list(List<XMRspCameraInfo> camera_list) {
        this.camera_list = camera_list;
    }

    public int getCamera_total() {
        return camera_total;
    }

    public void setCamera_total(int camera_total) {
        this.camera_total = camera_total;
    }

    public String getDevice_sub_ver() {
        return device_sub_ver;
    }

    public void setDevice_sub_ver(String device_sub_ver) {
        this.device_sub_ver = device_sub_ver;
    }

    public String getService_string() {
        return service_string;
    }

    public void setService_string(String service_string) {
        this.service_string = service_string;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public int getConnect_method() {
        return connect_method;
    }

    public void setConnect_method(int connect_method) {
        this.connect_method = connect_method;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    /**
     * from_share is a String while share_level is an int, and the two are set separately with no
     * link between them.
     */
    public String getFrom_share() {
        return from_share;
    }

    public void setFrom_share(String from_share) {
        this.from_share = from_share;
    }
}
