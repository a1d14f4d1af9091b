/*
 * Each open call takes the next pointer from a shared counter and keeps the header's width and
 * height under it in a map, which the size getters read and free empties.
 */
package com.fenroto.stubs.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for gif-drawable's native GIF decoder (libpl_droidsonroids_gif, reached through
 * pl.droidsonroids.gif.GifInfoHandle), which cannot load on a JVM host: the library is not loaded,
 * and a GIF opens as a single still frame of the size its header gives (nothing is drawn into it).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private static final AtomicLong NEXT = new AtomicLong(1);
    /** Open handles: pointer -> {width, height}. */
    private static final Map<Long, int[]> SIZES = new ConcurrentHashMap<>();

    @RealObject
    private Object handle;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * A resource GIF: opened as the real constructor does, but the descriptor is left open, since
     * the host's ParcelFileDescriptor cannot close it (java.io is not opened to it).
     */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        ReflectionHelpers.setField(handle, "gifInfoPtr", openFileDescriptor(afd.getFileDescriptor(), afd.getStartOffset(), false));
    }

    /** Reads the logical screen size (bytes 6-9, little-endian) from the GIF header. */
    private static long open(byte[] header) {
        long ptr = NEXT.getAndIncrement();
        SIZES.put(ptr, new int[] {(header[6] & 0xff) | (header[7] & 0xff) << 8, (header[8] & 0xff) | (header[9] & 0xff) << 8});
        return ptr;
    }

    private static byte[] header(InputStream in) throws IOException {
        byte[] header = new byte[10];
        int n = 0;
        // The GIF signature is not checked, and a source shorter than 10 bytes leaves zeros, so
        // the size is 0, where the real decoder throws a GifIOException.
        for (int r; n < 10 && (r = in.read(header, n, 10 - n)) > 0; n += r) { }
        return header;
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(10);
        new FileInputStream(fd).getChannel().read(header, offset);
        return open(header.array());
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) {
        return open(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(header(stream));
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            return open(header(in));
        }
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return SIZES.get(ptr)[0];
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return SIZES.get(ptr)[1];
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return 1;
    }

    /** A still: no later frame, so the drawable's render task stops. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap bitmap) {
        return -1;
    }

    @Implementation
    protected static void free(long ptr) {
        SIZES.remove(ptr);
    }
}
