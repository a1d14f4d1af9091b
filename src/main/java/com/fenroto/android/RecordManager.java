/*
 * Records a live stream through one process-wide instance that holds all recording state.
 * startWriter builds the file recorder and must run after fileName is set, because it passes
 * fileName to the recorder along with two cache paths. startRecord swaps in fresh track callbacks
 * and attaches stream listeners for the enabled tracks. drainAudioQueue then paces queued audio
 * against one entry of trackTimes, writing it to the audio cache file or feeding the shared audio
 * encoder.
 */
package com.fenroto.android;

import com.xm.xm_log_lib.LogFileManager;
import com.jalvivia.codec.XmCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class RecordManager {
    /**
     * Picks the reference track for audio pacing, index 0 when true and 1 when false, and, when
     * video is off, which single track is wired.
     */
    public boolean useFirstTrack;
    /**
     * Holds one flag and one time per track, index 0 for the first track and 1 for the second;
     * drainAudioQueue reads the times.
     */
    public boolean[] trackHasFrames = new boolean[2];
    public long[] trackTimes = new long[2];
    public long lastVideoTime;
    public long lastAudioTime;
    public boolean recording;
    public Mp4Recorder mp4Writer;
    public String fileName;
    public int videoFrameCount;
    public int audioFrameCount;
    public TrackCallback firstRecorder;
    public TrackCallback secondRecorder;
    public RecordingListener recordingCallback;
    public boolean muted;
    public boolean stopRequested;
    public boolean headerWritten;
    public boolean ignoreEvents = false;
    public double durationSec;
    /**
     * Subtracted from audio timestamps only in the encoder path (audioEnabled false), before
     * comparing with the track time and encoding.
     */
    public double audioOffset;
    public boolean videoEnabled;
    /**
     * Selects the drainAudioQueue path: true writes raw audio bytes through mp4Writer, false
     * encodes through EncoderHolder.encoder.
     */
    public boolean audioEnabled = true;
    public boolean recordMode;
    public long startTime;
    /**
     * Per-stream frame listeners built once with indices 0 and 1, then attached to the streams
     * again on each startRecord.
     */
    public SampleCallback videoCallback = new SampleCallback(this, 0);
    public SampleCallback audioCallback = new SampleCallback(this, 1);
    public byte[] yBuffer;
    public byte[] uvBuffer;
    public int frameRate;
    public int sampleRate;
    public byte[] audioBuffer;
    /**
     * Pending AudioSample entries in arrival order; drainAudioQueue takes from the head and may
     * leave the head in place to wait.
     */
    public ArrayList audioQueue = new ArrayList();
    public byte[] videoBuffer;
    public FrameEncodeCallback cameraCallback = new FrameEncodeCallback(this);
    public boolean loggingEnabled = true;
    public TextureHost videoStream;
    public TextureHost audioStream;
    public XmCodec codec;
    public ArrayList pendingSamples = new ArrayList();
    public AvcBitstream fileSink;

    public static RecordManager instance;

    /**
     * Created on the first call and returned on every later call.
     */
    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * Replaces mp4Writer with a new recorder bound to the shared encoder session and default
     * listener; a failure while preparing the cache files is printed and swallowed, so the new
     * recorder stays assigned.
     */
    public static void startWriter(RecordManager manager) {
        Mp4Recorder recorder = new Mp4Recorder();
        recorder.trackIndex = -1;
        manager.mp4Writer = recorder;
        recorder.started = false;
        recorder.session = EncoderHolder.encoder.session;
        recorder.listener = ConfigDefaults.DEFAULT_CONFIG.listener;
        try {
            // Both cache files sit in one fixed directory under the app's external files
            // directory, made if missing, so every start reuses the same two paths.
            File mCameraPath = AppContext.context.getExternalFilesDir("/Exemplar/cache");
            if (!mCameraPath.exists()) {
                mCameraPath.mkdirs();
            }
            String mVideoCachePath = mCameraPath.toString() + "/video.cache";
            String mAudioCachePath = mCameraPath.toString() + "/audio.cache";
            manager.mp4Writer.initFiles(manager.fileName, mVideoCachePath, mAudioCachePath);
            Mp4Recorder recorder1 = manager.mp4Writer;
            recorder1.log("startParser");
            // Clearing stopped and both counters re-enables writes, since drainAudioQueue skips
            // writing while stopped is true.
            recorder1.stopped = false;
            recorder1.videoCount = 0;
            recorder1.audioCount = 0;
            EncoderSession session = recorder1.session;
            // The session is started only when the encoder holder has one.
            if (session != null) {
                session.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag z is stored as recordMode, and recording is marked true before any callback is
     * attached.
     */
    public final void startRecord(boolean z) {
        this.recordMode = z;
        log("startRecord:" + z + " " + this.fileName);
        this.pendingSamples.clear();
        // Old callbacks are removed first so a repeated start does not leave the previous
        // session's callbacks registered beside the new ones.
        if (this.firstRecorder != null) {
            RecordingRegistry.registered.remove(this.firstRecorder);
        }
        if (this.secondRecorder != null) {
            RecordingRegistry.registered.remove(this.secondRecorder);
        }
        if (this.recordingCallback != null) {
            RecordingRegistry.registered.remove(this.recordingCallback);
        }
        this.recording = true;
        // firstRecorder is built with index 1 and secondRecorder with index 0.
        this.firstRecorder = new TrackCallback(this, 1);
        this.secondRecorder = new TrackCallback(this, 0);
        this.recordingCallback = new RecordingListener(this);
        // With ignoreEvents set, no stream listener or track callback is attached, yet
        // recordingCallback is still registered below.
        if (!this.ignoreEvents) {
            // Video on wires both streams and both track callbacks; with video off only one track
            // is wired, chosen by useFirstTrack.
            if (this.videoEnabled) {
                if (this.videoStream != null) {
                    this.videoStream.frameListener = this.videoCallback;
                }
                if (this.audioStream != null) {
                    this.audioStream.frameListener = this.audioCallback;
                }
                RecordingRegistry.register(this.firstRecorder);
                RecordingRegistry.register(this.secondRecorder);
            } else if (!this.useFirstTrack) {
                if (this.audioStream != null) {
                    this.audioStream.frameListener = this.audioCallback;
                }
                RecordingRegistry.register(this.secondRecorder);
            } else {
                if (this.videoStream != null) {
                    this.videoStream.frameListener = this.videoCallback;
                }
                RecordingRegistry.register(this.firstRecorder);
            }
        }
        RecordingRegistry.register(this.recordingCallback);
    }

    /**
     * Only clears the recording flag and stores the stop request; callbacks stay registered and
     * the writer stays open here.
     */
    public final void stopRecord2(boolean z) {
        this.recording = false;
        this.stopRequested = z;
        log("stopRecord(" + z + ")");
    }

    /**
     * Console output depends on loggingEnabled, but the message always goes to the encoder log
     * file.
     */
    public final void log(String message) {
        if (this.loggingEnabled) {
            AppConfig.logCodec("RecordManager:" + message);
        }
        LogFileManager.get().putEnCodecLog(message);
    }

    /**
     * Consumes the queue from the head until it empties or the head must wait; a waiting sample
     * stays at the head, so callers must call again as track times advance.
     */
    public static void drainAudioQueue(RecordManager manager) {
        if (manager.audioQueue.size() == 0) {
            return;
        }
        while (manager.audioQueue.size() != 0) {
            AudioSample audioData = (AudioSample) manager.audioQueue.get(0);
            // A null entry is removed and ends this pass, even when more samples follow it.
            if (audioData == null) {
                manager.audioQueue.remove(0);
                return;
            }

            long timestamp = 0L;
            long videoTime = 0L;
            if (manager.audioEnabled) {
                // Without a writer, the whole queue is left untouched.
                if (manager.mp4Writer == null) {
                    manager.log("  ---------------  mFileMp4=null  ----------------  ");
                    return;
                }
                if (manager.useFirstTrack) {
                    videoTime = manager.trackTimes[0];
                } else {
                    videoTime = manager.trackTimes[1];
                }
                // Example: with videoTime 10000, audio at 10300 gives 300 and is written, 10600
                // gives 600 and waits, and 9400 gives -600 and is removed unwritten.
                timestamp = audioData.timestamp - videoTime;
                manager.log("writeAudio:" + timestamp + " videoTime：" + videoTime
                        + " audio:" + audioData.timestamp + "  " + manager.audioQueue.size());
                // Audio more than 500 ms ahead of video waits; more than 500 ms behind is dropped.
                if (timestamp > 500) {
                    return;
                }
                if (timestamp > -500) {
                    Mp4Recorder writer = manager.mp4Writer;
                    byte[] data = audioData.bytes;
                    try {
                        writer.log("putAudio size:" + data.length + " isParser:" + writer.stopped
                                + " count:" + writer.audioCount);
                        // Bytes go to the audio cache file only while the writer is not stopped;
                        // the stream is opened at audioPath on the first write and reused
                        // afterwards.
                        if (!writer.stopped) {
                            writer.audioCount++;
                            if (writer.audioStream == null) {
                                writer.audioStream = new FileOutputStream(writer.audioPath);
                            }
                            writer.audioStream.write(data);
                        }
                    } catch (Exception e) {
                        // A write error is printed, and the sample is still removed below.
                        e.printStackTrace();
                    }
                }
                // Reached for any delta of 500 or less, so written and dropped samples both leave
                // the queue.
                manager.audioQueue.remove(0);
            } else {
                // Example: an offset of 200 and audio at 1500 give 1300; with videoTime 1200 the
                // sample waits, and with 1300 or more it is encoded; the long cast truncates the
                // fraction.
                timestamp = (long) (audioData.timestamp - manager.audioOffset);
                if (manager.useFirstTrack) {
                    videoTime = manager.trackTimes[0];
                } else {
                    videoTime = manager.trackTimes[1];
                }
                manager.log("writeAudio: audio " + audioData.timestamp + "  " + videoTime
                        + "  " + manager.audioQueue.size());
                if (timestamp > videoTime) {
                    return;
                }
                // Removed before encoding, so a failed encode never retries this sample.
                manager.audioQueue.remove(0);
                AudioEncoder encoder = EncoderHolder.encoder;
                byte[] data = audioData.bytes;
                // Encoding holds the encoder's lock; a null payload is removed without being
                // encoded or counted.
                synchronized (encoder) {
                    if (data != null) {
                        try {
                            encoder.frameCount++;
                            encoder.encode(data, timestamp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
