/*
 * Adds to FileEncoder a priority, chosen from the load's Options, for writing GIF resources to
 * files.
 */
package com.fenroto.android;

import com.bumptech.glide.load.Options;

/**
 * Writes a loaded GIF resource to a file, and tells which of its data the disk cache keeps.
 */
public interface GifResourceEncoder extends FileEncoder {
    int getPriority(Options options);
}
