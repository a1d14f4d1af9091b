/*
 * Holder for a system notice, exposed through getters and setters: id, title, icon, style code,
 * redirect URL, button text, content and a close flag.
 */
package com.fenroto.android.entity;

public class SystemNoticeBean {

    private String notice_id;
    private String title;
    private String icon;
    private int style;
    private String redirect_url;
    private String button;
    private String content;
    private boolean close;
    /**
     * Starts true, unlike close and every other field, which stay null, 0 or false until a setter
     * runs.
     */
    private boolean canCancel = true;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
}
