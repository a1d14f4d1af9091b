/*
 * Feeds frames from two sources into a RecordManager while it is recording. Type 0 stores each
 * frame and its timestamp into videoBuffer and trackTimes[0]; other types store only non-null
 * frames into audioBuffer and trackTimes[1]. In both cases, the first frame only records lastTime,
 * and frames arriving under 200 ms after it are dropped.
 */
package com.fenroto.android;

public final class SampleCallback extends ColorUtils {
    /**
     * Time in milliseconds of the first frame seen while recording; frames within 200 ms of it are
     * dropped.
     */
    public long lastTime;
    public final int type;
    public final RecordManager recorder;

    public SampleCallback(RecordManager recorder, int type) {
        super();
        this.type = type;
        this.recorder = recorder;
    }

    @Override
    public final void onFrame(byte[] bytes, long timestamp) {
        switch (type) {
            case 0: {
                RecordManager recordManager = recorder;
                if (recordManager.recording) {
                    if (lastTime == 0L) {
                        lastTime = System.currentTimeMillis();
                        return;
                    }
                    if ((System.currentTimeMillis() - lastTime) < 200L) {
                        return;
                    }
                    // In type 0, a null frame is still stored, and with useFirstTrack set it also
                    // marks headerWritten.
                    if (bytes == null && recordManager.useFirstTrack) {
                        recordManager.headerWritten = true;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("main摄YUV isRecording:");
                    boolean recording = recordManager.recording;
                    stringBuilder.append(recording);
                    recordManager.log(stringBuilder.toString());
                    recordManager.trackTimes[0] = timestamp;
                    recordManager.videoBuffer = bytes;
                }
                return;
            }
        }
        RecordManager recordManager = recorder;

        if (recordManager.recording && bytes != null) {
            if (lastTime == 0L) {
                lastTime = System.currentTimeMillis();
                return;
            }
            if ((System.currentTimeMillis() - lastTime) < 200L) {
                return;
            }
            recordManager.trackTimes[1] = timestamp;
            recordManager.audioBuffer = bytes;
            recordManager.log("副摄YUV:" + (recordManager.audioBuffer == null));
        }
    }
}
