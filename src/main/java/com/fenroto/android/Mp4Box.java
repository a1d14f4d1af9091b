/*
 * Base for sample entry boxes. Subclasses give the size and the writing, while this class keeps
 * the type, the parent link and the data reference index. It also builds the header that
 * subclasses write first.
 */
package com.fenroto.android;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * A sample entry box that holds child boxes: subclasses write their body after getHeader()
 * and then the children through writeBoxes.
 */
public abstract class Mp4Box extends BoxSequence implements Mp4Box2 {
    public final String type;
    public BoxContainer parent;
    /** Index of the data reference the samples of this entry use (1-based). */
    public int dataReferenceIndex = 1;

    public Mp4Box(String type) {
        this.type = type;
    }

    @Override
    public abstract long getSize();

    @Override
    public abstract void writeTo(WritableByteChannel channel) throws IOException;

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final BoxContainer getParent() {
        return parent;
    }

    @Override
    public final void setParent(BoxContainer parent) {
        this.parent = parent;
    }

    /**
     * The box header: 32-bit size and type, or size 1, type and a 64-bit size when the box does
     * not fit 32 bits.
     */
    public final ByteBuffer getHeader() {
        long size = getSize();
        ByteBuffer header;
        // Sizes below 2^32 fit the 32-bit field: size 100 gives an 8-byte header holding 100 and
        // the type.
        if (size < 4294967296L) {
            header = ByteBuffer.allocate(8);
            header.putInt((int) size);
            header.put(FourCc.toBytes(type));
        } else {
            header = ByteBuffer.allocate(16);
            // Size 1 marks a large size: 5,000,000,000 gives a 16-byte header holding 1, the type
            // and that size as 64 bits.
            header.putInt(1);
            header.put(FourCc.toBytes(type));
            header.putLong(size);
        }
        ((Buffer) header).rewind();
        return header;
    }
}
