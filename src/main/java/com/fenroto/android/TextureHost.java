package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.jalvivia.codec.XmCodec;
import com.jalvivia.sdk.utlis.DecodeThread;
import com.jalvivia.sdk.utlis.TextureSurfaceListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Hosts one TextureView for decoded video frames. The rendering flag is static, so every instance
 * shares it.
 */
public final class TextureHost
{
    public XmCodec codec;
    public DecodeThread frameCallback;

    public final Callback callback = new Callback( 21 );
    public boolean muted = false;
    public boolean paused;
    public static boolean rendering;
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public DataTask decoderListener;
    public ColorUtils frameListener;
    public DataTask renderCallback;
    public int width;
    public int height;
    public int yuvSize;
    public int frameIndex;
    public int orientation;
    public long timestamp;
    public String codecName;
    public byte[] yuvData;
    public boolean surfaceReady;
    public boolean active = true;
    public boolean enabled;
    public boolean initialized;
    /** Playback of a recorded clip (false: live video). */
    public boolean playback;
    /** Receives the decoder's messages and consumed frames. */
    public DataTask config;
    /** The received frames waiting for the DecodeThread. */
    public XmFrameData frameHost = new XmFrameData();
    /** Told each live frame index taken for decoding. */
    public FrameIndexListener indexListener;
    /** Playback: the index the clip has reached; frames are decoded 2 or more behind it. */
    public int expectedIndex;
    /** Frames per second of the stream, 0 until the first frame. */
    public int frameRate;
    /** Consecutive frames that decoded to nothing. */
    public int emptyFrames;
    /** Decode at the stream's pace even when frames pile up. */
    public boolean lowLatency;
    /** Hardware decoding wanted, and the mode the codec is in. */
    public boolean hwDecodeRequested;
    public boolean hwDecodeActive;
    /** True until the first frame with a known size was reported. */
    public boolean firstFrame = true;
    /** The decoder's backlog is high (more than ten seconds of frames). */
    public boolean bufferFull;

    /**
     * A null codec name becomes "H264". Turning enabled off also clears muted. Any exception is
     * printed and swallowed, so a failed start can leave some fields set.
     */
    public final void start (TextureView textureView, String codecName, boolean enabled)
    {
        try
        {
            this.enabled = enabled;
            if (!enabled)
            {
                this.muted = false;
            }
            textureView.hashCode ();
            this.surfaceReady = true;
            if (codecName == null)
            {
                codecName = "H264";
            }
            this.codecName = codecName;
            this.textureView = textureView;
            // A new view starts a new picture: its first frame is reported again.
            this.firstFrame = true;
            this.width = 0;
            this.height = 0;
            this.callback.cancel ();
            // This is null until the view's surface exists. While it is null, startFrameCallback
            // returns without creating a DecodeThread.
            SurfaceTexture ct = textureView.getSurfaceTexture ();
            this.surfaceTexture = ct;

            // The DispatchRunnable runs 500 ms after this call, on the view's thread.
            textureView.postDelayed (new DispatchRunnable (9, this, textureView), 500L);
            textureView.setSurfaceTextureListener (new TextureSurfaceListener (this, textureView));
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Returns null when no frame is held. yuvData must hold full Y, U and V planes in that order,
     * at least width*height*3/2 bytes; a smaller array throws ArrayIndexOutOfBoundsException.
     * Width and height should be even.
     */
    public final Bitmap yuvToBitmap (Context context, int width, int height)
    {
        if (yuvData == null)
        {
            return  null ;
        }

        byte[] yuv = yuvData;

        int i;
        int frameSize = width * height;
        int qFrameSize = frameSize >> 2;
        // For 640x480: frameSize 307200, qFrameSize 76800, and the buffer is 460800 bytes.
        byte[] newData = new byte[frameSize / 2 * 3];
        for (i = 0; i < frameSize; i++)
        {
            newData[i] = yuv[i];
        }
        // interleave the two chroma planes into NV21 order
        for (i = 0; i < qFrameSize; i++)
        {
            // The first chroma plane goes to odd offsets, which NV21 reads as U.
            newData[i * 2 + 1 + frameSize] = yuv[i + frameSize];
        }
        for (i = 0; i < qFrameSize; i++)
        {
            // The second plane goes to even offsets, which NV21 reads as V, so the source order is
            // Y, U, V.
            newData[i * 2 + frameSize] = yuv[i + frameSize + qFrameSize];
        }

        YuvImage image = new YuvImage (
                newData,
                ImageFormat.NV21,
                width, height,
                null);

        ByteArrayOutputStream os = new ByteArrayOutputStream ();

        // Encoded at JPEG quality 100, then decoded back into the Bitmap.
        image.compressToJpeg (new Rect (0, 0, width, height), 100, os);
        byte[] tmp = os.toByteArray ();

        Log.e ("tag", "size:" + tmp.length + "  yuv:" + (newData.length));

        Bitmap bitmap = BitmapFactory.decodeByteArray (tmp, 0, os.toByteArray ().length);
        try
        {
            os.close ();
        }
        catch (IOException e)
        {
            e.printStackTrace ();
        }
        return bitmap;
    }

    public final void setEnabled (boolean enabled)
    {
        this.enabled = enabled;
        if (!enabled)
        {
            this.muted = false;
        }
    }

    /** The view's surface exists: decoding into it starts. */
    public final void onTextureAvailable ()
    {
        startFrameCallback ();
    }

    /** The view's surface is gone (its codec was released by the listener). */
    public final void onTextureDestroyed ()
    {
        this.surfaceTexture = null;
    }

    /** Decoding goes on (or starts, once the surface exists). */
    public final void resume ()
    {
        this.paused = false;
        startFrameCallback ();
    }

    /** The decoder's backlog became high (true) or low again (false). */
    public final void onBufferLevelChanged (boolean full)
    {
        this.bufferFull = full;
        Log.d ("TextureHost", "decode backlog " + (full ? "high" : "low"));
    }

    public final void setMuted (boolean value)
    {
        // Ignored unless start was called with enabled true.
        if (!this.enabled)
        {
            return;
        }
        this.muted = value;

        RecordManager recordManager = RecordManager.getInstance ();
    }

    /**
     * The codec is released and nulled, so repeat calls skip it.
     */
    public final void release ()
    {
        View view = this.textureView;
        if (view != null)
        {
            view.setTag (null);
        }
        XmCodec codec = this.codec;
        if (codec != null)
        {
            codec.release ();
            this.codec = null;
        }

        this.surfaceTexture = null;
    }

    /**
     * frameIndex resets even on early return. At most one DecodeThread exists per host.
     */
    public final synchronized void startFrameCallback() {
        this.frameIndex = 0;
        if (this.frameCallback != null || this.surfaceTexture == null) {
            return;
        }

        this.frameCallback = new DecodeThread (this);
        rendering = true;
        RecordingRegistry.register (frameCallback);
    }

    public final void stopFrameCallback() {
        rendering = false;
        DecodeThread cb = this.frameCallback;
        if (cb != null) {
            RecordingRegistry.registered.remove (cb);
            this.frameCallback = null;
        }
    }
}
