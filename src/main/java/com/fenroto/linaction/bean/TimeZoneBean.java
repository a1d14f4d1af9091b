/*
 * Mutable bean for one time zone entry: names, pinyin, GMT label, id, region, an int offset and a
 * selection flag, read and written through getters and setters. The name field can only be set,
 * and it appears in toString without quotes. The isSelect flag is left out of toString, so two
 * beans that differ only in selection print the same.
 */
package com.fenroto.linaction.bean;

public class TimeZoneBean {

    private String pinYin;
    private String gmt;
    private String localName;
    private String id;
    private String region;
    private int offset;
    private String name;
    private boolean isSelect;

    public String getGmt() {
        return gmt;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Selection state that list code can toggle. It is not part of toString.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Builds a debug string of every field except isSelect, with the string fields wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        return "TimeZoneBean{" +
            "pinYin='" + pinYin + '\'' +
            ", gmt='" + gmt + '\'' +
            ", localName='" + localName + '\'' +
            ", id='" + id + '\'' +
            ", region='" + region + '\'' +
            ", offset=" + offset +
            ", name=" + name +
            '}';
    }
}
