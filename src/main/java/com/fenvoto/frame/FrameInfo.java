/*
 * Mutable record of one frame's metadata: number, timestamp, size, id, type, format and status.
 * The fields are public and also mirrored by plain getters and setters, so either style of access
 * reads and writes the same values; VideoStatistics passes instances to its collector.
 */
package com.fenvoto.frame;

/**
 * 帧信息
 */
public class FrameInfo {
    // 编号
    public int number;
    // 时间戳
    public long timestamp;
    public long size;
    public long id; // 帧id
    // 帧类型
	public int type;
	// 帧格式
	public int format;
    // 帧状态
	public int status;

    /**
     * Leaves every field at zero until setters or direct assignments fill it in.
     */
    public FrameInfo() {
    }

    public int getFormat() {
        return format;
    }

    public long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }


    public void setFormat(int format) {
        this.format = format;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
