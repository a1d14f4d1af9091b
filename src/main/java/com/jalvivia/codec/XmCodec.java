/*
 * Java wrapper around a native H.264/H.265 codec library: each init method creates a native
 * instance and stores its handle in codecId, the other methods pass that handle to native calls,
 * and release frees it and sets the field back to 0. Handles for decoding come from initDecode or
 * initMediaCodec, and handles for encoding come from initEncode; every later call uses whichever
 * handle is current.
 */
package com.jalvivia.codec;

import android.util.Log;
import android.view.Surface;

import com.fenroto.android.EncodeConfig;

public class XmCodec {

    /**
     * Handle of the native instance, where 0 means none is open. Each init method overwrites it,
     * both release variants reset it to 0, and setCodecId lets a caller install a handle directly.
     */
    private long codecId;

    /**
     * Returns null without any native call when no instance is open, for example after release.
     */
    public byte[] decodeH26x(byte[] data, int len){
        if (codecId != 0){
            return decodeH26x(codecId,data,len);
        }
        return null;
    }

    public native byte[] decodeH26x(long codecId, byte[] data, int len);

    public native String ffmpegInfo();

    public native String getFFmpegVersion();

    /**
     * 获取可以编码的数据大小
     */
    public int getEncodeDataSize() {
        int encodeDataSize = getEncodeDataSize(codecId);
        // This runs only the first time the native side reports 0 bytes available. After that
        // codec_time_bias stays at 60, and release does not reset it.
        if ( encodeDataSize == 0 && codec_time_bias == 0){//ffmpeg编码延时
            codec_time_bias = 60;
        }
        return encodeDataSize;
    }

    /**
     * Read through getCodec_time_bias. It stays 0 until getEncodeDataSize has seen a result of 0.
     */
    private int codec_time_bias;

    private native int getEncodeDataSize(long codecId);

    public void getH26xData(XmFrame xmFrame) {
        getH26xData(codecId, xmFrame);
    }

    private native void getH26xData(long codecId, XmFrame xmFrame);

    public int getVideoInfo(XmFrame xmFrame) {
        return getVideoInfo(codecId, xmFrame);
    }

    private native int getVideoInfo(long codecId, XmFrame xmFrame);

    public void initDecode(boolean isH265, Surface surface) {
        // The native decoder gets no YUV callback here, and it gets isFrameParallel as it stands
        // at this moment.
        codecId = initDecode(isH265, null, surface, isFrameParallel);
        Log.e("XmCodec", "codecId init:"+codecId+" isH265:"+isH265);
    }

    /**
     * The field is package-private, so other code in this package can change it, but a change only
     * has an effect if it is made before initDecode.
     */
    boolean isFrameParallel = false;

    private native long initDecode(boolean isH265, YUVCallback yuvCallback, Surface surface, boolean isFrameParallel);

    public void initEncode(EncodeConfig encodeConfig){
        codecId = initEncode(encodeConfig.isH265, encodeConfig.width, encodeConfig.height, encodeConfig.bitRate);
    }

    private native long initEncode(boolean isH265, int width, int height, int bitRate);

    /**
     * The returned handle is stored in codecId.
     */
    public void initMediaCodec(boolean isH265, String path, Surface surface) {
        codecId = initDecodeMediaCodec(isH265, path, surface);
    }

    private native long initDecodeMediaCodec(boolean isH265, String path, Surface surface);

    public void release() {
        Log.e("XmCodec", "codecId release:"+codecId);
        // The native release runs even when codecId is already 0. Zeroing the field afterwards
        // makes the guarded wrappers skip their native calls.
        release(codecId,false);
        codecId = 0;
    }

    public void release(boolean useFastQuit){
        Log.e("XmCodec", "codecId release:"+codecId);
        release(codecId, useFastQuit);
        codecId = 0;
    }

    private native void release(long codecId, boolean useFastQuit);

    public byte[] sendH26x(byte[] data) {
        // The length sent to native is always the full array length; null input never reaches
        // native code.
        if (data == null) return null;
        return sendH26x(codecId, data, data.length);
    }

    private native byte[] sendH26x(long codecId, byte[] data, int len);

    public native void setLog(long codecId, boolean isOpen);

    public XmCodec() {
        // Loads the native library before any native method on this instance can run; every new
        // instance asks for it again.
        System.loadLibrary("xm_codec");
        isFrameParallel = false;
    }

    public void setDecodeParams(int isFast){
        if (codecId != 0){
            setDecodeParams(codecId, isFast);
        }
    }

    private native int setDecodeParams(long codecId, int isFast);

    public native int test(long codecId,byte[] data,int len);

    public long getCodecId() {
        return codecId;
    }

    public void setCodecId(long codecId) {
        this.codecId = codecId;
    }

    public int getCodec_time_bias() {
        return codec_time_bias;
    }
}
