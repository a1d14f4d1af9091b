/*
 * A plain data holder for one camera's state, almost all of it int values, plus a nested
 * CameraCodec for stream format. Most getters return the field as stored. getCamera_name falls
 * back to the serial number, and the three volume getters clamp negative values to zero by
 * overwriting the field, so reading a volume can change the object. CameraCodec adds a toString
 * that builds a description of its five fields through StringUtils.wrap. No method ties related
 * fields together, so values such as the two online fields or the snooze times stay exactly as
 * assigned.
 */
package com.fenroto.xmapi.entity;

import android.text.TextUtils;

import com.fenroto.android.StringUtils;

public class XMRspCameraInfo {
    private String camera_sn;
    private String camera_name;
    private String camera_model;
    private int work_mode;
    private int camera_type;
    /**
     * online_status (int) and camera_online (boolean) are separate fields; neither setter touches
     * the other, so they can disagree.
     */
    private int online_status;
    private boolean camera_online;
    private int camera_on;
    private int clip_length;
    private int re_trigger;
    /**
     * base_alarm_state and camera_alarm_state are two independent ints with plain accessors;
     * nothing here derives one from the other.
     */
    private int base_alarm_state;
    private int camera_alarm_state;
    private int cloud_status;
    private int event_num;
    /**
     * battery, wifi_signal and the other int fields are stored without range checks, so any int
     * that is set is returned as is.
     */
    private int battery;
    private int scene_mode;
    private int power_freq;
    private int light_status;
    private int pir_state;
    private int pir_sen;
    private int pir_detect_type;
    private int radar_sen;
    private int radar_status;
    private int mic_state;
    private int speaker_state;
    private int spotlight_state;
    private int vision_state;
    private int video_quality;
    private int mirror_mode;
    private int wide_dyna_range;
    private int record_state;
    private int push_state;
    private int usb_status;
    private int charge_mode;
    private int wifi_signal;
    private int tamper_state;
    private int snoozed_state;
    /**
     * snoozed_start and snoozed_end are stored as longs with no check that start comes before end
     * or that snoozed_state agrees with them.
     */
    private long snoozed_start;
    private long snoozed_end;
    private int company_logo;
    private int osd_logo;
    private int camera_channel;
    private int update_status;
    private int latest_ver;
    /**
     * The three volume fields from here down are the only ones whose getters change the value:
     * each negative is forced to 0 on read, and none is capped above.
     */
    private int speaker_alarm_vol;
    private int mic_vol;
    private int speaker_vol;
    private int video_width;
    private int video_height;

    /**
     * Null until setCamera_codec is called; once set, its channel_count starts at 1 unless
     * overwritten.
     */
    private CameraCodec camera_codec;

    /**
     * camera_sn is what getCamera_name shows when no name is stored, so if both are null the
     * camera's name reads as null.
     */
    public String getCamera_sn() {
        return camera_sn;
    }

    public void setCamera_sn(String camera_sn) {
        this.camera_sn = camera_sn;
    }

    /**
     * Falls back to camera_sn when camera_name is null or zero-length; for example, name "" with
     * sn "C9" returns "C9". A name of only spaces is returned as is, and this read never changes
     * the stored camera_name.
     */
    public String getCamera_name() {
        return TextUtils.isEmpty(camera_name)?camera_sn:camera_name;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public String getCamera_model() {
        return camera_model;
    }

    public void setCamera_model(String camera_model) {
        this.camera_model = camera_model;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    public int getCamera_type() {
        return camera_type;
    }

    public void setCamera_type(int camera_type) {
        this.camera_type = camera_type;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public boolean isCamera_online() {
        return camera_online;
    }

    public void setCamera_online(boolean camera_online) {
        this.camera_online = camera_online;
    }

    public int getCamera_on() {
        return camera_on;
    }

    public void setCamera_on(int camera_on) {
        this.camera_on = camera_on;
    }

    public int getClip_length() {
        return clip_length;
    }

    public void setClip_length(int clip_length) {
        this.clip_length = clip_length;
    }

    public int getRe_trigger() {
        return re_trigger;
    }

    public void setRe_trigger(int re_trigger) {
        this.re_trigger = re_trigger;
    }

    public int getBase_alarm_state() {
        return base_alarm_state;
    }

    public void setBase_alarm_state(int base_alarm_state) {
        this.base_alarm_state = base_alarm_state;
    }

    public int getCamera_alarm_state() {
        return camera_alarm_state;
    }

    public void setCamera_alarm_state(int camera_alarm_state) {
        this.camera_alarm_state = camera_alarm_state;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public int getEvent_num() {
        return event_num;
    }

    public void setEvent_num(int event_num) {
        this.event_num = event_num;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getScene_mode() {
        return scene_mode;
    }

    public void setScene_mode(int scene_mode) {
        this.scene_mode = scene_mode;
    }

    public int getPower_freq() {
        return power_freq;
    }

    public void setPower_freq(int power_freq) {
        this.power_freq = power_freq;
    }

    public int getLight_status() {
        return light_status;
    }

    public void setLight_status(int light_status) {
        this.light_status = light_status;
    }

    public int getPir_state() {
        return pir_state;
    }

    public void setPir_state(int pir_state) {
        this.pir_state = pir_state;
    }

    public int getPir_sen() {
        return pir_sen;
    }

    public void setPir_sen(int pir_sen) {
        this.pir_sen = pir_sen;
    }

    public int getPir_detect_type() {
        return pir_detect_type;
    }

    public void setPir_detect_type(int pir_detect_type) {
        this.pir_detect_type = pir_detect_type;
    }

    public int getRadar_sen() {
        return radar_sen;
    }

    public void setRadar_sen(int radar_sen) {
        this.radar_sen = radar_sen;
    }

    public int getRadar_status() {
        return radar_status;
    }

    public void setRadar_status(int radar_status) {
        this.radar_status = radar_status;
    }

    public int getMic_state() {
        return mic_state;
    }

    public void setMic_state(int mic_state) {
        this.mic_state = mic_state;
    }

    public int getSpeaker_state() {
        return speaker_state;
    }

    public void setSpeaker_state(int speaker_state) {
        this.speaker_state = speaker_state;
    }

    public int getSpotlight_state() {
        return spotlight_state;
    }

    public void setSpotlight_state(int spotlight_state) {
        this.spotlight_state = spotlight_state;
    }

    public int getVision_state() {
        return vision_state;
    }

    public void setVision_state(int vision_state) {
        this.vision_state = vision_state;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public int getMirror_mode() {
        return mirror_mode;
    }

    public void setMirror_mode(int mirror_mode) {
        this.mirror_mode = mirror_mode;
    }

    public int getWide_dyna_range() {
        return wide_dyna_range;
    }

    public void setWide_dyna_range(int wide_dyna_range) {
        this.wide_dyna_range = wide_dyna_range;
    }

    public int getRecord_state() {
        return record_state;
    }

    public void setRecord_state(int record_state) {
        this.record_state = record_state;
    }

    public int getPush_state() {
        return push_state;
    }

    public void setPush_state(int push_state) {
        this.push_state = push_state;
    }

    public int getUsb_status() {
        return usb_status;
    }

    public void setUsb_status(int usb_status) {
        this.usb_status = usb_status;
    }

    public int getCharge_mode() {
        return charge_mode;
    }

    public void setCharge_mode(int charge_mode) {
        this.charge_mode = charge_mode;
    }

    public int getWifi_signal() {
        return wifi_signal;
    }

    public void setWifi_signal(int wifi_signal) {
        this.wifi_signal = wifi_signal;
    }

    public int getTamper_state() {
        return tamper_state;
    }

    public void setTamper_state(int tamper_state) {
        this.tamper_state = tamper_state;
    }

    public int getSnoozed_state() {
        return snoozed_state;
    }

    public void setSnoozed_state(int snoozed_state) {
        this.snoozed_state = snoozed_state;
    }

    public long getSnoozed_start() {
        return snoozed_start;
    }

    public void setSnoozed_start(long snoozed_start) {
        this.snoozed_start = snoozed_start;
    }

    public long getSnoozed_end() {
        return snoozed_end;
    }

    public void setSnoozed_end(long snoozed_end) {
        this.snoozed_end = snoozed_end;
    }

    public int getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(int company_logo) {
        this.company_logo = company_logo;
    }

    public int getOsd_logo() {
        return osd_logo;
    }

    public void setOsd_logo(int osd_logo) {
        this.osd_logo = osd_logo;
    }

    public int getCamera_channel() {
        return camera_channel;
    }

    public void setCamera_channel(int camera_channel) {
        this.camera_channel = camera_channel;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public int getLatest_ver() {
        return latest_ver;
    }

    public void setLatest_ver(int latest_ver) {
        this.latest_ver = latest_ver;
    }

    public int getSpeaker_alarm_vol() {
        // Clamps only the low end: a stored -3 is rewritten to 0 and 0 is returned, while a stored
        // 120 comes back as 120. Because of the write, the first read replaces a negative value
        // for good, so later calls can no longer see it.
        if(speaker_alarm_vol<0){
            speaker_alarm_vol = 0;
        }
        return speaker_alarm_vol;
    }

    public void setSpeaker_alarm_vol(int speaker_alarm_vol) {
        // Accepts any int, negatives included; the clamp waits until the next getSpeaker_alarm_vol
        // call.
        this.speaker_alarm_vol = speaker_alarm_vol;
    }

    public int getMic_vol() {
        // Same read-time clamp as getSpeaker_alarm_vol: -1 becomes 0 both in the field and in the
        // result, and there is no upper bound.
        if(mic_vol<0) mic_vol = 0;
        return mic_vol;
    }

    public void setMic_vol(int mic_vol) {
        // Stores negatives as given; they remain until getMic_vol is next called.
        this.mic_vol = mic_vol;
    }

    public int getSpeaker_vol() {
        // Read-time clamp again: for example, speaker_vol -10 becomes 0, while 5 stays 5.
        if(speaker_vol<0) speaker_vol = 0;
        return speaker_vol;
    }

    /**
     * Stores the value unchecked; a negative remains until getSpeaker_vol next runs.
     */
    public void setSpeaker_vol(int speaker_vol) {
        this.speaker_vol = speaker_vol;
    }

    /**
     * video_width and video_height are independent ints; no getter derives one from the other or
     * from video_quality.
     */
    public int getVideo_width() {
        return video_width;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    public int getVideo_height() {
        return video_height;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    /**
     * Returns the stored CameraCodec reference itself, so changes made through it alter this
     * camera's codec data.
     */
    public CameraCodec getCamera_codec() {
        return camera_codec;
    }

    /**
     * Replaces the whole codec object; passing null removes it, and later getCamera_codec calls
     * return null.
     */
    public void setCamera_codec(CameraCodec camera_codec) {
        this.camera_codec = camera_codec;
    }

    /**
     * Format settings for a camera stream; camera_model repeats the outer class's field name but
     * is a separate value that nothing here keeps in step.
     */
    public static class CameraCodec {

        private String video_codec;
        /**
         * The only field in these files with an initializer: a CameraCodec that never gets a
         * setChannel_count call reports 1 channel, while an explicit 0 is kept.
         */
        private int channel_count=1;
        /**
         * sample_rate has no initializer and reads 0 until set.
         */
        private int sample_rate;
        private String audio_codec;
        private String camera_model;

        public String getVideo_codec() {
            return video_codec;
        }

        /**
         * Codec names are kept as the strings given; nothing here checks them against a known set.
         */
        public void setVideo_codec(String video_codec) {
            this.video_codec = video_codec;
        }

        public int getChannel_count() {
            return channel_count;
        }

        public void setChannel_count(int channel_count) {
            this.channel_count = channel_count;
        }

        public int getSample_rate() {
            return sample_rate;
        }

        public void setSample_rate(int sample_rate) {
            this.sample_rate = sample_rate;
        }

        public String getAudio_codec() {
            return audio_codec;
        }

        public void setAudio_codec(String audio_codec) {
            this.audio_codec = audio_codec;
        }

        public String getCamera_model() {
            return camera_model;
        }

        public void setCamera_model(String camera_model) {
            this.camera_model = camera_model;
        }

        /**
         * Appends video_codec, channel_count, sample_rate and audio_codec to one StringBuilder in
         * quoted form, then passes that builder, camera_model and the closing "'}" to
         * StringUtils.wrap, whose result is returned; StringBuilder appends a null codec string as
         * the text null.
         */
        @Override
        public String toString() {
            return StringUtils.wrap(new StringBuilder("CameraCodec{video_codec='").append(video_codec).append("', channel_count=")
                    .append(channel_count).append(", sample_rate=").append(sample_rate).append(", audio_codec='")
                    .append(audio_codec).append("', camera_model='"), camera_model, "'}");
        }
    }

}
