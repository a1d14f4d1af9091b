/*
 * Closeable byte source that also hands out a FileChannel through channel().
 */
package com.fenroto.android;

import java.io.Closeable;
import java.nio.channels.FileChannel;

public interface ResourceHandle extends ByteSource, Closeable {
    FileChannel channel();
}
