/*
 * Mutable record of P2P session statistics, split into nested sections: header, client, p2p,
 * av_stream and a Test timing block. The constructor calls reset, which creates fresh header,
 * client, p2p and av_stream objects whose fields all hold Java defaults. Test is kept apart:
 * getTest creates it lazily and reset does not replace it, so test timings outlive a reset. The
 * nested P2pInfoDTO is never created here, so it stays null until a caller sets it.
 */
package com.xm.xm_log_lib.statistics;

public class LogP2PInfo {

    private LogP2PInfo.AvStreamDTO av_stream;
    private LogP2PInfo.ClientDTO client;
    private LogP2PInfo.HeaderDTO header;
    private LogP2PInfo.P2pDTO p2p;
    /**
     * Not touched by reset or the constructor. It is null until getTest or setTest runs.
     */
    private LogP2PInfo.Test test;

    /**
     * Because of this call, the four sections are non-null from construction onward, unless a
     * setter later stores null.
     */
    public LogP2PInfo() {
        reset();
    }

    public LogP2PInfo.AvStreamDTO getAv_stream() {
        return av_stream;
    }

    public LogP2PInfo.ClientDTO getClient() {
        return client;
    }

    public LogP2PInfo.HeaderDTO getHeader() {
        return header;
    }

    public LogP2PInfo.P2pDTO getP2p() {
        return p2p;
    }

    public LogP2PInfo.Test getTest() {
        // Lazy creation means getTest never returns null. Once the object exists, the same
        // instance is returned each time, so callers update it in place.
        if (test == null) {
            test = new LogP2PInfo.Test();
        }
        return test;
    }

    /**
     * Replaces the four sections with new objects, so numbers read 0 and strings read null again.
     * References a caller still holds to the old objects no longer belong to this record, and test
     * is left as it was.
     */
    public void reset() {

        header = new LogP2PInfo.HeaderDTO();
        client = new LogP2PInfo.ClientDTO();
        p2p = new LogP2PInfo.P2pDTO();
        av_stream = new LogP2PInfo.AvStreamDTO();

    }

    /**
     * The section setters accept null, and the matching getter then returns null.
     */
    public void setAv_stream(LogP2PInfo.AvStreamDTO av_stream) {
        this.av_stream = av_stream;
    }

    public void setClient(LogP2PInfo.ClientDTO client) {
        this.client = client;
    }

    public void setHeader(LogP2PInfo.HeaderDTO header) {
        this.header = header;
    }

    public void setP2p(LogP2PInfo.P2pDTO p2p) {
        this.p2p = p2p;
    }

    /**
     * Passing null here makes the next getTest call allocate a fresh Test with all values at zero.
     */
    public void setTest(LogP2PInfo.Test test) {
        this.test = test;
    }

    /**
     * Video stream figures. Counters such as totals, fps and averages are int, while the time,
     * first_consume and total fields are long; all are 0 after reset.
     */
    public static class AvStreamDTO {

        private int v_stream_avg;
        private int v_stream_f_total;
        private long v_stream_first_consume;
        private int v_stream_fps;
        private int v_stream_if_total;
        private int v_stream_lose_total;
        private long v_stream_time;
        private long v_stream_total;

        public int getV_stream_avg() {
            return v_stream_avg;
        }

        public int getV_stream_f_total() {
            return v_stream_f_total;
        }

        public long getV_stream_first_consume() {
            return v_stream_first_consume;
        }

        public int getV_stream_fps() {
            return v_stream_fps;
        }

        public int getV_stream_if_total() {
            return v_stream_if_total;
        }

        public int getV_stream_lose_total() {
            return v_stream_lose_total;
        }

        public long getV_stream_time() {
            return v_stream_time;
        }

        public long getV_stream_total() {
            return v_stream_total;
        }

        public void setV_stream_avg(int v_stream_avg) {
            this.v_stream_avg = v_stream_avg;
        }

        public void setV_stream_f_total(int v_stream_f_total) {
            this.v_stream_f_total = v_stream_f_total;
        }

        public void setV_stream_first_consume(long v_stream_first_consume) {
            this.v_stream_first_consume = v_stream_first_consume;
        }

        public void setV_stream_fps(int v_stream_fps) {
            this.v_stream_fps = v_stream_fps;
        }

        public void setV_stream_if_total(int v_stream_if_total) {
            this.v_stream_if_total = v_stream_if_total;
        }

        public void setV_stream_lose_total(int v_stream_lose_total) {
            this.v_stream_lose_total = v_stream_lose_total;
        }

        public void setV_stream_time(long v_stream_time) {
            this.v_stream_time = v_stream_time;
        }

        public void setV_stream_total(long v_stream_total) {
            this.v_stream_total = v_stream_total;
        }
    }

    /**
     * Describes the client device and app. After reset the strings are null and network is 0.
     */
    public static class ClientDTO {

        private String app_id;
        private String mfr;
        private String model;
        private int network;
        private String system;
        private String system_ver;

        public String getApp_id() {
            return app_id;
        }

        public String getMfr() {
            return mfr;
        }

        public String getModel() {
            return model;
        }

        public int getNetwork() {
            return network;
        }

        public String getSystem() {
            return system;
        }

        public String getSystem_ver() {
            return system_ver;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setMfr(String mfr) {
            this.mfr = mfr;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public void setSystem_ver(String system_ver) {
            this.system_ver = system_ver;
        }
    }

    /**
     * Four identifying strings, all null after reset.
     */
    public static class HeaderDTO {

        private String log_ver;
        private String product;
        private String sdk_ver;
        private String sn;

        public String getLog_ver() {
            return log_ver;
        }

        public String getProduct() {
            return product;
        }

        public String getSdk_ver() {
            return sdk_ver;
        }

        public String getSn() {
            return sn;
        }

        public void setLog_ver(String log_ver) {
            this.log_ver = log_ver;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setSdk_ver(String sdk_ver) {
            this.sdk_ver = sdk_ver;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }

    /**
     * Connection outcome and cost, with id and platform strings. reset does not allocate p2p_info,
     * so getP2p_info returns null until setP2p_info is called.
     */
    public static class P2pDTO {
        private long p2p_connect_consume;
        private int p2p_connect_status;
        private String p2p_id;
        private LogP2PInfo.P2pDTO.P2pInfoDTO p2p_info;
        private String p2p_platform;

        public long getP2p_connect_consume() {
            return p2p_connect_consume;
        }

        public int getP2p_connect_status() {
            return p2p_connect_status;
        }

        public String getP2p_id() {
            return p2p_id;
        }

        public LogP2PInfo.P2pDTO.P2pInfoDTO getP2p_info() {
            return p2p_info;
        }

        public String getP2p_platform() {
            return p2p_platform;
        }

        public void setP2p_connect_consume(long p2p_connect_consume) {
            this.p2p_connect_consume = p2p_connect_consume;
        }

        public void setP2p_connect_status(int p2p_connect_status) {
            this.p2p_connect_status = p2p_connect_status;
        }

        public void setP2p_id(String p2p_id) {
            this.p2p_id = p2p_id;
        }

        public void setP2p_info(LogP2PInfo.P2pDTO.P2pInfoDTO p2p_info) {
            this.p2p_info = p2p_info;
        }

        public void setP2p_platform(String p2p_platform) {
            this.p2p_platform = p2p_platform;
        }

        /**
         * Pairs an int model with the remote IP string; both keep their defaults until set.
         */
        public static class P2pInfoDTO {
            private int model;
            private String remote_ip;

            public int getModel() {
                return model;
            }

            public String getRemote_ip() {
                return remote_ip;
            }

            public void setModel(int model) {
                this.model = model;
            }

            public void setRemote_ip(String remote_ip) {
                this.remote_ip = remote_ip;
            }
        }
    }

    /**
     * 自定义的测试时间
     */
    public static class Test {
        /**
         * Four timestamps in whatever unit callers store; each starts at 0, and only the start and
         * stream times are used by getIntervalTime.
         */
        private long p2p_connected_time;
        private long p2p_end_time;
        private long p2p_start_time;
        private long p2p_stream_time;

        /**
         * 测试记录有效
         */
        private boolean isValid;

        /**
         * Gives stream time minus start time. For example, start 1000 and stream 1850 give 850; if
         * only start is set, the result is -1000. The connected and end times take no part.
         */
        public long getIntervalTime() {
            return p2p_stream_time - p2p_start_time;
        }

        public long getP2p_connected_time() {
            return p2p_connected_time;
        }

        public long getP2p_end_time() {
            return p2p_end_time;
        }

        public long getP2p_start_time() {
            return p2p_start_time;
        }

        public long getP2p_stream_time() {
            return p2p_stream_time;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setP2p_connected_time(long p2p_connected_time) {
            this.p2p_connected_time = p2p_connected_time;
        }

        public void setP2p_end_time(long p2p_end_time) {
            this.p2p_end_time = p2p_end_time;
        }

        public void setP2p_start_time(long p2p_start_time) {
            this.p2p_start_time = p2p_start_time;
        }

        public void setP2p_stream_time(long p2p_stream_time) {
            this.p2p_stream_time = p2p_stream_time;
        }

        /**
         * Bean-style boolean naming: the getter is isValid and the setter is setValid.
         */
        public void setValid(boolean valid) {
            isValid = valid;
        }
    }

}
