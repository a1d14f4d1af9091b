/*
 * Plain holder for a city record, all as strings: two id variants, two name variants, a parent id,
 * a type and a pinyin string.
 */
package com.fenroto.android.entity;

import androidx.annotation.NonNull;

public class CityVo {
    private String cityId;
    private String cityId2;
    private String cityName;
    private String cityName2;
    private String parentId;
    private String cityType;
    private String pinYin;

    public CityVo() {
    }

    /**
     * Leaves cityId2, cityName2 and pinYin null; the empty constructor leaves every field null.
     */
    public CityVo(String cityId, String cityName, String parentId, String cityType) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.parentId = parentId;
        this.cityType = cityType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId2() {
        return cityId2;
    }

    public void setCityId2(String cityId2) {
        this.cityId2 = cityId2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName2() {
        return cityName2;
    }

    public void setCityName2(String cityName2) {
        this.cityName2 = cityName2;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only cityId, cityName, parentId and cityType, with "null" for unset ones. It ends
        // with a newline, so concatenating several results puts each on its own line.
        return "CityVo[" +
                "cityId = + " + cityId +
                ", cityName = " + cityName +
                ", parentId = " + parentId +
                ", cityType = " + cityType +
                "]\n";

    }
}
