/*
 * A second, nested shape of a device record: top-level identity fields, a DeviceInfo and a
 * DeviceUser object, an extension object that splits into P2P platform settings and codec
 * settings, and a child_list of XMRspCameraInfoV2 entries. All members are plain accessors except
 * isTencentP2P and isShangYunP2P, which classify the device by comparing the top-level platform
 * string against fixed literals. Unlike XMRspBaseHomeInfo, getDevice_name returns the stored value
 * with no fallback to device_sn.
 */
package com.fenroto.xmapi.entity;

import com.fenroto.xmapi.bean.DeviceInfo;
import com.fenroto.xmapi.bean.DeviceUser;

import java.util.List;

public class XMRspBaseHomeInfoV2 {
    private String product_id;
    private String device_sn;
    private String device_name;
    private String device_model;
    private DeviceInfo device_info;
    private String device_icon;
    private int device_type;
    private int online_status;
    /**
     * A plain String, distinct from DeviceExtendDTO's PlatformDTO field that is also named
     * platform; the two isXxxP2P checks read only this one.
     */
    private String platform;
    private int share_level;
    /**
     * Readable but not writable from this class: getDevice_user exists but no setter is declared,
     * so nothing here assigns the field.
     */
    private DeviceUser device_user;
    private DeviceExtendDTO device_extend;
    /**
     * Held by reference and null until set; getChild_list hands back the same list, so a caller's
     * edits change this object's state.
     */
    private List<XMRspCameraInfoV2> child_list;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getShare_level() {
        return share_level;
    }

    public void setShare_level(int share_level) {
        this.share_level = share_level;
    }


    public List<XMRspCameraInfoV2> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<XMRspCameraInfoV2> child_list) {
        this.child_list = child_list;
    }

    public DeviceUser getDevice_user() {
        return device_user;
    }

    public DeviceExtendDTO getDevice_extend() {
        return device_extend;
    }

    public void setDevice_extend(DeviceExtendDTO device_extend) {
        this.device_extend = device_extend;
    }

    /**
     * True only when platform equals the literal "TECENT" exactly, case included; calling equals
     * on the literal makes a null platform return false instead of throwing.
     */
    public boolean isTencentP2P(){
        return "TECENT".equals(platform);
    }

    /**
     * Uses the same literal-first comparison against "PPCS". The two checks cannot both be true,
     * and both return false for null or any other value, so a device can match neither.
     */
    public boolean isShangYunP2P(){
        return "PPCS".equals(platform);
    }

    /**
     * Groups the extension data into two parts, platform and codec, each null until set; callers
     * must null-check before reaching into either.
     */
    public static class DeviceExtendDTO {
        private PlatformDTO platform;
        private CodecDTO codec;

        public PlatformDTO getPlatform() {
            return platform;
        }

        public void setPlatform(PlatformDTO platform) {
            this.platform = platform;
        }

        public CodecDTO getCodec() {
            return codec;
        }

        public void setCodec(CodecDTO codec) {
            this.codec = codec;
        }

        /**
         * Connection settings held under the extension object; wake_key appears only here and not
         * in XMRspBaseHomeInfo.
         */
        public static class PlatformDTO {
            private String device_did;
            private int p2p_connect;
            private String p2p_password;
            private String wake_key;
            private String service_string;

            public String getDevice_did() {
                return device_did;
            }

            public void setDevice_did(String device_did) {
                this.device_did = device_did;
            }

            public int getP2p_connect() {
                return p2p_connect;
            }

            public void setP2p_connect(int p2p_connect) {
                this.p2p_connect = p2p_connect;
            }

            public String getP2p_password() {
                return p2p_password;
            }

            public void setP2p_password(String p2p_password) {
                this.p2p_password = p2p_password;
            }

            public String getWake_key() {
                return wake_key;
            }

            public void setWake_key(String wake_key) {
                this.wake_key = wake_key;
            }

            public String getService_string() {
                return service_string;
            }

            public void setService_string(String service_string) {
                this.service_string = service_string;
            }
        }

        /**
         * Codec description; channel_count has no initializer here, so it defaults to 0, unlike
         * XMRspCameraInfo.CameraCodec, where it starts at 1.
         */
        public static class CodecDTO {
            private String video_codec;
            private String audio_codec;
            private int channel_count;
            private int sample_rate;

            public String getVideo_codec() {
                return video_codec;
            }

            public void setVideo_codec(String video_codec) {
                this.video_codec = video_codec;
            }

            public String getAudio_codec() {
                return audio_codec;
            }

            public void setAudio_codec(String audio_codec) {
                this.audio_codec = audio_codec;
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
        }
    }
}
