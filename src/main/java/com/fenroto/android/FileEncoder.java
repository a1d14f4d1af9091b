/*
 * Contract for writing data into a file with load options, reporting success as a boolean.
 */
package com.fenroto.android;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes data to a file; false when the write failed.
 */
public interface FileEncoder {
    boolean encodeToFile(Object data, File file, Options options);
}
