/*
 * Rebuilds video frames that arrive split across numbered packets, then hands each complete frame
 * to an AVStreamListener twice: first after processFrame, then after optional decryption together
 * with a header whose m_Cmd and m_Sign are zeroed. Per-channel arrays track the frame being built,
 * keyed by its timestamp, with -1 meaning none, and bufferA collects its bytes. When an
 * AVDataFilter is set, each delivered frame also feeds per-second rate, frame-count and lost-frame
 * figures into a VideoRateInfo. Decryption uses a cipher held in a static field, so setCipherKey
 * affects every instance.
 */
package com.xm.sdk;

import android.util.Log;

import com.xm.sdk.interfaces.av.AVDataFilter;
import com.xm.sdk.interfaces.av.AVStreamListener;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.struct.stream.AVStreamHeader;

public class StreamFilter {
    AVStreamListener listener;
    /**
     * bufferA holds the bytes of the frame being assembled; both buffers are sized 1024 * 1024 and
     * are cleared rather than recreated on reset.
     */
    DataBuffer bufferA, bufferB;
    /**
     * Per-channel state, indexed by channel: bytes collected so far, last accepted packet number,
     * and the packet count announced by packet 1.
     */
    int[] chanBytes, chanCurPack, chanTotalPack;
    /**
     * Timestamp of the frame being assembled on each channel; -1 means no frame is in progress and
     * only a packet numbered 1 is accepted next.
     */
    long[] chanFrameTs;
    /**
     * Every per-channel array is sized from this, so with the value 1 only channel 0 is a valid
     * index.
     */
    int channelCount = 1;
    private String logTag = "Filter_AV";

    AVDataFilter dataFilter;
    /**
     * Ensures the first-frame time is recorded only once until resetChannel clears it.
     */
    boolean firstFrameSeen;
    private VideoRateInfo stats = new VideoRateInfo();
    /**
     * Whole second (m_TimeStamp / 1000) that the current rate window belongs to; 0 means no window
     * has started.
     */
    long lastSecond;
    /**
     * Frame number expected next by loss detection; 0 means no frame has been seen yet.
     */
    int lastFrameNum;
    int lostCount;
    /**
     * Byte total and frame count gathered in the current one-second window.
     */
    int frameBytes, frameCountSec;

    /**
     * Overwritten by every decryptIfEncrypted call from the header it is given, and shared by all
     * instances.
     */
    private static boolean encrypted;
    /**
     * Shared by all instances; while null, frames are passed on without decryption.
     */
    private static StreamCipher cipher;

    /**
     * Allocates the per-channel state and the buffers through initChannels, so pushPacket can be
     * called straight after construction.
     */
    public StreamFilter(AVStreamListener listener) {
        initChannels(listener);
    }

    /**
     * Drops any half-built frame on the channel and restarts loss counting and first-frame
     * detection; the rate window (lastSecond, frameBytes, frameCountSec) and lastFrameNum are
     * kept. An index other than 0 throws, since the arrays hold one entry.
     */
    public int resetChannel(int channel) {
        this.chanBytes[channel] = 0;
        this.chanCurPack[channel] = 0;
        this.chanTotalPack[channel] = 0;
        this.chanFrameTs[channel] = -1L;
        this.bufferA.clear();
        this.bufferB.clear();
        this.lostCount = 0;
        this.firstFrameSeen = false;
        return 0;
    }

    /**
     * Creates both buffers on the first call and only clears them on later calls; returns 0 either
     * way.
     */
    public int initBuffers(int channel) {
        if (this.bufferA == null) {
            int MAX_BUFFER_SIZE = 1024 * 1024;
            this.bufferA = new DataBuffer(MAX_BUFFER_SIZE);
            this.bufferB = new DataBuffer(MAX_BUFFER_SIZE);
            return 0;
        }
        this.bufferA.clear();
        this.bufferB.clear();
        return 0;
    }

    /**
     * Stores the listener, sizes each per-channel array to channelCount and sets every channel
     * idle (timestamp -1) before the buffers are created.
     */
    private int initChannels(AVStreamListener listener) {
        this.listener = listener;
        this.chanBytes = new int[this.channelCount];
        this.chanCurPack = new int[this.channelCount];
        this.chanTotalPack = new int[this.channelCount];
        this.chanFrameTs = new long[this.channelCount];
        for (int i = 0; i < this.channelCount; i++) {
            this.chanBytes[i] = 0;
            this.chanCurPack[i] = 0;
            this.chanTotalPack[i] = 0;
            this.chanFrameTs[i] = -1L;
        }
        initBuffers(0);
        return 0;
    }

    /**
     * Feeds one packet of a frame. A frame is identified by its timestamp and must arrive as
     * packets 1..totalPacks in order: with totalPacks 3, packets 1, 2, 3 with one timestamp
     * deliver one frame, while 1 then 3 drops it when 3 arrives. videoDataSize, not data.length,
     * is what counts toward the size read back from bufferA. Returns -1 when idle and the packet
     * is not number 1, -999 when an exception is caught (such as a channel out of range), and 0
     * otherwise, including when a frame is dropped.
     */
    public int pushPacket(byte[] data, int channel, int frameRate, int height, int width, int resolution,
            int videoFormat, int videoType, int totalPacks, int packNo, long timestamp,
            int videoDataSize, AVStreamHeader header) {
        try {
            if (this.chanFrameTs[channel] == -1) {
                // No frame in progress; wait for first packet
                if (packNo != 1) {
                    XMLog.log(this.logTag, "wait first pack, channel= " + channel + ",headCurpack=" + packNo + ",headTolpack=" + totalPacks + "frame_num=" + header.m_FrameNum);
                    return -1;
                }
                this.chanFrameTs[channel] = timestamp;
                this.chanTotalPack[channel] = totalPacks;
                this.chanCurPack[channel] = packNo;
                if (this.bufferA == null) {
                    int MAX_BUFFER_SIZE = 1024 * 1024;
                    this.bufferA = new DataBuffer(MAX_BUFFER_SIZE);
                    this.bufferB = new DataBuffer(MAX_BUFFER_SIZE);
                }
                this.bufferA.clear();
                this.bufferA.append(data);
                // Resets, drops and finished frames all zero chanBytes, so total is normally just
                // this packet's videoDataSize.
                int total = this.chanBytes[channel] + videoDataSize;
                this.chanBytes[channel] = total;
                // A frame of one packet (totalPacks 1) completes on its first packet.
                if (this.chanCurPack[channel] == this.chanTotalPack[channel]) {
                    byte[] buffer = this.bufferA.read(total);
                    this.chanFrameTs[channel] = -1L;
                    buffer = processFrame(buffer, header.m_VideoType, width);
                    this.listener.onVideoData(buffer, buffer.length, width, resolution, videoFormat, videoType, channel, timestamp);
                    // Here decryption sees the header before resetHeaderFlags; decryptIfEncrypted
                    // reads only m_EnType, m_FrameNum and m_VideoFrameModel, which the reset
                    // leaves alone, so the result matches the other two completion paths.
                    buffer = decryptIfEncrypted(buffer, header);
                    AVStreamHeader resetHeader = resetHeaderFlags(header);
                    this.listener.onVideoDataAVStreamHeader(buffer, buffer.length, resetHeader);
                    // Stats take the byte count still held in chanBytes, so this call has to come
                    // before the counters are zeroed below.
                    updateStats(resetHeader, this.chanBytes[channel]);
                    chanTotalPack[channel] = 0;
                    chanCurPack[channel] = 0;
                    chanBytes[channel] = 0;
                }
            } else {
                // A new timestamp while a frame is open means that frame can't be finished; its
                // bytes are abandoned.
                if (timestamp != this.chanFrameTs[channel]) {
                    XMLog.log(this.logTag, "Frame lost, S[" + this.chanFrameTs[channel] + "], C[" + timestamp + "|" + packNo + "|" + totalPacks + "]frame_num=" + header.m_FrameNum);
                    // Frame lost
                    if (packNo != 1) {
                        this.chanFrameTs[channel] = -1L;
                        this.chanTotalPack[channel] = 0;
                        this.chanCurPack[channel] = 0;
                        this.chanBytes[channel] = 0;
                        return 0;
                    }
                    this.chanFrameTs[channel] = timestamp;
                    this.chanTotalPack[channel] = totalPacks;
                    this.chanCurPack[channel] = packNo;
                    // Zeroed before summing so the abandoned frame's bytes don't count toward the
                    // new one.
                    this.chanBytes[channel] = 0;
                    this.bufferA.clear();
                    this.bufferA.append(data);
                    int total = videoDataSize + this.chanBytes[channel];
                    this.chanBytes[channel] = total;
                    if (this.chanCurPack[channel] == this.chanTotalPack[channel]) {
                        byte[] buffer = bufferA.read(total);
                        chanFrameTs[channel] = -1;
                        buffer = processFrame(buffer, header.m_VideoType, width);
                        this.listener.onVideoData(buffer, buffer.length, width, resolution, videoFormat, videoType, channel, timestamp);
                        AVStreamHeader resetHeader = resetHeaderFlags(header);
                        byte[] buffer2 = decryptIfEncrypted(buffer, resetHeader);
                        this.listener.onVideoDataAVStreamHeader(buffer2, buffer2.length, resetHeader);
                        updateStats(resetHeader, this.chanBytes[channel]);
                        chanTotalPack[channel] = 0;
                        chanCurPack[channel] = 0;
                        chanBytes[channel] = 0;
                    }
                    return 0;
                }
                // Package lost
                if (packNo != this.chanCurPack[channel] + 1) {
                    XMLog.log(this.logTag, "Package lost, S[" + this.chanFrameTs[channel] + "|" + this.chanCurPack[channel] + "], C[" + timestamp + "|" + packNo + "]frame_num=" + header.m_FrameNum);
                    this.chanFrameTs[channel] = -1L;
                    this.chanTotalPack[channel] = 0;
                    this.chanCurPack[channel] = 0;
                    this.chanBytes[channel] = 0;
                    return 0;
                }
                // Packets are appended in arrival order; the in-order check above is what keeps
                // bufferA in sequence.
                this.bufferA.append(data);
                int total = videoDataSize + this.chanBytes[channel];
                this.chanBytes[channel] = total;
                this.chanCurPack[channel] = packNo;
                // Completion is judged against the count stored from packet 1; totalPacks of later
                // packets is not compared.
                if (packNo == this.chanTotalPack[channel]) {
                    byte[] buffer = this.bufferA.read(total);
                    this.chanFrameTs[channel] = -1L;
                    buffer = processFrame(buffer, header.m_VideoType, width);
                    this.listener.onVideoData(buffer, buffer.length, width, resolution, videoFormat, videoType, channel, timestamp);
                    AVStreamHeader resetHeader = resetHeaderFlags(header);
                    byte[] buffer2 = decryptIfEncrypted(buffer, resetHeader);
                    this.listener.onVideoDataAVStreamHeader(buffer2, buffer2.length, resetHeader);
                    updateStats(resetHeader, this.chanBytes[channel]);
                    this.chanTotalPack[channel] = 0;
                    this.chanCurPack[channel] = 0;
                    this.chanBytes[channel] = 0;
                }
            }
            return 0;
        } catch (Exception e) {
            XMLog.log(e);
            return -999;
        }
    }

    /**
     * Zeroes m_Cmd and m_Sign on the passed object itself and returns it, so the caller's header
     * changes too.
     */
    private AVStreamHeader resetHeaderFlags(AVStreamHeader header) {
        header.m_Cmd = 0;
        header.m_Sign = 0;
        return header;
    }

    /**
     * When StaticIntHolder.value is 8, the buffer is shortened by 64 bytes and sent through
     * PassThroughCodec; otherwise, with codec 1, the whole buffer goes through PassThroughCodec
     * only if the five-byte pattern below occurs, and in every other case it is returned
     * unchanged. pushPacket supplies its width argument as codec.
     */
    private byte[] processFrame(byte[] rawData, int frameType, int codec) {
        if (StaticIntHolder.value == 8) {
            // Drop the last 64 bytes
            int len = rawData.length - 64;
            byte[] data = new byte[len];
            System.arraycopy(rawData, 0, data, 0, len);
            return PassThroughCodec.getInstance().passThrough(data, codec);
        } else {
            if (codec == 1) {
                // Stopping at length - 6 keeps index i + 4 in range; the first match passes the
                // whole buffer, not just the part from the match onward.
                for (int i = 0; i < rawData.length - 6; i++) {
                    // Look for the start code 00 00 00 01 followed by 0x6D
                    if (rawData[i] == 0x00 && rawData[i+1] == 0x00 && rawData[i+2] == 0x00 && rawData[i+3] == 0x01 && rawData[i+4] == 0x6D) {
                        return PassThroughCodec.getInstance().passThrough(rawData, codec);
                    }
                }
            }
            return rawData;
        }
    }

    /**
     * updateStats gathers figures only while this is non-null.
     */
    public void setDataFilter(AVDataFilter dataFilter) {
        this.dataFilter = dataFilter;
    }

    /**
     * Replaces the shared cipher for all instances; a fixed suffix is appended to the key before
     * StreamCipher is built from it, and null turns decryption off.
     */
    public static void setCipherKey(String key) {
        if (key != null) {
            cipher = new StreamCipher(key + "jalvivia");
        } else {
            cipher = null;
        }
    }

    /**
     * Folds one delivered frame into stats, bucketing frames by whole seconds of m_TimeStamp. When
     * a frame from a new second arrives, the closed second's totals become the average speed
     * (bytes / 1024) and average frame rate, and min and max are updated. Example: frames at 2000,
     * 2400 and 2900 ms of 30000 bytes each, then one at 3100: avgFrameRate becomes 3,
     * avgVideoSpeed 90000 / 1024 = 87, and the window restarts with the 3100 frame's size and a
     * count of 1.
     */
    private void updateStats(AVStreamHeader header, int frameSize) {
        if (this.dataFilter == null) {
            return;
        }

        // Record the time of the first frame of type 1
        if (!this.firstFrameSeen && header.m_FrameType == 1) {
            this.firstFrameSeen = true;
            this.stats.setFirstTime(System.currentTimeMillis());
        }

        // Rate statistics, grouped by m_TimeStamp / 1000
        if (this.lastSecond == 0) {
            // Because 0 also means not started, frames whose m_TimeStamp is below 1000 keep coming
            // through this branch and adding to the window.
            this.lastSecond = header.m_TimeStamp / 1000;
            this.frameBytes += frameSize;
            this.frameCountSec++;
        } else {
            long secondNow = header.m_TimeStamp / 1000;
            if (this.lastSecond != secondNow) {
                this.lastSecond = secondNow;

                this.stats.setAvgVideoSpeed((long) (this.frameBytes / 1024));
                this.stats.setAvgFrameRate(this.frameCountSec);
                // lostCount keeps growing until resetChannel, so this is a running total rather
                // than a figure for the closed second.
                this.stats.setVideoPacketLoss(this.lostCount);
                // A mix rate of 0 means no second has closed yet, so the first closed second seeds
                // both mix and max.
                if (this.stats.getMixFrameRate() == 0) {
                    this.stats.setMixFrameRate(this.stats.getAvgFrameRate());
                    this.stats.setMaxFrameRate(this.stats.getAvgFrameRate());
                } else {
                    if (this.stats.getAvgFrameRate() < this.stats.getMixFrameRate()) {
                        this.stats.setMixFrameRate(this.stats.getAvgFrameRate());
                    }
                    if (this.stats.getAvgFrameRate() > this.stats.getMaxFrameRate()) {
                        this.stats.setMaxFrameRate(this.stats.getAvgFrameRate());
                    }
                }
                // The frame that opened the new second starts the new window.
                this.frameBytes = frameSize;
                this.frameCountSec = 1;
            } else {
                this.frameBytes += frameSize;
                this.frameCountSec++;
            }
        }

        // Lost frame detection
        if (this.lastFrameNum == 0) {
            this.lastFrameNum = header.m_FrameNum + 1;
        } else if (this.lastFrameNum != header.m_FrameNum) {
            this.lastFrameNum = header.m_FrameNum + 1;
            this.lostCount++;
        } else {
            this.lastFrameNum++;
        }
    }

    /**
     * Decrypts only when m_EnType is 1 and a cipher key is set. If StreamCipher.decrypt returns
     * null, the failure is logged and the input comes back undecrypted instead of null. Being
     * static, it stores the encryption flag in the shared encrypted field on every call.
     */
    public static byte[] decryptIfEncrypted(byte[] data, AVStreamHeader header) {
        encrypted = header.m_EnType == 1;
        if (encrypted && cipher != null) {
            byte[] decrypted = cipher.decrypt(data);
            if (decrypted != null) {
                return decrypted;
            } else {
                Log.e("tag", "fail frame:" + header.m_FrameNum + " mode:" + header.m_VideoFrameModel);
                return data;
            }
        }
        return data;
    }
}
