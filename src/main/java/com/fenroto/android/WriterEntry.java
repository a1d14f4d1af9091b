/*
 * Pairs a resource class with the Glide ResourceEncoder used to write resources of that class.
 */
package com.fenroto.android;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * The encoder that writes resources of one type (and its subtypes) to disk.
 */
public final class WriterEntry {
    public final Class type;
    public final ResourceEncoder writer;

    public WriterEntry(Class type, ResourceEncoder writer) {
        this.type = type;
        this.writer = writer;
    }
}
