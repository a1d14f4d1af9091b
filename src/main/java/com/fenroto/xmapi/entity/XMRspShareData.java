/*
 * Holds share records: a total and a list of ShareListDTO entries, each naming a user by name,
 * user_id and a long uuid and holding a list of DeviceListDTO entries. Each DeviceListDTO gives a
 * device sn with int share_state and share_level codes. All three classes implement Serializable,
 * so the whole tree can pass through Java serialization.
 */
package com.fenroto.xmapi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询分享列表信息ResBean
 */
public class XMRspShareData implements Serializable {

    /**
     * Not derived from share_list, so it can differ from share_list.size().
     */
    private int total;
    private List<ShareListDTO> share_list;

    public int getTotal() {
        return total;
    }

    public List<ShareListDTO> getShare_list() {
        return share_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setShare_list(List<ShareListDTO> share_list) {
        this.share_list = share_list;
    }

    /**
     * The outer object only serializes if this class and DeviceListDTO implement Serializable,
     * since share_list holds these objects. The List implementation used must be Serializable too,
     * as ArrayList is.
     */
    public static class ShareListDTO implements  Serializable{
        private String name;
        private String user_id;
        private long uuid;
        private List<DeviceListDTO> device_list;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public long getUuid() {
            return uuid;
        }

        public List<DeviceListDTO> getDevice_list() {
            return device_list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUuid(long uuid) {
            this.uuid = uuid;
        }

        public void setDevice_list(List<DeviceListDTO> device_list) {
            this.device_list = device_list;
        }

        public static class DeviceListDTO  implements  Serializable{
            private String device_sn;
            private int share_state;
            private int share_level;

            public String getDevice_sn() {
                return device_sn;
            }

            public int getShare_state() {
                return share_state;
            }

            public int getShare_level() {
                return share_level;
            }

            public void setDevice_sn(String device_sn) {
                this.device_sn = device_sn;
            }

            public void setShare_state(int share_state) {
                this.share_state = share_state;
            }

            public void setShare_level(int share_level) {
                this.share_level = share_level;
            }
        }
    }
}
