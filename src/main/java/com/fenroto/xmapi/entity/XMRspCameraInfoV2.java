/*
 * A plain data holder for one entry of XMRspBaseHomeInfoV2's child_list: identity strings, a type
 * and an online status as ints, and a DeviceInfo object, each with a bare getter and setter.
 */
package com.fenroto.xmapi.entity;

import com.fenroto.xmapi.bean.DeviceInfo;

public class XMRspCameraInfoV2 {
    private String child_model;
    private String child_sn;
    private String child_name;
    private int child_type;
    private String icon;
    private int online_status;
    private String product_id;
    /**
     * The same DeviceInfo type that the parent record uses for device_info; it is held by
     * reference and is null until set.
     */
    private DeviceInfo child_info;

    public String getChild_model() {
        return child_model;
    }

    public void setChild_model(String child_model) {
        this.child_model = child_model;
    }

    public String getChild_sn() {
        return child_sn;
    }

    public void setChild_sn(String child_sn) {
        this.child_sn = child_sn;
    }

    /**
     * Returns child_name as stored, even when null or empty; unlike
     * XMRspCameraInfo.getCamera_name, it never falls back to child_sn.
     */
    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public DeviceInfo getChild_info() {
        return child_info;
    }

    public void setChild_info(DeviceInfo child_info) {
        this.child_info = child_info;
    }
}
