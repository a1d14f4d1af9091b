/*
 * Data holder for an ad response: a size, an activity id and a list of entries, each with a style
 * code, icon, close flag and a message holding body, title, URL and banner list. It has plain
 * getters and setters only. Nothing is checked or copied, so a list handed in is the same list
 * returned.
 */
package com.fenroto.android.entity;

import java.util.List;

public class ADBean {
    private int size;
    private String activity_id;
    /**
     * Null until setList runs, so callers of getList have to allow for that.
     */
    private List<ListDTO> list;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }


    /**
     * One ad entry; close is false and style is 0 when never set.
     */
    public static class ListDTO {
        private int style;
        private String icon;
        private MessageDTO message;
        private boolean close;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public MessageDTO getMessage() {
            return message;
        }

        public void setMessage(MessageDTO message) {
            this.message = message;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public static class MessageDTO {
            private String body;
            private String title;
            /**
             * Read and written through getBanner_page and setBanner_page, not through accessors
             * named after banner_list.
             */
            private List<BannerBean> banner_list;
            private String url;

            public List<BannerBean> getBanner_page() {
                return banner_list;
            }

            public void setBanner_page(List<BannerBean> banner_list) {
                this.banner_list = banner_list;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


}
