/*
 * Carries the fields of one audio/video stream packet header as public values that callers fill
 * and read directly. Two methods derive something from those fields: isLastPack compares the
 * packet count with the current packet number, and setResolution turns a numeric resolution code
 * into a width/height pair stored in m_VideoResolution. toString gives a one-line dump of most
 * fields for logging.
 */
package com.xm.sdk.struct.stream;

import java.util.Arrays;

public class AVStreamHeader {

    public int m_AVFrameRate;
    public byte[] bs;
    public int m_Cmd;
    public int m_CurPacketNum;
    public int m_EnType;
    public int m_FrameNum;
    public int m_FrameType;
    public int m_PacketCnt;
    public int m_PacketDataSize;
    public int m_Sign;
    public long m_TimeStamp;
    public int m_Ver;
    public int m_VideoFrameModel;
    public int m_VideoType;
    /**
     * Two-element array: index 0 holds the width and index 1 the height, as setResolution fills
     * it. It starts as {0, 0} until a known code is applied.
     */
    public int[] m_VideoResolution = new int[2];

    public int m_stream_type;

    public String test;

    /**
     * Prints the fields in a fixed order and leaves out bs, m_stream_type and test. The resolution
     * is shown through Arrays.toString, for example "[1280, 720]".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AVStreamHeader{m_Sign=");
        stringBuilder.append(this.m_Sign);
        stringBuilder.append(", m_Ver=");
        stringBuilder.append(this.m_Ver);
        stringBuilder.append(", m_EnType=");
        stringBuilder.append(this.m_EnType);
        stringBuilder.append(", m_FrameType=");
        stringBuilder.append(this.m_FrameType);
        stringBuilder.append(", m_FrameNum=");
        stringBuilder.append(this.m_FrameNum);
        stringBuilder.append(", m_PacketCnt=");
        stringBuilder.append(this.m_PacketCnt);
        stringBuilder.append(", m_CurPacketNum=");
        stringBuilder.append(this.m_CurPacketNum);
        stringBuilder.append(", m_PacketDataSize=");
        stringBuilder.append(this.m_PacketDataSize);
        stringBuilder.append(", m_VideoFrameModel=");
        stringBuilder.append(this.m_VideoFrameModel);
        stringBuilder.append(", m_VideoResolution=");
        stringBuilder.append(Arrays.toString(this.m_VideoResolution));
        stringBuilder.append(", m_AVFrameRate=");
        stringBuilder.append(this.m_AVFrameRate);
        stringBuilder.append(", m_TimeStamp=");
        stringBuilder.append(this.m_TimeStamp);
        stringBuilder.append(", m_VideoType=");
        stringBuilder.append(this.m_VideoType);
        stringBuilder.append(", m_Cmd=");
        stringBuilder.append(this.m_Cmd);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Compares the two counters for exact equality. With m_PacketCnt 3, only m_CurPacketNum 3
     * gives true, and 0, 1 or 2 give false.
     */
    public boolean isLastPack() {
        return this.m_PacketCnt == this.m_CurPacketNum;
    }

    /**
     * Writes the pair for the given code in place, so the array instance never changes. Code 0
     * gives 1920x1080, 2 gives 1280x720 and 6 gives 352x288. Any code outside 0 to 7 returns
     * without touching the array and leaves the previous values.
     */
    public void setResolution(int i) {
        switch (i) {
            case 1:
                this.m_VideoResolution[0] = 1280;
                this.m_VideoResolution[1] = 960;
                return;
            case 2:
                this.m_VideoResolution[0] = 1280;
                this.m_VideoResolution[1] = 720;
                return;
            case 3:
                this.m_VideoResolution[0] = 720;
                this.m_VideoResolution[1] = 576;
                return;
            case 4:
                this.m_VideoResolution[0] = 720;
                this.m_VideoResolution[1] = 480;
                return;
            case 5:
                this.m_VideoResolution[0] = 640;
                this.m_VideoResolution[1] = 360;
                return;
            case 6:
                this.m_VideoResolution[0] = 352;
                this.m_VideoResolution[1] = 288;
                return;
            case 7:
                this.m_VideoResolution[0] = 360;
                this.m_VideoResolution[1] = 240;
                return;
            case 0:
                this.m_VideoResolution[0] = 1920;
                this.m_VideoResolution[1] = 1080;
                return;
            default:
                return;
        }
    }
}
