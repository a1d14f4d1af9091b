/*
 * Serializable service entry with a title, info text and an isShow flag that starts false.
 */
package com.fenroto.android.entity;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    public String title;    //服务名称
    public String info;     //服务内容
    public boolean isShow;
    public ServiceBean(String title, String info) {
        this.title = title;
        this.info = info;
    }

}
