/*
 * Models a page of order records: a reported count and a list of ListDTO entries. Each entry has
 * identifiers, start and end times, a member value, an amount, a title and status strings. The
 * size field is stored as sent and is not checked against list.size(), and list may be null when
 * never set. Only the entries implement Serializable, so a single ListDTO can be passed on by
 * itself.
 */
package com.fenroto.xmapi.bean;

import java.io.Serializable;
import java.util.List;

public class XMOrderListBean {
    /**
     * size : 2
     * list : [{"order_id":"0_220606162653_WYB3F8CPZC","sn":"470C3YK2980426","start_time":1647073150,"end_time":1648407600,"member":0,"amount":44,"title":"Partial Recording","status":"success"},{"order_id":"0_220606162543_CPABETEUSW","sn":"470C3YK2980426","start_time":1646061753,"end_time":1647073150,"member":0,"amount":88,"title":"Partial Recording","status":"success"}]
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
     * Implements Serializable so one entry can be stored or handed on through Java serialization
     * apart from the outer list.
     */
    public static class ListDTO implements Serializable {
        /**
         * order_id : 0_220606162653_WYB3F8CPZC
         * sn : 470C3YK2980426
         * start_time : 1647073150
         * end_time : 1648407600
         * member : 0
         * amount : 44
         * title : Partial Recording
         * status : success
         */

        private String order_id, sn, status, title;
        private long start_time, end_time;
        /**
         * The sub_status field does not appear in the sample above and stays 0 unless set.
         */
        private int member, amount, sub_status;

        public int getAmount() {
            return amount;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getMember() {
            return member;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getSn() {
            return sn;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public int getSub_status() {
            return sub_status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns true only when member is exactly 1. A 0, as in the sample entries, or any other
         * value gives false.
         */
        public boolean isFreeMember(){
            return member == 1;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSub_status(int sub_status) {
            this.sub_status = sub_status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
