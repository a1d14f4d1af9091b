/*
 * Public-field holder for a system notification with an optional nested dialog of confirm and
 * cancel texts; only isCanCancel starts true.
 */
package com.fenroto.android.entity;

public class SystemNotifyBean {

    public String system_id;
    public int flag;
    public String url;
    public String icon;
    public String title;
    public String content;
    public int style;
    public int required;
    public DialogBean dialog;
    public boolean isCanCancel = true;

    public static class DialogBean {
        public String confirm;
        public String cancel;
    }
}
