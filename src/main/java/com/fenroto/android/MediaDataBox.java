/*
 * Writes an MP4 mdat box: a 16-byte header, then the bytes of every ChannelWritable in fragments,
 * taken in list order. A log line is written for each mebibyte. getSize and the header size come
 * from contentSize, so contentSize has to match the bytes the fragments write; nothing here checks
 * this.
 */
package com.fenroto.android;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaDataBox implements Mp4Box2 {
    public ArrayList<List<ChannelWritable>> fragments;
    public BoxContainer parent;
    public long contentSize;

    @Override
    public long getSize() {
        return 16 + this.contentSize;
    }

    @Override
    public String getType() {
        return "mdat";
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(16);
        long size = getSize();
        // sizes that do not fit in 32 bits use the 64-bit "largesize" header form
        if (8 + size < 4294967296L) {
            bb.putInt((int) size);
        } else {
            bb.putInt(1);
        }
        bb.put(AsciiCodec.toBytes("mdat"));
        if (8 + size < 4294967296L) {
            // In the 32-bit form the header ends with 8 zero bytes. The header is 16 bytes in both
            // forms, as getSize assumes.
            bb.put(new byte[8]);
        } else {
            bb.putLong(size);
        }
        ((Buffer) bb).rewind();
        writableByteChannel.write(bb);
        MediaLog.LOG.info("About to write " + this.contentSize);
        Iterator<List<ChannelWritable>> it = this.fragments.iterator();
        long from = 0;
        long toWrite = 0;
        while (it.hasNext()) {
            for (ChannelWritable buffer : it.next()) {
                buffer.writeTo(writableByteChannel);
                from += buffer.size();
                // from keeps the overflow beyond 1048576 bytes. A single buffer of several
                // mebibytes therefore bumps the count only once, and its remainder carries into
                // later buffers.
                if (from > 1048576) {
                    from -= 1048576;
                    toWrite++;
                    MediaLog.LOG.info("Written " + toWrite + "MB");
                }
            }
        }
    }

    @Override
    public BoxContainer getParent() {
        return this.parent;
    }

    @Override
    public void setParent(BoxContainer parent) {
        this.parent = parent;
    }
}
