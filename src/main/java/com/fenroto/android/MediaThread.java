/*
 * One thread class runs one of four media loops chosen by mode, all working on the shared state of
 * a GlobalConfig. Mode 0 drains pcmQueue, holds each sample until the texture host's timestamp
 * catches up, sends index-1 samples to the AAC decoder and others into inputBuffer, then passes
 * 320-byte chunks through decodeG711a onto playbackQueue. Mode 1 records from the microphone,
 * optionally runs each frame through apm, and hands frames to sendFrame. Mode 2 plays
 * playbackQueue through audioTrack and speeds it up as the backlog grows. Any other mode moves
 * frames from videoQueue to the frame queue of the matching host.
 */
package com.fenroto.android;

import android.media.AudioRecord;
import android.media.PlaybackParams;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class MediaThread extends Thread {
    /**
     * Picks the loop run executes: 0, 1, 2, or any other value for video.
     */
    public final int mode;
    public final GlobalConfig engine;

    public MediaThread(GlobalConfig engine, int i) {
        this.mode = i;
        this.engine = engine;
    }

    @Override
    public final void run() {
        // Used only by mode 2, as the idle sleep when playbackQueue is empty.
        int sleepTime;
        switch (this.mode) {
            case 0:
                super.run();
                // Mode 0 polls until another thread clears engine.running.
                while (this.engine.running) {
                    if (((List) this.engine.pcmQueue.items).size() > 0) {
                        System.currentTimeMillis();
                        GlobalConfig pcmEngine = this.engine;
                        // Locks the object engine.audioThread refers to, so reading and removing
                        // the head of pcmQueue happen under that lock.
                        synchronized (pcmEngine.audioThread) {
                            AudioSample audioPCM = (AudioSample) ((List) this.engine.pcmQueue.items).get(0);
                            // A null head is removed and skipped. A real sample needs a texture
                            // host; without one the loop ends.
                            if (audioPCM != null) {
                                if (this.engine.textureHost != null) {
                                    // Hold the sample back while it is more than a second ahead of the host's timestamp
                                    if (audioPCM.timestamp - this.engine.textureHost.timestamp > 1000) {
                                        try {
                                            Thread.sleep(40L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // continue leaves the sample at the head, so the same
                                        // sample is checked again after the 40 ms sleep, and the
                                        // 320-byte drain below is skipped on this pass.
                                        continue;
                                    }
                                    ((List) this.engine.pcmQueue.items).remove(0);
                                    // When engine.enabled is false, the sample has already been
                                    // removed and is dropped unplayed.
                                    if (this.engine.enabled) {
                                        // Index 1 goes to the AAC decoder, and only while
                                        // rendering is on. Any other index is appended to
                                        // inputBuffer for the chunked decoding below.
                                        if (audioPCM.index == 1) {
                                            if (this.engine.renderEnabled) {
                                                this.engine.aacDecoder.decode(audioPCM.bytes, audioPCM.bytes.length);
                                            }
                                        } else {
                                            this.engine.inputBuffer.write(audioPCM.bytes);
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                ((List) this.engine.pcmQueue.items).remove(0);
                                continue;
                            }
                        }
                    }
                    // inputBuffer is drained in 320-byte chunks. With fewer bytes buffered, the
                    // thread sleeps 20 ms instead.
                    if (this.engine.inputBuffer.available() >= 320) {
                        try {
                            // Only engine.mode 0 reads and decodes a chunk here.
                            if (this.engine.mode == 0) {
                                byte[] read = this.engine.inputBuffer.read(320);
                                // The codec instance is created on first use and then shared
                                // through G711Codec.instance.
                                if (G711Codec.instance == null) {
                                    G711Codec.instance = new G711Codec();
                                }
                                byte[] decodeG711a = G711Codec.instance.decodeG711a(read, read.length);
                                // With APM enabled, decoded audio is queued only once apm exists
                                // and reports it is initialised. Without APM, any non-null result
                                // is queued. Both paths also need renderEnabled.
                                if (this.engine.apmEnabled) {
                                    if (this.engine.apm != null && this.engine.apm.getInit() && decodeG711a != null) {
                                        if (this.engine.renderEnabled) {
                                            GlobalConfig.playbackQueue.add(decodeG711a);
                                        }
                                    }
                                } else if (decodeG711a != null) {
                                    if (this.engine.renderEnabled) {
                                        GlobalConfig.playbackQueue.add(decodeG711a);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After the loop, the thread reference is dropped and captureBuffer, inputBuffer
                // and pcmQueue are emptied, so a later PCM thread does not start with leftover
                // audio.
                this.engine.audioThread = null;
                GlobalConfig.captureBuffer.clear();
                this.engine.inputBuffer.clear();
                this.engine.pcmQueue.clear();
                GlobalConfig.log("AudioPCMThread------>Release");
                return;
            case 1:
                super.run();
                // 16 and 2 are AudioFormat.CHANNEL_IN_MONO and AudioFormat.ENCODING_PCM_16BIT.
                // readBuffer gets exactly the minimum size, used on the non-APM path.
                int minBufferSize = AudioRecord.getMinBufferSize(this.engine.sampleRate, 16, 2);
                GlobalConfig recordEngine = this.engine;
                recordEngine.readBuffer = new byte[minBufferSize];
                // Source 7 is MediaRecorder.AudioSource.VOICE_COMMUNICATION. The recorder's buffer
                // is four times the minimum, so a 1280-byte minimum gives 5120 bytes.
                recordEngine.audioRecord = new AudioRecord(7, recordEngine.sampleRate, 16, 2, minBufferSize * 4);
                try {
                    // apm is initialised at the engine's sample rate if it is not ready yet. Any
                    // exception here or while attaching the effects below is printed, and
                    // recording still goes ahead.
                    if (!this.engine.apm.getInit()) {
                        AppConfig.logCodec("initAPM----> init");
                        this.engine.initApm(this.engine.sampleRate);
                    }
                    // Each platform effect (gain control, noise suppression, echo cancelling) is
                    // attached to the recorder's audio session only if the device reports it
                    // available.
                    AudioEffect gainControl = AutomaticGainControl.isAvailable() ? AutomaticGainControl.create(this.engine.audioRecord.getAudioSessionId()) : null;
                    if (gainControl != null) {
                        gainControl.setEnabled(true);
                    }
                    if (NoiseSuppressor.isAvailable()) {
                        GlobalConfig.log("设备自带噪音消除");
                        NoiseSuppressor.create(this.engine.audioRecord.getAudioSessionId()).setEnabled(true);
                    }
                    if (AcousticEchoCanceler.isAvailable()) {
                        GlobalConfig.log("设备自带回音消除");
                        AudioEffect echoCanceler = AcousticEchoCanceler.create(this.engine.audioRecord.getAudioSessionId());
                        if (echoCanceler != null) {
                            echoCanceler.setEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Raises this thread to urgent-audio priority so capture reads keep up.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                if (this.engine.audioRecord != null) {
                    GlobalConfig dumpEngine = this.engine;
                    // debugRecord is set to false before recording starts. The dump files and dump
                    // writes below run only while it is true.
                    dumpEngine.debugRecord = false;
                    try {
                        // If startRecording fails silently, the recording state is not 3 and the
                        // capture loop below never runs.
                        dumpEngine.audioRecord.startRecording();
                    } catch (Exception ignored) {
                    }
                    if (this.engine.debugRecord && this.engine.pcmDumpStream == null) {
                        try {
                            this.engine.pcmDumpStream = new FileOutputStream("/sdcard/Android/data/com.fenroto.android/files/Lindo/audio/test.pcm");
                            this.engine.pcmAgcDumpStream = new FileOutputStream("/sdcard/Android/data/com.fenroto.android/files/Lindo/audio/testAgc.pcm");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each frame is frameSize 16-bit samples, so frameBytes is twice as long: 160
                    // samples give 320 bytes.
                    int recordFrameSize = this.engine.frameSize;
                    short[] samples = new short[recordFrameSize];
                    int i = recordFrameSize * 2;
                    byte[] frameBytes = new byte[i];
                    AppConfig.logCodec("initAudioRecordAndTrack-->" + this.engine.frameSize);
                    // 3 is AudioRecord.RECORDSTATE_RECORDING. The loop ends once the recorder
                    // stops.
                    while (this.engine.audioRecord.getRecordingState() == 3) {
                        if (!this.engine.apmEnabled) {
                            // Without APM, the whole readBuffer is sent after every read, whatever
                            // count the read returned.
                            this.engine.audioRecord.read(this.engine.readBuffer, 0, this.engine.readBuffer.length);
                            this.engine.sendFrame(this.engine.readBuffer);
                        } else if (this.engine.audioRecord.read(samples, 0, recordFrameSize) == recordFrameSize) {
                            // Packs the samples little-endian into frameBytes for the raw dump,
                            // before any processing.
                            ByteBuffer order = ByteBuffer.wrap(frameBytes).order(ByteOrder.LITTLE_ENDIAN);
                            order.asShortBuffer().put(samples);
                            try {
                                if (this.engine.debugRecord) {
                                    this.engine.pcmDumpStream.write(frameBytes);
                                    this.engine.pcmDumpStream.flush();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The processor runs only with a positive streamDelay and an
                            // initialised apm. Otherwise the samples go on unchanged.
                            if (this.engine.streamDelay > 0 && this.engine.apm != null && this.engine.apm.getInit()) {
                                this.engine.apm.SetStreamDelay(this.engine.streamDelay);
                                if (this.engine.agcEnabled) {
                                    // The analog level goes in before processing and is read back
                                    // after it, so each frame starts from the level the previous
                                    // frame produced.
                                    this.engine.apm.AGCSetStreamAnalogLevel(this.engine.analogLevel);
                                }
                                // samples is packed into frameBytes again after this call, so
                                // whatever apm leaves in the array is what gets dumped and sent.
                                this.engine.apm.ProcessCaptureStream(samples, 0);
                                if (this.engine.agcEnabled) {
                                    this.engine.analogLevel = this.engine.apm.AGCStreamAnalogLevel();
                                    GlobalConfig.log("out_analog_level:" + this.engine.analogLevel);
                                }
                                this.engine.apm.VADHasVoice();
                            }
                            ByteBuffer.wrap(frameBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
                            try {
                                if (this.engine.debugRecord) {
                                    this.engine.pcmAgcDumpStream.write(frameBytes);
                                    this.engine.pcmAgcDumpStream.flush();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // engine.mode 1 sends every frame as it comes. Other modes collect
                            // frames in outputBuffer and send one 640-byte block whenever that
                            // much is buffered. With 320-byte frames, every second frame triggers
                            // a send.
                            if (this.engine.mode == 1) {
                                this.engine.sendFrame(frameBytes);
                            } else {
                                this.engine.outputBuffer.write(frameBytes);
                                if (this.engine.outputBuffer.available() >= 640) {
                                    this.engine.sendFrame(this.engine.outputBuffer.read(640));
                                }
                            }
                        }
                    }
                    // Leftover bytes shorter than a 640-byte block are discarded when recording
                    // stops.
                    this.engine.outputBuffer.clear();
                    return;
                }
                return;
            case 2:
                super.run();
                AppConfig.logCodec("mAudioTrack----->go");
                // Audio queued before playback starts is discarded, so the track begins with fresh
                // data.
                GlobalConfig.playbackQueue.clear();
                this.engine.renderBuffer.clear();
                try {
                    // A play failure is only logged, and the loop below still runs.
                    this.engine.audioTrack.play();
                } catch (Exception e) {
                    AppConfig.logCodec("mAudioTrack----->error:" + e.getMessage());
                }
                int renderFrameSize = this.engine.frameSize;
                short[] renderSamples = new short[renderFrameSize];
                AppConfig.logCodec("mAudioTrack----->go1 :" + this.engine.frameSize);
                while (true) {
                    GlobalConfig trackEngine = this.engine;
                    // Playback stops when either renderEnabled or running is cleared.
                    if (!trackEngine.renderEnabled || !trackEngine.running) {
                        break;
                    }
                    if (((List) GlobalConfig.playbackQueue.items).size() > 0) {
                        try {
                            // Start of this chunk's time slot, used by the 40 ms pacing below.
                            long currentTimeMillis = System.currentTimeMillis();
                            // The head is removed right after it is read, so a chunk that throws
                            // later is not retried.
                            byte[] chunk = (byte[]) ((List) GlobalConfig.playbackQueue.items).get(0);
                            ((List) GlobalConfig.playbackQueue.items).remove(0);
                            if (chunk != null) {
                                // Only with both apmEnabled and renderApmEnabled does audio go
                                // through renderBuffer in whole frames for ProcessRenderStream.
                                // Every other case writes the chunk to the track as it arrived.
                                if (this.engine.apmEnabled) {
                                    if (this.engine.renderApmEnabled) {
                                        this.engine.renderBuffer.write(chunk);
                                        while (true) {
                                            // The comparison is strict, so a buffer holding
                                            // exactly one frame waits for more. With frameSize
                                            // 160, more than 320 bytes must be buffered before a
                                            // 320-byte frame is taken.
                                            if (this.engine.renderBuffer.available() <= this.engine.frameSize * 2) {
                                                break;
                                            }
                                            // Unpacks one frame of little-endian bytes into
                                            // renderSamples.
                                            ByteBuffer.wrap(this.engine.renderBuffer.read(this.engine.frameSize * 2)).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(renderSamples);
                                            if (this.engine.apm != null && this.engine.apm.getInit()) {
                                                // The loop body runs exactly once, with offset 0.
                                                for (int i2 = 0; i2 < 1; i2++) {
                                                    this.engine.apm.ProcessRenderStream(renderSamples, renderFrameSize * i2);
                                                }
                                            }
                                            try {
                                                // 1 is AudioTrack.STATE_INITIALIZED. Writes are
                                                // skipped on a track in any other state.
                                                if (this.engine.audioTrack.getState() == 1) {
                                                    this.engine.audioTrack.write(renderSamples, 0, renderFrameSize);
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    } else {
                                        try {
                                            if (this.engine.audioTrack.getState() == 1) {
                                                this.engine.audioTrack.write(chunk, 0, chunk.length);
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    try {
                                        if (this.engine.audioTrack.getState() == 1) {
                                            this.engine.audioTrack.write(chunk, 0, chunk.length);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // With pacing, each chunk gets a 40 ms slot. If handling took 12 ms,
                            // the thread sleeps 28 ms; an overrun skips the sleep.
                            if (this.engine.paceEnabled) {
                                int remaining = (int) (40 - (System.currentTimeMillis() - currentTimeMillis));
                                if (remaining > 0) {
                                    Thread.sleep(remaining);
                                }
                            } else {
                                // Speed playback up as the queue backs up
                                float f = 1.6f;
                                // Backlog to speed: more than 20 gives 2.0, 16–20 keeps 1.6, 13–15
                                // gives 1.4, 10–12 gives 1.3, 7–9 gives 1.2, 4–6 gives 1.1 and 0–3
                                // gives 1.0. For example, 14 queued chunks play at 1.4.
                                if (((List) GlobalConfig.playbackQueue.items).size() <= 20) {
                                    if (((List) GlobalConfig.playbackQueue.items).size() <= 15) {
                                        if (((List) GlobalConfig.playbackQueue.items).size() <= 12) {
                                            if (((List) GlobalConfig.playbackQueue.items).size() <= 9) {
                                                if (((List) GlobalConfig.playbackQueue.items).size() <= 6) {
                                                    if (((List) GlobalConfig.playbackQueue.items).size() <= 3) {
                                                        f = 1.0f;
                                                    } else {
                                                        f = 1.1f;
                                                    }
                                                } else {
                                                    f = 1.2f;
                                                }
                                            } else {
                                                f = 1.3f;
                                            }
                                        } else {
                                            f = 1.4f;
                                        }
                                    }
                                } else {
                                    f = 2.0f;
                                }
                                // PlaybackParams needs API 23. Older devices keep the track's
                                // current speed.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    PlaybackParams playbackParams = this.engine.audioTrack.getPlaybackParams();
                                    // New params are set only when the speed actually changes, not
                                    // on every chunk.
                                    if (playbackParams.getSpeed() != f) {
                                        playbackParams.setSpeed(f);
                                        this.engine.audioTrack.setPlaybackParams(playbackParams);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (((List) GlobalConfig.playbackQueue.items).size() > 5) {
                            sleepTime = 30;
                        } else {
                            sleepTime = 40;
                        }
                        try {
                            Thread.sleep(sleepTime);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // On exit, rendering is marked off so producers stop queueing, and any queued
                // audio is dropped.
                this.engine.renderEnabled = false;
                GlobalConfig.playbackQueue.clear();
                GlobalConfig.log("AudioTrackThread------>Release");
                return;
            default:
                super.run();
                AppConfig.logCodec("VideoThread play--> 1_创建---------->" + getName());
                // Frames queued before this thread started are dropped.
                GlobalConfig.videoQueue.clear();
                while (this.engine.videoRunning) {
                    if (((List) GlobalConfig.videoQueue.items).size() > 0) {
                        try {
                            // The head is removed only after writeFrame returns, so a frame that
                            // throws is retried on the next pass.
                            // Each frame goes to the decode queue of its lens's host.
                            VideoFrame frame = (VideoFrame) ((List) GlobalConfig.videoQueue.items).get(0);
                            // Stream type 0 goes to the primary host and any other type to the
                            // secondary host. A frame whose host is null is still removed, and so
                            // is dropped.
                            TextureHost host = frame.streamType == 0 ? this.engine.primaryHost : this.engine.secondaryHost;
                            if (host != null) {
                                // The clip has reached this frame: playback decodes up to two behind it.
                                host.expectedIndex = frame.frameNum;
                                host.frameHost.add(frame);
                            }
                            ((List) GlobalConfig.videoQueue.items).remove(0);
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppConfig.logCodec("VideoThread 3_销毁---------->" + getName());
                // The video loop ends only once videoRunning is false. If another thread has set
                // it back to true by now, a fresh video thread (mode 3) takes this one's place.
                this.engine.videoThread = null;
                if (this.engine.videoRunning) {
                    AppConfig.logCodec("VideoThread rePlay---->");
                    this.engine.videoRunning = true;
                    GlobalConfig videoEngine = this.engine;
                    videoEngine.videoThread = new MediaThread(videoEngine, 3);
                    this.engine.videoThread.start();
                    return;
                }
                return;
        }
    }
}
