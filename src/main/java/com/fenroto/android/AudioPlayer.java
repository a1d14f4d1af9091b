/*
 * Writes an H.264 video track and an optional AAC audio track into one file through MediaMuxer.
 * Callers set width, height, frameRate, recordAudio and listener, then call initFile, which
 * creates the muxer, registers the tracks and starts it. writeVideo and writeAudio then append
 * encoded frames, and stop ends the session. The three synchronized methods take turns on the
 * shared muxer, track indices, reusable BufferInfo objects and timestamp bases. Each track's
 * presentation times are rebased so that the track starts near zero.
 */
package com.fenroto.android;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 本地录像写入器。
 *
 * <p>此类把视频帧与音频帧都封装进 MediaMuxer 写出到文件。
 * 它负责构造视频/音频轨格式、写入音视频帧，以及结束录制。</p>
 */
public final class AudioPlayer {

    /**
     * When true, log() also forwards each message, prefixed with "FileSingleton ", to
     * AppConfig.logCodec.
     */
    public boolean logEnabled;
    /**
     * 为 1 时日志同时写入 LogFileManager
     */
    public int logFileState;
    /**
     * Gets onRecordStart from initFile, and onRecordStop from stop when no muxer exists; while it
     * is null no callback is made.
     */
    public AudioManager2 listener;
    /**
     * 音频轨道写入的索引
     */
    public int audioTrack;

    /**
     * Read by initFile, together with width and frameRate, to build the video format, so all three
     * must be set before initFile.
     */
    public int height;

    /**
     * 视频轨道写入的索引
     */
    public int videoTrack;
    /**
     * Created and started by initFile; stop checks whether it is null to choose between handing
     * off to a stop thread and reporting a failed recording.
     */
    public MediaMuxer muxer;
    /**
     * Timestamp of the first frame of each track, where 0 means none has been seen yet; later
     * frames are offset from it.
     */
    public long firstVideoTs;
    public long firstAudioTs;
    /**
     * Last presentation time computed for each track, in microseconds.
     */
    public long videoTimeUs;
    public long audioTimeUs;
    /**
     * Output path given to initFile; stop deletes this file when no muxer was created.
     */
    public String filePath;
    /**
     * 是否录制音频
     */
    public boolean recordAudio;
    public int frameRate;
    /**
     * 宽度
     */
    public int width;


    /**
     * Both counters are reset by initFile and printed by stop; writeVideo adds one to videoCount
     * on each call that finds a non-negative video track.
     */
    public int voiceCount;
    public int videoCount;

    /**
     * Encoder settings of the shared default configuration (ConfigDefaults); -1 marks bit rate,
     * colour format and profile as unset.
     */
    public boolean enabled;
    public int bitRate;
    public int colorFormat;
    public int profile;
    public long startTime;
    public long duration;
    public int rotation;
    public int level;

    /**
     * Static, so every instance shares them. getVideoFormat uses them for sizes without built-in
     * data, and a null value falls back to a built-in array.
     */
    public static byte[] spsData;
    public static byte[] ppsData;

    /**
     * Builds the AAC track format: mime audio/mp4a-latm, 16000 Hz, one channel, bitrate 48000,
     * with a fixed two-byte csd-0 buffer.
     */
    public static MediaFormat getAudioFormat() {
        MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1);
        audioFormat.setInteger("bitrate", 48000);
        audioFormat.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{20, 8}));
        return audioFormat;
    }

    /**
     * Must run before any frame is written. MediaMuxer needs every addTrack call before start,
     * which is why the tracks are added first. Only IOException is caught and logged here; other
     * exceptions reach the caller.
     */
    public final synchronized void initFile(int rate, String path) {
        this.voiceCount = 0;
        this.videoCount = 0;
        log("mp4------->initFile rate:" + rate + " isHevc:false");
        System.currentTimeMillis();
        // Nulling these makes the first write on each track allocate a fresh BufferInfo.
        audioTrackBufferInfo = null;
        videoBufferInfo = null;

        try {
            this.filePath = path;
            AudioManager2 voiceListener = this.listener;
            if (voiceListener != null) {
                voiceListener.onRecordStart();
            }
            log("initFile1:succeed");
        } catch (Exception e) {
            log("initFile1:" + e.getMessage());
        }

        try {
            this.muxer = new MediaMuxer(path, 0);
            MediaFormat videoFormat = getVideoFormat(this.width, this.height, this.frameRate);
            this.videoTrack = muxer.addTrack(videoFormat);
            // The audio track is added only when recordAudio is true; otherwise audioTrack keeps
            // whatever value it already had.
            if (this.recordAudio) {
                MediaFormat audioFormat = getAudioFormat();
                this.audioTrack = this.muxer.addTrack(audioFormat);
            }
            this.muxer.start();
            log("initFile2:succeed: isRecAudio=" + this.recordAudio);
        } catch (IOException e) {
            e.printStackTrace();
            log("initFile2:" + e.getMessage());
        }
    }


    /**
     * Chooses csd-0 (SPS) and csd-1 (PPS) by total pixel count. Two sizes get fixed arrays. Any
     * other size uses the static spsData and ppsData, or built-in defaults where those are null.
     */
    public final MediaFormat getVideoFormat(int videoWidth, int videoHeight, int videoFrameRate) {
        byte[] pps;
        byte[] sps;
        log(" getVideoFormat:csdArr0==null:" + (spsData == null) + " csdArr1==null:" + (ppsData == null));
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
        int pixels = videoWidth * videoHeight;
        // Matches on width × height, not on the pair itself, so any dimensions with this product
        // select these arrays.
        if (pixels == 3686400) {
            byte[] largeSps = {0, 0, 0, 1, 39, 77, 0, 50, -119, -117, 96, 20, 0, 90, -40, 8, 96, 96, 0, -69, Byte.MIN_VALUE, 0, 46, -32, -67, -17, -125, -31, 16, -115, -64};
            byte[] largePps = {0, 0, 0, 1, 40, -18, 31, 32};
            sps = largeSps;
            pps = largePps;
        } else if (pixels == 2985984) {
            byte[] mediumSps = {0, 0, 0, 1, 103, 66, -64, 50, -38, Byte.MIN_VALUE, -112, 2, -116, -102, -127, 1, 1, 3, -62, 1, 10, Byte.MIN_VALUE};
            byte[] mediumPps = {0, 0, 0, 1, 104, -50, 60, Byte.MIN_VALUE};
            pps = mediumPps;
            sps = mediumSps;
        } else {
            sps = spsData;
            if (sps == null) {
                sps = new byte[]{0, 0, 0, 1, 103, 77, 0, 50, -38, -127, -32, 4, 85, -18, 106, 4, 4, 4, 15, 8, 4, 42};
            }
            pps = ppsData;
            if (pps == null) {
                pps = new byte[]{0, 0, 0, 1, 104, -18, 60, Byte.MIN_VALUE};
            }
        }
        createVideoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        createVideoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        createVideoFormat.setInteger("frame-rate", videoFrameRate);
        createVideoFormat.setInteger("i-frame-interval", 2);
        // The input buffer limit is two bytes per pixel: for example, 1280 × 720 gives 1843200.
        createVideoFormat.setInteger("max-input-size", videoWidth * videoHeight * 2);
        createVideoFormat.setInteger("level", 512);
        createVideoFormat.setInteger("color-format", 2130708361);
        return createVideoFormat;
    }

    /**
     * Once logFileState is -1, the first call turns it into 1, so from then on every message also
     * goes to LogFileManager; the logEnabled check is separate.
     */
    public final void log(String str) {
        if (this.logEnabled) {
            AppConfig.logCodec("FileSingleton " + str);
        }
        // 首次使用时确定 LogFileManager 是否可用
        if (this.logFileState == -1) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                this.logFileState = 1;
            } catch (ClassNotFoundException e) {
                this.logFileState = 0;
            }
        }
        if (this.logFileState == 1) {
            LogFileManager.get().putSingletonLog(str);
        }
    }

    public MediaCodec.BufferInfo videoBufferInfo;

    /**
     * Appends one encoded video frame, and writes nothing while videoTrack is negative. Exceptions
     * from the muxer are printed and swallowed, so one failed frame does not reach the caller.
     */
    public final synchronized void writeVideo(byte[] frame, int frameMode, long frameTimeStamp) {
        int trackIndex = this.videoTrack;
        if (trackIndex >= 0) {
            int prevCount = this.videoCount;
            this.videoCount = prevCount + 1;
            log(" writeVideo  bufferSize:" + frame.length + "  frameMode:" + frameMode + "  frameTimeStamp:" + frameTimeStamp);
            try {
                if (videoBufferInfo == null) {
                    videoBufferInfo = new MediaCodec.BufferInfo();
                }
                ByteBuffer data = ByteBuffer.wrap(frame);
                videoBufferInfo.offset = 0;
                videoBufferInfo.size = frame.length;
                // frameMode 1 marks a key frame; any other value writes no flags.
                videoBufferInfo.flags = (frameMode == 1) ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;

                // Because 0 also means "not set", a stream whose first timestamp is 0 takes the
                // next non-zero timestamp as its base.
                if (this.firstVideoTs == 0) {
                    this.firstVideoTs = frameTimeStamp;
                }
                // The difference is multiplied by 1000 because presentationTimeUs is in
                // microseconds, so the input is treated as milliseconds. For example, base 5000
                // and frame 5040 give 40000 µs.
                this.videoTimeUs = (frameTimeStamp - this.firstVideoTs) * 1000;
                // A zero result, such as for the base frame, is moved to 1000 µs.
                if (this.videoTimeUs == 0) {
                    this.videoTimeUs = 1000;
                }
                videoBufferInfo.presentationTimeUs = this.videoTimeUs;
                this.muxer.writeSampleData(this.videoTrack, data, videoBufferInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If a muxer exists, finishing is handed to a StopRecordingThread along with isSave, and this
     * method returns at once. If not, the recording never started: the listener gets a
     * RecordResult(1) with success false and the save flag, and any file at filePath is deleted.
     */
    public final synchronized void stop(boolean isSave) {
        log("stop isSave:" + isSave + " voiceCount=" + this.voiceCount + "  videoCount=" + this.videoCount);
        if (this.muxer != null) {
            new StopRecordingThread(this, isSave).start();
            return;
        }
        log("stop:NotStarted");
        RecordResult recordResult = new RecordResult(1);
        recordResult.save = isSave;
        recordResult.success = false;
        AudioManager2 audioManager = this.listener;
        if (audioManager != null) {
            audioManager.onRecordStop(recordResult);
        }
        // Errors while deleting are printed and ignored, so stop still returns normally.
        try {
            if (this.filePath != null) {
                File file = new File(this.filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaCodec.BufferInfo audioTrackBufferInfo;

    /**
     * Frames that are null or at most 7 bytes long are ignored, as are calls before a muxer exists
     * or while audioTrack is negative. Unlike writeVideo, exceptions from the muxer propagate to
     * the caller.
     */
    public final synchronized void writeAudio(byte[] frame, long timeStamp) {
        if (frame == null) {
            return;
        }
        if (frame.length <= 7) {
            return;
        }
        log("writeAudio size:" + frame.length + "  TimeStamp:" + timeStamp);
        // 去掉前 7 个字节的头部
        byte[] payload = new byte[frame.length - 7];
        // For example, a 207-byte frame yields a 200-byte payload starting at frame[7].
        System.arraycopy(frame, 7, payload, 0, frame.length - 7);

        if (this.muxer != null) {
            int trackIndex = this.audioTrack;
            if (trackIndex >= 0) {
                if (this.firstAudioTs == 0) {
                    this.firstAudioTs = timeStamp;
                }
                // Uses the same millisecond-to-microsecond rebasing as video, but with no 1000 µs
                // floor, so the first audio sample is at 0.
                this.audioTimeUs = (timeStamp - this.firstAudioTs) * 1000;
                if (audioTrackBufferInfo == null) {
                    audioTrackBufferInfo = new MediaCodec.BufferInfo();
                }
                ByteBuffer data = ByteBuffer.wrap(payload);
                audioTrackBufferInfo.offset = 0;
                audioTrackBufferInfo.size = payload.length;
                // Every audio sample is flagged as a sync frame.
                audioTrackBufferInfo.flags = MediaCodec.BUFFER_FLAG_SYNC_FRAME;
                audioTrackBufferInfo.presentationTimeUs = this.audioTimeUs;
                this.muxer.writeSampleData(this.audioTrack, data, audioTrackBufferInfo);
            }
        }
    }
}
