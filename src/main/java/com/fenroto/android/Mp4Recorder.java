/*
 * Writes raw video into a temporary file and, on stop, muxes it with an AAC audio file into one
 * MP4, then reports the outcome to a listener. initFiles comes first, setting the three paths and
 * deleting stale temporary files. writeVideo appends frames until stopRecording sets the shared
 * stopped flag. After that, frames are ignored. stopRecording closes both streams, parses the
 * temporary files and writes every track with a non-zero duration to outputPath.
 */
package com.fenroto.android;

import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public final class Mp4Recorder {
    public int audioCount;
    public String audioPath;
    public FileOutputStream audioStream;
    /**
     * Selects the H.265 parser instead of H.264 when the raw video file is read back at stop.
     */
    public boolean isH265;
    public AudioManager2 listener;
    /**
     * -1 means not yet decided. log switches it to 1, and only the value 1 also copies messages to
     * LogFileManager.
     */
    public int parserState;
    public String outputPath;
    /**
     * Set by stopRecording; once it is true, writeVideo discards frames.
     */
    public boolean stopped;
    public int videoCount;
    public String videoPath;
    public FileOutputStream videoStream;
    /** Set by RecordManager.startWriter for a new writer: trackIndex -1, started false. */
    public int trackIndex;
    public boolean started;
    /** The AAC encoder whose frames go into this writer's audio file. */
    public EncoderSession session;

    public final void log(String msg) {
        AppConfig.logCodec("FileMp4 " + msg);
        if (this.parserState == -1) {
            try {
                this.parserState = 1;
            } catch (Exception e) {
                this.parserState = 0;
            }
        }
        if (this.parserState == 1) {
            LogFileManager.get().putSingletonLog(msg);
        }
    }

    public final void initFiles(String outputPath, String videoPath, String audioPath) {
        this.outputPath = outputPath;
        this.videoPath = videoPath;
        this.audioPath = audioPath;
        try {
            log("releaseFile");
            // Deleting the old temporary files keeps a later stop from parsing data left by an
            // earlier recording. A failure here is printed and ignored.
            new File(this.audioPath).delete();
            new File(this.videoPath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("init:\n" + outputPath + "\n" + this.videoPath + "\n" + this.audioPath);
    }

    public final void stopRecording(boolean isSave) {
        log("stopParser isParser\uff1a" + this.stopped + " count_video:" + this.videoCount + " count_audio:" + this.audioCount + " isSave:" + isSave);
        // Set before the streams close, so writeVideo stops opening or writing the video file.
        this.stopped = true;
        Track aacTrack = null;
        try {
            if (this.videoStream != null) {
                this.videoStream.close();
            }
            this.videoStream = null;
            if (this.audioStream != null) {
                this.audioStream.close();
            }
            this.audioStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordResult result = new RecordResult(1);
        if (isSave) {
            try {
                long start = System.currentTimeMillis();
                Track videoTrack = null;
                try {
                    if (this.isH265) {
                        videoTrack = new H265Track(new FileDataSource(this.videoPath));
                    } else {
                        videoTrack = new H264Track(new FileDataSource(this.videoPath));
                    }
                    log("stopParser isH265:" + this.isH265 + "  " + (System.currentTimeMillis() - start));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    aacTrack = new AacTrack(new FileDataSource(this.audioPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                log("stopParser 1");
                // When neither file can be parsed, no MP4 is written and the result is reported
                // without filePath or success being set.
                if (videoTrack == null && aacTrack == null) {
                    log("stopParser 2 do not meet the condition");
                } else {
                    try {
                        Movie movie = new Movie(16, false);
                        movie.tracks = new LinkedList();
                        // Zero-duration tracks are left out, so a recording without audio frames
                        // still yields a video-only file.
                        if (!(videoTrack == null || videoTrack.getDuration() == 0)) {
                            movie.addTrack(videoTrack);
                        }
                        if (!(aacTrack == null || aacTrack.getDuration() == 0)) {
                            movie.addTrack(aacTrack);
                        }
                        log("stopParser 2: aacTrack null:" + (aacTrack == null));
                        Mp4Builder builder = new Mp4Builder();
                        builder.trackMap = new HashMap();
                        builder.boxSet = new HashSet();
                        builder.sampleMap = new HashMap();
                        builder.sizeMap = new HashMap();
                        BoxSequence isoFile = builder.build(movie);
                        log("stopParser 3");
                        FileChannel wbc = new FileOutputStream(this.outputPath).getChannel();
                        isoFile.writeBoxes(wbc);
                        wbc.close();
                        log("stopParser succeed time:" + (System.currentTimeMillis() - start));
                        result.filePath = this.outputPath;
                        result.success = true;
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log("stopParser error:" + e.getMessage());
            }
        }
        // save is set and the listener is called whether or not saving was requested or succeeded.
        result.save = isSave;
        if (this.listener != null) {
            this.listener.onRecordStop(result);
        }
    }

    public final void writeVideo(byte[] bytes) {
        try {
            log("putVideo size:" + bytes.length + " isParser:" + this.stopped + " count:" + this.videoCount);
            // Every call made while recording increments videoCount, including calls with empty
            // arrays, which are counted but not written.
            if (!this.stopped) {
                this.videoCount++;
                if (this.videoStream == null) {
                    // Opened lazily on the first frame. FileOutputStream without append truncates
                    // any existing file.
                    this.videoStream = new FileOutputStream(this.videoPath);
                }
                if (bytes.length > 0) {
                    this.videoStream.write(bytes);
                    return;
                }
                return;
            }
            return;
        } catch (Exception e) {
            // A null array fails on bytes.length inside the try and is printed here, like write
            // errors.
            e.printStackTrace();
        }
    }
}
