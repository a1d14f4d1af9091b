/*
 * Models a list of event entries. Each entry pairs a type string, a display message, a creation
 * time, a status and an order payload, plus an optional expands object holding a serial number.
 * The outer class and every nested class implement Serializable, so a whole list or any single
 * entry can go through Java serialization as one object graph. Nested objects are returned as
 * stored, so message, payload or expands is null when never set, and callers must check before
 * reading their fields.
 */
package com.fenroto.xmapi.bean;

import java.io.Serializable;
import java.util.List;

public class XMOrderListEventBean implements Serializable {
    /**
     * size : 1
     * list : [{"type":"event","message":{"title":"SN ift_test3","label":"TEST","content":"Your recording feature will expire on 27 Dec. Please re-subscribe to keep the service available"},"create_time":1650878476,"payload":{"order_id":"0_220504225844_S97JIPKD61","service":0,"start_time":1651651200,"end_time":1656662400,"member":0},"status":0}]
     */

    private int size;
    /**
     * Kept exactly as given, so size may differ from the list length, and list is null until set.
     */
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
     * One event entry. Nothing in this class checks or interprets type or status; they are
     * returned exactly as stored.
     */
    public static class ListDTO implements Serializable {
        /**
         * type : event
         * message : {"title":"SN ift_test3","label":"TEST","content":"Your recording feature will expire on 27 Dec. Please re-subscribe to keep the service available"}
         * create_time : 1650878476
         * payload : {"order_id":"0_220504225844_S97JIPKD61","service":0,"start_time":1651651200,"end_time":1656662400,"member":0}
         * status : 0
         */

        private String type;
        private MessageDTO message;
        private long create_time;
        private PayloadDTO payload;
        /**
         * Does not appear in the sample above, so it stays null unless the reply or the setter
         * supplies it.
         */
        private ExpandsDTO expands;
        private int status;

        public long getCreate_time() {
            return create_time;
        }

        public ExpandsDTO getExpands() {
            return expands;
        }

        public MessageDTO getMessage() {
            return message;
        }

        public PayloadDTO getPayload() {
            return payload;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setExpands(ExpandsDTO expands) {
            this.expands = expands;
        }

        public void setMessage(MessageDTO message) {
            this.message = message;
        }

        public void setPayload(PayloadDTO payload) {
            this.payload = payload;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Holds the order details behind an event. The time fields are long, and service, member
         * and sub_status are int, all 0 until set.
         */
        public static class PayloadDTO implements Serializable {
            /**
             * order_id : 0_220504225844_S97JIPKD61
             * service : 0
             * start_time : 1651651200
             * end_time : 1656662400
             * member : 0
             */

            private String order_id;
            private long start_time, end_time;
            /**
             * The sub_status field is not in the sample payload and defaults to 0.
             */
            private int service,  member,sub_status;

            public long getEnd_time() {
                return end_time;
            }

            public int getMember() {
                return member;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getService() {
                return service;
            }

            public long getStart_time() {
                return start_time;
            }


            public int getSub_status() {
                return sub_status;
            }

            /**
             * Applies the same rule as the order list entries: true only when member equals 1.
             */
            public boolean isFreeMember(){
                return member == 1;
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

            public void setService(int service) {
                this.service = service;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public void setSub_status(int sub_status) {
                this.sub_status = sub_status;
            }
        }

        /**
         * Wraps only a serial number string, which is null when not sent.
         */
        public static class ExpandsDTO implements Serializable{

            private String sn;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }
        }

        /**
         * Holds three display strings: title, label and content. None of them is validated or
         * trimmed here.
         */
        public static class MessageDTO implements Serializable {
            /**
             * title : SN ift_test3
             * label : TEST
             * content : Your recording feature will expire on 27 Dec. Please re-subscribe to keep the service available
             */

            private String title, label, content;

            public String getContent() {
                return content;
            }

            public String getLabel() {
                return label;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
