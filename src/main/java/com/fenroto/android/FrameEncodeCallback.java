/*
 * Takes each encoded video frame and writes it by one of two paths, using state kept on the
 * RecordManager. If audioEnabled is set, the frame goes to the encoder's mp4 writer, which is
 * started on first use. Otherwise a timestamp relative to the first frame is worked out from the
 * track times. The frame is then written through the shared DEFAULT_CONFIG player, which is set up
 * only on the first frame.
 */
package com.fenroto.android;

public final class FrameEncodeCallback {
    public float frameRate;
    public final RecordManager encoder;

    public FrameEncodeCallback(RecordManager encoder) {
        this.encoder = encoder;
    }

    public final void onFrame(CharSequenceRange charSequenceRange, byte[] array, int n) {
        // The frame rate is read from the video stream only once. Frames before that are skipped.
        if (this.frameRate == 0.0f && encoder.videoStream != null) {
            this.frameRate = encoder.videoStream.frameRate;
        }
        if (this.frameRate == 0.0f) {
            return;
        }
        if (encoder.audioEnabled) {
            if (encoder.mp4Writer == null) {
                RecordManager.startWriter(encoder);
            }
            encoder.mp4Writer.writeVideo(array);
            // The duration grows by one frame period in milliseconds, for example 1000 / 25 = 40
            // at 25 fps. A frame rate of 0 makes this infinite. Each whole second reached is told.
            int seconds = (int) (encoder.durationSec / 1000);
            encoder.durationSec += 1000.0f / this.frameRate;
            if ((int) (encoder.durationSec / 1000) != seconds && encoder.mp4Writer.listener != null) {
                encoder.mp4Writer.listener.onRecordTime((int) (encoder.durationSec / 1000));
            }
            return;
        }
        long n2;
        // Track 0's time is used when video is enabled or useFirstTrack is set. Track 1's time is
        // used only when both are false.
        if (!encoder.videoEnabled && !encoder.useFirstTrack) {
            n2 = encoder.trackTimes[1];
        } else {
            n2 = encoder.trackTimes[0];
        }
        // A start time of 0 means no frame has been timed yet. If a frame's relative time repeats
        // the last one, lastAudioTime grows by 100 / frameRate (4 at 25 fps), so the written time
        // still rises.
        if (encoder.startTime == 0L) {
            encoder.startTime = n2;
        } else if (n2 - encoder.startTime == encoder.lastVideoTime) {
            encoder.lastAudioTime += 100.0f / this.frameRate;
        }
        encoder.lastVideoTime = n2 - encoder.startTime;
        encoder.log("编码完成 size:" + array.length + " time:" + encoder.durationSec + "  " + encoder.lastVideoTime + "  " + encoder.lastAudioTime);
        // Setup and write run together while holding the cameraCallback lock, so other code that
        // locks the same object can't run between them.
        synchronized (encoder.cameraCallback) {
            if (encoder.durationSec == 0.0) {
                // first frame: configure the output before writing
                AudioPlayer player = ConfigDefaults.DEFAULT_CONFIG;
                player.recordAudio = !encoder.muted;
                int n3 = charSequenceRange.start;
                int n4 = charSequenceRange.limit;
                player.width = n3;
                player.height = n4;
                player.log("setWidthAndHeight  width:" + n3 + " height:" + n4);
                player.frameRate = (int) this.frameRate;
                String fileName = encoder.fileName;
                player.initFile((int) this.frameRate, fileName);
            }
            AudioPlayer player2 = ConfigDefaults.DEFAULT_CONFIG;
            player2.writeVideo(array, n, encoder.lastVideoTime + encoder.lastAudioTime);
            // After the first frame, durationSec is no longer 0, so the setup block above runs
            // only once.
            encoder.durationSec += 1000.0f / this.frameRate;
        }
    }
}
