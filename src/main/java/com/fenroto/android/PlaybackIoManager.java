/*
 * Caches and replays playback clips on disk for one record at a time, through one shared instance.
 * open(recordId) derives the record directory and its main video, deputy video, audio and config
 * paths under the playback directory. It then creates the directories, loads the config or starts
 * an empty one, and trims the playback directory. openInputs, closeInputs and closeOutputs manage
 * the streams on those files, reset clears paths, config and streams, and saveConfig writes the
 * config back as JSON. handleFrame turns a cached frame description back into a stream header and
 * hands the bytes to the movie view controller, while toCacheBean builds that description from a
 * live header.
 */
package com.fenroto.android;

import android.text.TextUtils;
import android.util.Log;

import com.fenroto.xm_live_p2p1.entity.CacheBean;
import com.fenroto.xm_live_p2p1.entity.PlaybackConfigBean;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.xm.sdk.struct.stream.AVStreamHeader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public final class PlaybackIoManager {
    /**
     * Created lazily by getInstance and shared by every caller, so open and reset affect all
     * users.
     */
    public static PlaybackIoManager instance;

    /**
     * handleFrame forwards frames only while this is set, and its payload must be a
     * CameraPresenter.
     */
    public ConfigType listener;
    public String playbackDir; // /palyback
    public String recordDir; // /palyback/<recordId>
    /**
     * Set by the first open that passes the empty-id check; reset leaves it set, so later opens do
     * not start another background task.
     */
    public boolean threadStarted;
    public boolean playEnabled;
    public boolean configInvalid;

    /**
     * Null after reset; loadConfig replaces it with the parsed file or with an empty config.
     */
    public PlaybackConfigBean playbackConfig;

    public BufferedInputStream audioIn;
    public BufferedInputStream mainVideoIn;
    public BufferedInputStream deputyVideoIn;

    public FileOutputStream audioOut;
    public FileOutputStream mainVideoOut;
    public FileOutputStream deputyVideoOut;

    public Timer timer;
    public long startTime;
    public long currentTime;
    public long endTime;
    public long lastFrameTime;
    public int frameCount;
    // Frames written to (or replayed from) the cache files: main video, deputy video, audio.
    public int audioFrameCount;
    public int videoFrameCount;
    public int deputyFrameCount;
    /** Replay state: index of the next cached frame, first and last frame times. */
    public int frameIndex;
    public long firstTimestamp;
    public long lastTimestamp;
    /** Time stamp of the first cached main-video frame of a replay. */
    public long bytesWritten;
    /** True when the event has a deputy (second lens) stream, as doorbells do. */
    public boolean ready;
    /** The cache directory of the open record, deleted when the cache turns out unusable. */
    public String playbackPath;

    public String configPath; //  /palyback/<recordId>/a_config.text
    public String mainVideoPath; // /palyback/<recordId>/video_main.fig
    public String deputyVideoPath; // /palyback/<recordId>/video_deputy.fig
    public String audioPath;//  /palyback/<recordId>/audio.fig

    public String recordId;

    /**
     * The instance it creates starts with playEnabled true; later calls return that same object.
     */
    public static PlaybackIoManager getInstance() {
        if (instance == null) {
            PlaybackIoManager playbackIoManager = new PlaybackIoManager();
            playbackIoManager.playEnabled = true;
            playbackIoManager.configInvalid = false;
            playbackIoManager.frameCount = 0;
            instance = playbackIoManager;
        }
        return instance;
    }

    /**
     * Does nothing without a listener. Stream 0 is treated as audio and any other value as video;
     * the payload bytes are passed on as given and the header fields come from the cached entry.
     * Both paths set the presenter's playbackMode to 1.
     */
    public static void handleFrame(PlaybackIoManager manager, int i, byte[] bArr, CacheBean cacheItem) {
        if (manager.listener != null) {
            AVStreamHeader aVStreamHeader = new AVStreamHeader();
            aVStreamHeader.m_FrameNum = cacheItem.m_FrameNum;
            aVStreamHeader.m_stream_type = cacheItem.m_stream_type;
            aVStreamHeader.m_AVFrameRate = cacheItem.m_AVFrameRate;
            aVStreamHeader.m_VideoType = cacheItem.m_VideoType;
            aVStreamHeader.m_FrameType = cacheItem.m_FrameType;
            aVStreamHeader.m_VideoFrameModel = cacheItem.m_VideoFrameModel;
            aVStreamHeader.m_TimeStamp = cacheItem.m_TimeStamp;
            CameraPresenter presenter = (CameraPresenter) manager.listener.payload;
            presenter.playbackMode = 1;
            // Flushes the log on frame numbers divisible by 20, such as 0, 20 and 40.
            if (aVStreamHeader.m_FrameNum % 20 == 0) {
                Logger.flush();
            }
            if (i == 0) {
                AudioSample audioSample = new AudioSample();
                // Model 18 selects index 1 and model 16 selects index 0; any other model leaves
                // the sample's default index.
                if (aVStreamHeader.m_VideoFrameModel == 18) {
                    audioSample.index = 1;
                } else if (aVStreamHeader.m_VideoFrameModel == 16) {
                    audioSample.index = 0;
                }
                audioSample.bytes = bArr;
                audioSample.timestamp = aVStreamHeader.m_TimeStamp;
                // The speaker setting is copied from the presenter before every audio frame, so a
                // toggle takes effect on the next frame.
                P2PManager.getInstance().getMovieViewController().config.speakerOn = presenter.speakerOpen;
                P2PManager.getInstance().getMovieViewController().addAudioFrame(audioSample);
                return;
            }
            VideoFrame mediaSampleModel = new VideoFrame();
            mediaSampleModel.data = bArr;
            mediaSampleModel.frameRate = aVStreamHeader.m_AVFrameRate;
            mediaSampleModel.timestamp = aVStreamHeader.m_TimeStamp;
            mediaSampleModel.frameType = aVStreamHeader.m_FrameType;
            mediaSampleModel.streamType = aVStreamHeader.m_stream_type;
            mediaSampleModel.frameNum = aVStreamHeader.m_FrameNum;
            P2PManager.getInstance().getMovieViewController().addVideoFrame(mediaSampleModel);
        }
    }

    /**
     * Copies the same seven header fields that handleFrame reads back, and records the payload
     * length i.
     */
    public static CacheBean toCacheBean(AVStreamHeader aVStreamHeader, int i) {
        CacheBean cacheItem = new CacheBean();
        cacheItem.m_FrameNum = aVStreamHeader.m_FrameNum;
        cacheItem.m_stream_type = aVStreamHeader.m_stream_type;
        cacheItem.m_AVFrameRate = aVStreamHeader.m_AVFrameRate;
        cacheItem.m_VideoType = aVStreamHeader.m_VideoType;
        cacheItem.m_VideoFrameModel = aVStreamHeader.m_VideoFrameModel;
        cacheItem.m_TimeStamp = aVStreamHeader.m_TimeStamp;
        cacheItem.m_FrameType = aVStreamHeader.m_FrameType;
        cacheItem.length = i;
        return cacheItem;
    }

    /**
     * Returns the configured download path, or builds <VideoOpen dir>/<recordId>.mp4 and stores it
     * in the config so later calls reuse it. With no config loaded the built path is still
     * returned, but storing it throws and is only logged.
     */
    public final String getDownFilePath() {
        String str = null;
        try {
            if (playbackConfig != null) {
                str = playbackConfig.getDownFile();
            }
            if (TextUtils.isEmpty(str)) {
                str = FileUtils.getDir("/VideoOpen") + "/" + recordId + ".mp4";
                playbackConfig.setDownFile(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * An empty or null id resets the manager and returns, and recordId keeps that value. Any
     * exception is only logged, so fields set before the failure stay as they are.
     */
    public final void open(String str) {

        try {
            recordId = str;
            if (TextUtils.isEmpty(str)) {
                reset();
                return;
            }
            playbackDir = FileUtils.getDir("/palyback");
            if (!threadStarted) {
                threadStarted = true;
                new BackgroundTask3(4, this).start();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FileUtils.getDir("/palyback/" + str));
            this.recordDir = sb.toString();
            this.playbackPath = this.recordDir;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.recordDir);
            sb2.append(File.separator);
            this.configPath = sb2.toString() + "a_config.text";

            // Tạo đường dẫn phát lại
            StringBuilder sb4 = new StringBuilder();
            sb4.append(this.recordDir);
            sb4.append(File.separator);
            this.mainVideoPath = sb4.toString() + "video_main.fig";
            StringBuilder sb5 = new StringBuilder();
            sb5.append(this.recordDir);
            sb5.append(File.separator);
            this.deputyVideoPath = sb5.toString() + "video_deputy.fig";
            StringBuilder sb6 = new StringBuilder();
            sb6.append(this.recordDir);
            sb6.append(File.separator);
            this.audioPath = sb6.toString() + "audio.fig";

            // The directories must exist before frames are written; the config file is written
            // once a clip is cached, so a first visit starts an empty config.
            Logger.ensureExists(playbackDir); // khởi tạo thư mục
            Logger.ensureExists(this.recordDir); // khởi tạo đường dẫn
            // Runs after the directories exist; a failed load deletes recordDir again.
            loadConfig(new File(this.configPath)); // đọc cache config

            // Keep at most 100 entries: delete the oldest one
            File directory = new File(playbackDir);
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                // A deletion happens only above 100 entries, and each open removes one entry: with
                // 103 entries, 102 remain.
                if (files != null && files.length > 100) {
                    File oldestFile = null;
                    long earliestDate = 0;
                    int k = 0;
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // While earliestDate is 0 the current file becomes the candidate;
                        // otherwise only a strictly earlier time replaces it, so ties keep the
                        // lower index.
                        if (earliestDate == 0) {
                            k = i;
                            earliestDate = file.lastModified();
                        } else {
                            long lastModified = file.lastModified();
                            if (lastModified < earliestDate) {
                                earliestDate = lastModified;
                                k = i;
                            }
                        }
                    }
                    oldestFile = files[k];
                    FileUtils.delete(oldestFile, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hàm đọc file cấu hình
    public final void loadConfig(File file) {
        // Any read or parse failure deletes the whole record directory and starts an empty config;
        // configInvalid is true whenever the config was not loaded from disk.
        playbackConfig = null;
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // The buffer is sized by available() and filled by one read, and the bytes are
                // decoded with the platform default charset.
                byte[] bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
                String str = new String(bArr);
                playbackConfig = (PlaybackConfigBean) Globals.DEFAULT_OPTIONS.fromJson(PlaybackConfigBean.class, str);
                if (playbackConfig != null) {
                    configInvalid = false;
                    return;
                }
                throw new Exception("Config be null");
            } catch (Exception e) {
                e.printStackTrace();
                if (recordDir != null) {
                    FileUtils.delete(new File(recordDir), 0);
                }
                playbackConfig = new PlaybackConfigBean();
                playbackConfig.setAudioFrame(new ArrayList<>());
                playbackConfig.setVideoFrameMain(new ArrayList<>());
                configInvalid = true;
            }
        } else {
            // A missing file counts as a first visit: nothing is deleted and all three frame lists
            // start empty.
            configInvalid = true;
            playbackConfig = new PlaybackConfigBean();
            playbackConfig.setAudioFrame(new ArrayList<>());
            playbackConfig.setVideoFrameMain(new ArrayList<>());
            playbackConfig.setVideoFrameDeputy(new ArrayList<>());
        }
    }

    /**
     * False while no config is held; otherwise the config's own cache flag decides.
     */
    public final boolean isCacheEnabled() {
        if (playbackConfig == null) {
            return false;
        }
        return playbackConfig.isCache();
    }




    /**
     * Clears counters, paths, config and timer, then closes outputs before inputs, each in its own
     * guard so one failure does not skip the other. recordId, threadStarted and the replay fields
     * are left untouched.
     */
    public final void reset() {
        this.frameCount = 0;
        this.deputyFrameCount = 0;
        this.videoFrameCount = 0;
        this.audioFrameCount = 0;
        this.playbackDir = null;
        this.recordDir = null;
        this.playbackPath = null;
        this.configPath = null;
        this.mainVideoPath = null;
        this.deputyVideoPath = null;
        this.audioPath = null;
        this.playbackConfig = null;
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }

        // close output
        try {
            closeOutputs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            closeInputs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each stream is closed on its own, and its field is cleared even when close fails, so
     * openInputs opens a fresh stream next time.
     */
    public final void closeInputs() {
        if (audioIn != null) {
            try {
                audioIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioIn = null;
        }
        if (mainVideoIn != null) {
            try {
                mainVideoIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mainVideoIn = null;
        }
        if (deputyVideoIn != null) {
            try {
                deputyVideoIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            deputyVideoIn = null;
        }
    }


    /**
     * Same pattern as closeInputs, but close errors are dropped without logging.
     */
    public final void closeOutputs() {
        if (audioOut != null) {
            try {
                audioOut.close();
            } catch (Exception ignored) {
            }
            audioOut = null;
        }
        if (mainVideoOut != null) {
            try {
                mainVideoOut.close();
            } catch (Exception ignored) {
            }
            mainVideoOut = null;
        }
        if (deputyVideoOut != null) {
            try {
                deputyVideoOut.close();
            } catch (Exception ignored) {
            }
            deputyVideoOut = null;
        }
    }

    /**
     * Needs the paths set by open. Each stream is opened independently, so an absent deputy file
     * leaves deputyVideoIn null while the others open; failures are only logged, and streams
     * already open are kept.
     */
    public final void openInputs() {
        try {
            if (mainVideoIn == null) {
                Log.e("PlaybackIoUtil", "setPlay: " + new File(mainVideoPath).exists());
                mainVideoIn = new BufferedInputStream(new FileInputStream(mainVideoPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (deputyVideoIn == null) {
                deputyVideoIn = new BufferedInputStream(new FileInputStream(deputyVideoPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (audioIn == null) {
                audioIn = new BufferedInputStream(new FileInputStream(audioPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when a config exists and its cache flag is set; saveMedia is set to true first,
     * so the written JSON carries it.
     */
    public final void saveConfig() {
        if (playbackConfig != null) {
            try {
                if (isCacheEnabled()) {
                    playbackConfig.setSaveMedia(true);
                    FileUtils.writeTextFile(configPath, Globals.DEFAULT_OPTIONS.toJson(playbackConfig));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears only the live frame timing; reset clears the per-stream frame counters.
     */
    public final void resetCounters() {
        this.lastFrameTime = 0;
        this.frameCount = 0;
    }
}
