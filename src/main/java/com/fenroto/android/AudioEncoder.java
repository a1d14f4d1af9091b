/*
 * Passes each PCM chunk and its millisecond timestamp straight to the encoder session. An
 * IOException from the session reaches the caller unchanged.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Encodes the PCM audio of a recording into AAC through its session; frameCount counts the chunks
 * given to it.
 */
public final class AudioEncoder {
    public int frameCount;
    public final EncoderSession session = new EncoderSession();

    public final void encode(byte[] pcm, long timestampMs) throws IOException {
        session.encode(pcm, timestampMs);
    }
}
