package com.fenroto.android;

import java.io.EOFException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class MappedFileReader {

  /**
   * Each mapped region is at most this many bytes; larger inputs are read one region at a time.
   */
  private static final int MAP_SIZE = 67107840;

  public final ByteSource source;

  public long mapOffset;
  public MappedByteBuffer buffer;
  public long nextOffset;
  public int position;

  public MappedFileReader(ResourceHandle source) throws IOException {
    this.source = source;
    mapOffset = 0;
    position = 0;

    // The first region starts at 0 and covers the whole input if it is smaller than MAP_SIZE.
    long size = Math.min(source.size() - mapOffset, MAP_SIZE);
    synchronized (source) {
      this.buffer = source.channel().map(FileChannel.MapMode.READ_ONLY, 0, size);
    }
  }

  /**
   * Returns whether the 3 bytes starting from the current position are 00 00 01, or 00 00 00 when
   * {@code allowEndOfInput} is set. Near the end of the input, returns whether the input ends
   * exactly at the current position; otherwise maps the next region and checks again.
   *
   * @param allowEndOfInput If true, a third byte of 0 also matches.
   */
  public boolean matchesPrefix(boolean allowEndOfInput) throws IOException {
    if (buffer.limit() - position >= 3) {
      return buffer.get(position) == 0x00
          && buffer.get(position + 1) == 0x00
          && (buffer.get(position + 2) == 0x00 && allowEndOfInput
              || buffer.get(position + 2) == 0x01);
    } else if (mapOffset + position + 3 > ((ResourceHandle) source).size()) {
      return mapOffset + position == ((ResourceHandle) source).size();
    } else {
      // Moves to nextOffset and resets position to 0, so bytes in the old region past nextOffset
      // are not read again.
      mapOffset = nextOffset;
      position = 0;

      long size = Math.min(((ResourceHandle) source).size() - mapOffset, MAP_SIZE);
      synchronized (source) {
        this.buffer = ((ResourceHandle) source).channel().map(FileChannel.MapMode.READ_ONLY, mapOffset, size);
      }
      return matchesPrefix(allowEndOfInput);
    }
  }

  /**
   * Returns whether the 3 bytes starting from the current position are 00 00 01; throws an
   * {@link EOFException} when fewer bytes are mapped and the input ends within them.
   */
  public boolean isStartCode() throws IOException {
    if (buffer.limit() - position >= 3) {
      return buffer.get(position) == 0x00 && buffer.get(position + 1) == 0x00 && buffer.get(position + 2) == 0x01;
    } else if (mapOffset + position + 3 < ((ResourceHandle) source).size()) {
      return false;
    } else {
      throw new EOFException();
    }
  }
}
