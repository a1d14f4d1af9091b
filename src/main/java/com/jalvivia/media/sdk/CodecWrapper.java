/*
 * Wraps a native media library that is loaded when the class is first used, holding one native
 * decoder handle that the instance methods pass into native audio and H.264 calls. The handle is
 * created lazily by init() from a static Context that setContext must supply first, and release()
 * sets it back to zero. setSurface stores the render target, allocates a two-element resolution
 * array and calls init. decodeStream does nothing until a surface is set.
 */
package com.jalvivia.media.sdk;

import android.content.Context;
import android.view.Surface;

import com.fenroto.android.ConfigType;
import com.fenroto.android.GlobalConfig;

public abstract class CodecWrapper {
    static {
        // If the library cannot be loaded, class initialisation fails and none of the native
        // methods can be used.
        System.loadLibrary("XMMedia");
    }

    /**
     * Zero means no decoder. init creates one and release resets it to zero.
     */
    private long mDecoderHandle;
    private Surface mSurface;
    /**
     * Null until setSurface runs. After that it is passed to the native decode and frame calls.
     */
    private int[] mResolution;
    private static Context context;

    public byte[] decodeG711a(byte[] data, int length) {
        return decodeG711a(data, length, mDecoderHandle);
    }

    public byte[] decodePCM(byte[] data, int length) {
        return decodePCM(data, length, mDecoderHandle);
    }

    public byte[] encodePCM(byte[] data, int length) {
        return encodePCM(data, length, mDecoderHandle);
    }

    public void h264ToRGB(byte[] data, int length) {
        decodeH264ToRGB(data, length, mDecoderHandle);
    }

    public void decodeStream(byte[] data, int length, int type) {
        // Frames that arrive before setSurface are dropped silently.
        if (data != null && mSurface != null) {
            decodeH264(data, length, mDecoderHandle, mSurface, mResolution, type);
        }
    }

    public synchronized byte[] getFrame() {
        // Returns null before init or after release, so callers must handle a missing frame.
        if (mDecoderHandle == 0) {
            return null;
        }

        return getLastFrameVideo(mDecoderHandle, mResolution);
    }


    public synchronized void init() {
        // A handle is created only when none exists, so repeated setSurface calls reuse the same
        // decoder.
        if (mDecoderHandle == 0) {
            mDecoderHandle = getCodec(context);
        }
    }

    public void openCodecLog(boolean flag) {
        openLog(mDecoderHandle, flag);
    }

    public int[] getResolution() {
        return mResolution;
    }

    public String getVersion() {
        ConfigType config = GlobalConfig.K;
        return "v1.3.01-20220416T";
    }

    /**
     * Shared by all instances. It must be set before init, because getCodec receives it.
     */
    public static void setContext(Context context) {
        CodecWrapper.context = context;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        // Each call creates a new array, so an array returned earlier by getResolution is not the
        // one passed on afterwards.
        mResolution = new int[2];

        init();
    }

    public synchronized void release() {
        // Resetting the handle makes getFrame return null and lets a later init create a new
        // decoder.
        releaseCodec(mDecoderHandle);
        mDecoderHandle = 0;
    }

    /**
     * 获取解码器
     */
    public native long getCodec(Context context);

    public native void releaseCodec(long decoderHandle);

    public native byte[] initData(byte[] data, int length, int log);

    public native void openLog(long decoderHandle, boolean flag);

    public native void setRotate(int angle);

    public native byte[] encodeH264(byte[] data, int length, int rate);

    public native byte[] decodePCM(byte[] data, int length, long decoderHandle);

    public native byte[] encodePCM(byte[] data, int length, long decoderHandle);

    public native void decodeH264ToRGB(byte[] data, int length, long decoderHandle);

    public native void decodeH264(byte[] data, int length, long decoderHandle, Surface surface, int[] resolution, int type);

    public native byte[] getLastFrameVideo(long decoderHandle, int[] resolution);

    public native byte[] decodeG711a(byte[] data, int length, long decoderHandle);

}
