/*
 * Runs on its own thread and polls the manager's recording flag. When the flag is cleared, it
 * unregisters the recorders and itself, and detaches the stream listeners. It then releases the
 * codec, stops the shared encoder session, drops the buffers and finishes the file.
 */
package com.fenroto.android;

/**
 * Watches a recording: once RecordManager.recording is cleared (stopRecord2), it stops the
 * manager's tracks and encoders and finishes the file, kept or discarded as stopRequested says.
 */
public final class RecordingListener implements Runnable {
    public final RecordManager manager;

    public RecordingListener(RecordManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        RecordManager manager = this.manager;
        try {
            // Polls every 100 ms. An interrupt ends the wait early, and cleanup still runs.
            while (manager.recording) {
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Read only after recording is cleared, so stopRequested must already be set when the flag
        // drops.
        boolean save = manager.stopRequested;
        manager.log("finish recording save:" + save);
        // Locks the same list that RecordingRegistry.register locks, so removals do not interleave
        // with additions.
        synchronized (RecordingRegistry.registered) {
            RecordingRegistry.registered.remove(manager.firstRecorder);
            RecordingRegistry.registered.remove(manager.secondRecorder);
            RecordingRegistry.registered.remove(this);
        }
        // Detaching the listeners stops the streams from delivering frames into buffers that are
        // nulled just below.
        if (manager.videoStream != null) {
            manager.videoStream.frameListener = null;
        }
        if (manager.audioStream != null) {
            manager.audioStream.frameListener = null;
        }
        if (manager.codec != null) {
            manager.codec.release();
            manager.codec = null;
        }
        // The shared encoder session is stopped unconditionally, even when this manager had no
        // codec.
        EncoderHolder.encoder.session.stop();
        manager.videoBuffer = null;
        manager.audioBuffer = null;
        Mp4Recorder writer = manager.mp4Writer;
        // With a writer, it decides keep or discard; without one, the default config does so only
        // when audio is disabled. Otherwise nothing is finished here.
        if (writer != null) {
            writer.stopRecording(save);
            manager.mp4Writer = null;
        } else if (!manager.audioEnabled) {
            ConfigDefaults.DEFAULT_CONFIG.stop(save);
        }
    }
}
