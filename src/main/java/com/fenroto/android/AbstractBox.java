package com.fenroto.android;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * BMFFファイル内の個々のボックスを表します。ボックスの種類は名前で区別されます。
 *
 * ボックスはヘッダーと内容を {@link WritableByteChannel} に書き込みます。
 */
public abstract class AbstractBox implements Mp4Box2 {

    public static final BytesUtil LOG = BytesUtil.createLogger(AbstractBox.class);
    public final String type;
    public final boolean largeSize;
    public BoxContainer parent;
    public final ByteBuffer userData = null;


    public AbstractBox(String type) {
        this.type = type;
        this.largeSize = true;
    }

    /**
     * Total size is header plus content. The header is 8 bytes, plus 8 for a 64-bit size and 16
     * for a uuid extended type. Example: 100 content bytes of type "moov" give 108.
     */
    @Override
    public final long getSize() {
        long size = 0;
        if (largeSize) {
            size += getContentSize();
        }

        long boxSize = 8; // usual header size
        // 4294967288 is 2^32 - 8. At or above it, content plus the 8-byte header no longer fits an
        // unsigned 32-bit size field.
        boxSize += size >= 4294967288L ? 8 : 0; // 64bit size
        boxSize += "uuid".equals(type) ? 16 : 0; // extended type

        size += boxSize;

        if (userData != null) {
            size += userData.limit();
        }

        return size;
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public void writeTo(WritableByteChannel channel) {
        try {
            if (!largeSize) {
                var header = ByteBuffer.allocate(
                        (isSmallBox() ? 8 : 16) + (("uuid".equals(type)) ? 16 : 0));
                writeHeader(header);
                channel.write((ByteBuffer) ((Buffer) header).rewind());
                throw null;
            } else {
                // The whole box is built in one buffer of exactly getSize() bytes: header first,
                // then content, then one channel write.
                var header = ByteBuffer.allocate(Preconditions.toIntExact(getSize()));
                writeHeader(header);
                writeContent(header);
                if (userData != null) {
                    ((Buffer) userData).rewind();
                    while (userData.remaining() > 0) header.put(userData);
                }
                // The Buffer cast keeps rewind binary-compatible across Java versions where
                // ByteBuffer overrides it.
                channel.write((ByteBuffer) ((Buffer) header).rewind());
            }
        } catch (Throwable thrown) {
            // rethrows checked I/O errors without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the box content into the target {@link ByteBuffer}.
     */
    public abstract void writeContent(ByteBuffer bb);

    /**
     * Gets the full content size of the box.
     *
     * @return the number of bytes that  {@link #writeContent(ByteBuffer)} will consume.
     */
    public abstract long getContentSize();

    /**
     * A small box writes its 32-bit size and then the type. Otherwise the size field holds 1, and
     * the real size follows the type as 64 bits. A uuid box then writes its 16-byte extended type,
     * here all zero.
     */
    public final void writeHeader(ByteBuffer byteBuffer) {
        if (isSmallBox()) {
            byteBuffer.putInt((int) getSize());
            byteBuffer.put(FourCc.toBytes(type));
        } else {
            byteBuffer.putInt((int) 1L);
            byteBuffer.put(FourCc.toBytes(type));
            byteBuffer.putLong(getSize());
        }
        if ("uuid".equals(type)) {
            byteBuffer.put(new byte[16]);
        }
    }

    // whether the total size fits into the 32-bit size field
    public final boolean isSmallBox() {
        // xl is the header length counted here: 8, or 24 with the 16-byte uuid extended type.
        int xl = "uuid".equals(type) ? 24 : 8;
        if (largeSize) {
            return getContentSize() + (userData != null ? userData.limit() : 0) + xl < 4294967296L;
        }
        throw null;
    }

    @Override
    public final BoxContainer getParent() {
        return parent;
    }

    @Override
    public final void setParent(BoxContainer parent) {
        this.parent = parent;
    }

    public synchronized final void logDetails() {
        LOG.logMessage("parsing details of " + type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
