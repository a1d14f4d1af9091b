/*
 * Metadata for one media frame, listed by PlaybackConfigBean: type codes, frame rate, frame
 * number, byte length and timestamp.
 */
package com.fenroto.xm_live_p2p1.entity;

public class CacheBean {

    public int m_VideoFrameModel;

    public int m_VideoType;

    public int m_AVFrameRate;

    public int m_FrameNum;

    public int m_FrameType;

    /**
     * 音视频流类型
     */
    public int m_stream_type;

    public int length;

    public long m_TimeStamp;
}
