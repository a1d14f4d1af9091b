/*
 * Pairs a serial number with a product string. Both are set through the constructor and can still
 * be changed through the setters, and neither value is checked for null.
 */
package com.fenroto.xmapi.entity;

public class SNProductParams {

    private String sn,product;

    public SNProductParams(String sn, String product) {
        this.sn = sn;
        this.product = product;
    }

    public String getProduct() {
        return product;
    }

    public String getSn() {
        return sn;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
