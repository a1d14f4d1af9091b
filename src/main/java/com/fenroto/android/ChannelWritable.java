/*
 * Content that knows its byte size and writes itself to a channel.
 */
package com.fenroto.android;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ChannelWritable {
    long size();

    void writeTo(WritableByteChannel sink) throws IOException;
}
