package com.fenroto.android;

/**
 * Stops and releases the recorder off the caller's thread, then reports a RecordResult to the
 * parser.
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
        // In state 0 an empty write with a 10 ms timeout goes through before the counters are
        // reset.
        if (recorder.state == 0) {
            byte[] data = new byte[0];
            long timeoutMs = 10L;
            recorder.writeData(data, timeoutMs);
        }

        recorder.elapsedMillis = 0L;
        recorder.lastWriteMillis = 0L;
        recorder.pausedMillis = 0L;
        recorder.totalBytes = 0L;
        RecordResult result = new RecordResult(1);
        boolean forceStop = this.forceStop;

        try {
            // stop() is called only when forceStop is true, but release() always runs; the
            // reference is nulled so it is not released twice.
            if (forceStop) {
                recorder.mediaRecorder.stop();
            }

            recorder.mediaRecorder.release();
            recorder.mediaRecorder = null;
            // forced and success are set only if release succeeded; on an exception success keeps
            // its default.
            result.forced = forceStop;
            result.success = true;
            recorder.log("stop:succeed");
        } catch (Exception e) {
            e.printStackTrace();
            recorder.log("stop:" + e.getMessage());
        }

        // The output file is reported whether or not the stop succeeded.
        result.file = recorder.outputFile;
        Parser parser = recorder.parser;
        if (parser != null) {
            parser.onRecordResult(result);
        }

    }
}
