package com.fenroto.android;

/**
 * Stops and releases the recorder's muxer off the caller's thread, then reports a RecordResult
 * to the recorder's listener.
 */
public final class StopRecordingThread extends Thread {
    public final boolean forceStop;
    public final AudioPlayer recorder;

    public StopRecordingThread(AudioPlayer recorder, boolean forceStop) {
        super();
        this.recorder = recorder;
        this.forceStop = forceStop;
    }

    @Override
    public final void run() {
        try {
            // Waits 500 ms before stopping; an interrupt only cuts the wait short.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AudioPlayer recorder = this.recorder;
        // The timestamp origins are reset so the next recording starts from zero.
        recorder.firstVideoTs = 0L;
        recorder.firstAudioTs = 0L;
        recorder.videoTimeUs = 0L;
        recorder.audioTimeUs = 0L;
        RecordResult result = new RecordResult(1);
        boolean forceStop = this.forceStop;

        try {
            // stop() is called only when forceStop is true, but release() always runs; the
            // reference is nulled so it is not released twice.
            if (forceStop) {
                recorder.muxer.stop();
            }

            recorder.muxer.release();
            recorder.muxer = null;
            // save and success are set only if release succeeded; on an exception success keeps
            // its default.
            result.save = forceStop;
            result.success = true;
            recorder.log("stop:succeed");
        } catch (Exception e) {
            e.printStackTrace();
            recorder.log("stop:" + e.getMessage());
        }

        // The output file is reported whether or not the stop succeeded.
        result.filePath = recorder.filePath;
        AudioManager2 listener = recorder.listener;
        if (listener != null) {
            listener.onRecordStop(result);
        }

    }
}
