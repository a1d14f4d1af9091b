/*
 * Models a list of device thumbnails, each with a thumb_url string, a creation time, a serial
 * number and a thumb_path. The size field is stored as given and is not checked against the list
 * length, and list is null until set.
 */
package com.fenroto.xmapi.entity;

import java.util.List;

public class RspDeviceThumb {

    /**
     * size : 1
     * list : [{"thumb_url":"c7d6ab9d4b46d20b7e13a07ffb59d66e","thumb_create":1651990390,"sn":"469C3YJ2980283"}]
     */

    private int size;
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The thumb_path field does not appear in the sample reply and has its own setter, so it stays
     * null until assigned. The thumb_create field is long.
     */
    public static class ListDTO {
        /**
         * thumb_url : c7d6ab9d4b46d20b7e13a07ffb59d66e
         * thumb_create : 1651990390
         * sn : 469C3YJ2980283
         */

        private String thumb_url, thumb_path, sn;
        private long thumb_create;

        public String getSn() {
            return sn;
        }

        public long getThumb_create() {
            return thumb_create;
        }

        public String getThumb_path() {
            return thumb_path;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setThumb_create(long thumb_create) {
            this.thumb_create = thumb_create;
        }

        public void setThumb_path(String thumb_path) {
            this.thumb_path = thumb_path;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }
}
