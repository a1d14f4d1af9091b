/*
 * Plain holder of one string field with a getter and a setter, and no checks.
 */
package com.fenroto.xm_add_device.bean;

/**
 * Payload of a BLE message that carries the camera's serial number.
 */
public class SNBean {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
