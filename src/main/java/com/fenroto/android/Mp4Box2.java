/*
 * Box contract: size, type, writing to a byte channel, and a link to a parent container.
 */
package com.fenroto.android;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface Mp4Box2 {
    long getSize();

    String getType();

    void writeTo(WritableByteChannel wbc) throws IOException;
    public abstract BoxContainer getParent();
    public abstract void setParent(BoxContainer parent);
}
