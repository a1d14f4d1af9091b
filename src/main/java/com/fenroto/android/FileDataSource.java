/*
 * Opens local data in two ways. The Uri constructor makes a source for image loading whose open()
 * goes through the ContentResolver, and the path constructor opens a FileChannel for positioned
 * reads. The channel methods only work on a path-built source, because the Uri constructor leaves
 * the channel null, while open() and getDataClass() serve the Uri-built kinds.
 */
package com.fenroto.android;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Two uses. For image loading, opens a local Uri: kind 0 as an InputStream, kind 1 as a
 * ParcelFileDescriptor. For the MP4 recorder (kind 2), reads a recorded file by position.
 */
public final class FileDataSource extends DataSource {
    public final int kind;
    public final FileChannel channel;

    public FileDataSource(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri);
        this.kind = kind;
        this.channel = null;
    }

    /**
     * Throws FileNotFoundException when the path cannot be opened for reading.
     */
    public FileDataSource(String path) throws FileNotFoundException {
        super(null, null);
        this.kind = 2;
        this.channel = new FileInputStream(path).getChannel();
    }

    @Override
    public Object open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        switch (this.kind) {
            case 0: {
                // openInputStream can return null instead of throwing, so a null result is turned
                // into FileNotFoundException.
                InputStream stream = contentResolver.openInputStream(uri);
                if (stream == null) {
                    throw new FileNotFoundException("InputStream is null for " + uri);
                }
                return stream;
            }
            // Every kind other than 0 lands here and opens the Uri read-only.
            default: {
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
                if (descriptor == null) {
                    throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                }
                return descriptor;
            }
        }
    }

    @Override
    public Class getDataClass() {
        // Must agree with open(): kind 0 yields a stream, and any other kind yields a descriptor.
        return this.kind == 0 ? InputStream.class : ParcelFileDescriptor.class;
    }

    public int read(ByteBuffer buffer) throws IOException {
        // Returns the number of bytes read, or -1 at end of file, and advances the channel
        // position by that many bytes.
        return this.channel.read(buffer);
    }

    public long size() throws IOException {
        return this.channel.size();
    }

    public long position() throws IOException {
        return this.channel.position();
    }

    public void position(long position) throws IOException {
        this.channel.position(position);
    }

    public void close() throws IOException {
        this.channel.close();
    }
}
