/*
 * Holds the player's audio format, feature flags, render hosts, worker threads and buffers as
 * plain public fields that P2PManager and the MediaThread jobs read and write directly, with no
 * locking here. The static queues and buffers are shared by every instance, while pcmQueue and the
 * instance DataBuffers belong to one engine. The sample rate should be changed through
 * setSampleRate, so that frameSize keeps matching one 10 ms frame. sendFrame is the outgoing path
 * for talkback audio and does nothing until running is set.
 */
package com.fenroto.android;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.fenroto.xm_live_p2p1.manager.P2PManager;

import java.io.FileOutputStream;

/**
 * Configuration and running state of the media engine behind the P2P player: the audio format,
 * the render hosts of the main and deputy video, the worker threads and their flags, the sample
 * queues and buffers the MediaThread jobs drain, and the talkback path (capture, processing,
 * sending). One instance lives in P2PManager's AppContext; the queues shared by every engine are
 * static.
 */
public class GlobalConfig {
    private static final String TAG = "GlobalConfig";

    /** Decoded audio waiting for the AudioTrack thread. */
    public static final SampleQueue playbackQueue = new SampleQueue();
    /** Video frames waiting for the video thread. */
    public static final SampleQueue videoQueue = new SampleQueue();
    /** Captured talkback frames not yet sent. */
    public static final SampleQueue captureBuffer = new SampleQueue();
    /** Encoded AAC talkback frames, filled by the encoder callback. */
    public static final DataBuffer audioSink = new DataBuffer(4096);
    /** Engine log buffer, cleared when the workers start. */
    public static final DataBuffer LOG = new DataBuffer(1024);
    public static final ConfigType K = new ConfigType(0);

    // Format and options set by P2PManager.
    public int sampleRate = 8000;
    public int channel = 1;
    public int streamType;
    public int retryDelay;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean recordEnabled;
    public boolean previewEnabled;
    public int maxFrames;
    public int maxQueue;
    public ConfigType configType;
    public boolean paused;
    public int maxRetries;
    public boolean forceStop;
    public DataBuffer videoBufferA;
    public DataBuffer videoBufferB;
    public DataBuffer audioBuffer;
    public int counter;
    public int fileMode;
    public AacEncoder aacEncoder;
    public AacEncoder aacDecoder;
    public AacEncoder videoEncoder;
    public AacEncoder audioEncoder;

    // Player state.
    /** 0 = G.711a audio, 1 = AAC audio. */
    public int mode;
    public boolean ready;
    public boolean playback;
    public boolean recording;
    public boolean running;
    public boolean playing;
    public boolean quiet;
    public boolean enabled = true;
    public boolean audioStarted;
    public boolean speakerOn;
    public boolean muted;
    public boolean talkbackRequested;
    public TextureHost primaryHost;
    public TextureHost secondaryHost;
    public TextureHost textureHost;
    public DataTask dataTask;
    public TextureHost encoder;
    public boolean active;
    public boolean secondaryActive;
    public MediaThread workerA;
    public MediaThread workerB;

    // Audio jobs (see MediaThread).
    public final SampleQueue pcmQueue = new SampleQueue();
    public final DataBuffer inputBuffer = new DataBuffer(4096);
    public final DataBuffer outputBuffer = new DataBuffer(4096);
    public final DataBuffer renderBuffer = new DataBuffer(4096);
    public Object audioThread = new Object();
    public MediaThread videoThread;
    public boolean videoRunning;
    public boolean renderEnabled;
    public boolean renderApmEnabled;
    public boolean paceEnabled;
    public AudioRecord audioRecord;
    public AudioTrack audioTrack;
    public byte[] readBuffer;
    /** Samples per 10 ms frame at the sample rate. */
    public int frameSize = 80;
    public final AudioProcessing apm = new AudioProcessing();
    public boolean apmEnabled;
    public boolean agcEnabled;
    public int analogLevel;
    public int streamDelay;
    public boolean debugRecord;
    public FileOutputStream pcmDumpStream;
    public FileOutputStream pcmAgcDumpStream;

    /**
     * Writes the message at debug level under the GlobalConfig tag; it is static, so it needs no
     * instance.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        // Keeps frameSize at one hundredth of the rate, which is one 10 ms frame: 8000 Hz gives 80
        // samples and 16000 Hz gives 160. Integer division drops any remainder, so 22050 gives
        // 220.
        this.frameSize = sampleRate / 100;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /** Prepares the audio processing for the sample rate of the capture. */
    public void initApm(int sampleRate) {
        apm.initialize(sampleRate);
    }

    /**
     * Sends one captured talkback frame to the camera: G.711a mode sends the PCM frame as it is
     * (type 0), AAC mode encodes it first and sends what the encoder produced (type 3).
     */
    public void sendFrame(byte[] pcm) {
        // Nothing is sent before running is set, and a null frame is ignored.
        if (!running || pcm == null) {
            return;
        }
        TalkbackFrame frame = new TalkbackFrame();
        // AAC is used only when mode is 1 and an encoder exists; mode 1 without an encoder falls
        // through and sends raw PCM as type 0.
        if (mode == 1 && aacEncoder != null) {
            // The encoder's sink is pointed at the shared audioSink before every encode, so its
            // output lands where this method reads it.
            aacEncoder.sink = audioSink;
            aacEncoder.encode(pcm, pcm.length);
            // When the encoder has put nothing into audioSink yet, the frame is dropped instead of
            // being sent empty.
            if (audioSink.available() == 0) {
                return;
            }
            frame.type = 3;
            // Every byte available in audioSink becomes the frame's payload.
            frame.data = audioSink.read(audioSink.available());
        } else {
            frame.type = 0;
            frame.data = pcm;
        }
        // Hands the frame to the stream controller of the P2PManager singleton.
        P2PManager.getInstance().getStreamComCtrl().sendTalkBackAudioData(frame);
    }

    @Override
    public String toString() {
        return "GlobalConfig{sampleRate=" + sampleRate + ", channel=" + channel + ", audioEnabled=" + audioEnabled
                + ", videoEnabled=" + videoEnabled + ", recordEnabled=" + recordEnabled + ", fileMode=" + fileMode + "}";
    }
}
