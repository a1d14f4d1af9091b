/*
 * Serializes an MP4 visual sample entry: a box header, a fixed 78-byte body holding dimensions,
 * resolutions, frame count, compressor name and depth, then any child boxes. getSize has to count
 * exactly the bytes that writeTo emits.
 */
package com.fenroto.android;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class VisualSampleEntryBox
        extends Mp4Box {
    public double horizontalResolution;
    public double verticalResolution;
    public int width;
    public int height;
    public int frameCount;
    public String compressorName;
    public int depth;
    public final long[] predefined;

    /**
     * Defaults are 72.0 for both resolutions, frameCount 1, an empty compressor name, depth 24 and
     * three zero predefined values.
     */
    public VisualSampleEntryBox(final String type) {
        super(type);
        this.horizontalResolution = 72.0;
        this.verticalResolution = 72.0;
        this.frameCount = 1;
        this.compressorName = "";
        this.depth = 24;
        predefined = new long[3];
    }

    @Override
    public final long getSize() {
        final long size = this.getBoxesSize() + 78;
        // The header is 8 bytes, or 16 when the total would reach 4294967296 or more; with no
        // children the size is 78 + 8 = 86.
        return size + ((size + 8L < 4294967296L) ? 8 : 16);
    }

    @Override
    public final void writeTo(final WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(this.getHeader());
        // Allocation zeroes the body, so moving to position 6 leaves six zero bytes before the
        // data reference index.
        final ByteBuffer allocate = ByteBuffer.allocate(78);
        ((Buffer) allocate).position(6);
        BufferHelper.writeUInt16(allocate, dataReferenceIndex);
        BufferHelper.writeUInt16(allocate, 0);
        BufferHelper.writeUInt16(allocate, 0);
        allocate.putInt((int) predefined[0]);
        allocate.putInt((int) predefined[1]);
        allocate.putInt((int) predefined[2]);
        BufferHelper.writeUInt16(allocate, this.width);
        BufferHelper.writeUInt16(allocate, this.height);
        BufferHelper.writeFixedPoint1616(allocate, this.horizontalResolution);
        BufferHelper.writeFixedPoint1616(allocate, this.verticalResolution);
        allocate.putInt((int) 0L);
        BufferHelper.writeUInt16(allocate, this.frameCount);
        allocate.put((byte) (BytesUtil.utf8Length(this.compressorName) & 0xFF));
        allocate.put(BytesUtil.toUtf8Bytes(this.compressorName));
        // The length byte, the name and this padding fill 32 bytes together; for example, a
        // 10-byte name gets 21 zero bytes.
        for (int l = BytesUtil.utf8Length(this.compressorName); l < 31; ++l) {
            allocate.put((byte) 0);
        }
        BufferHelper.writeUInt16(allocate, this.depth);
        BufferHelper.writeUInt16(allocate, 65535);
        // Rewinding sends all 78 body bytes after the header and before the child boxes.
        writableByteChannel.write((ByteBuffer) ((Buffer) allocate).rewind());
        writeBoxes(writableByteChannel);
    }
}
