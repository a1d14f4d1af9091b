/*
 * Holds one city's data as a plain mutable bean: two id strings, a display name, a pinyin form,
 * two integers, a local marker and a current name, each read and written through a getter and
 * setter pair. toString builds a debug text from the ids, name and pinyin.
 */
package com.fenroto.xm_login_adorcam.entity;

import com.fenroto.android.StringUtils;

public class CityVo {

    private boolean isLocal;
    private int code;
    private int flag;
    private String cityId2;
    private String cityId3;
    private String cityName;
    private String pinYin;
    /**
     * Starts as an empty string rather than null, so getCurrentName returns "" until the setter is
     * called.
     */
    private String currentName = "";

    public String getCityId2() {
        return cityId2;
    }

    public String getCityId3() {
        return cityId3;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCode() {
        return code;
    }

    public String getCurrentName() {
        return currentName;
    }

    public int getFlag() {
        return flag;
    }

    public String getPinYin() {
        return pinYin;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setCityId2(String cityId2) {
        this.cityId2 = cityId2;
    }

    public void setCityId3(String cityId3) {
        this.cityId3 = cityId3;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public String toString() {
        // The builder carries the first labelled fields and is passed to StringUtils.appendField
        // with cityId3 and the closing text; code, flag, isLocal and currentName never appear in
        // the output.
        return StringUtils.appendField(new StringBuilder()
                        .append("CityVo{cityId='").append(cityId2)
                        .append("', cityName='").append(cityName)
                        .append("', pinYin='").append(pinYin)
                        .append("', cityId2='")
                , cityId3, "'}");
    }

    public CityVo() {
    }

    /**
     * Only the id and name are set here; code and flag stay 0, isLocal stays false and currentName
     * stays empty.
     */
    public CityVo(String cityId2, String cityName) {
        this.cityId2 = cityId2;
        this.cityName = cityName;
    }
}
