/*
 * Declares Glide-typed image header checks: detecting the image type from a ByteBuffer or an
 * InputStream, and reading orientation from a stream with a pooled byte array.
 */
package com.fenroto.android;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {

    ImageHeaderParser.ImageType getImageType(ByteBuffer buffer) throws IOException;

    ImageHeaderParser.ImageType getImageType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
