/*
 * Pairs one parsed stream header with its payload bytes; each setter keeps the reference it is
 * given.
 */
package com.xm.sdk;

import com.xm.sdk.struct.stream.AVStreamHeader;

public class FramePacket {
    private byte[] data;
    private AVStreamHeader header;

    public void setHeader(AVStreamHeader header) {
        this.header = header;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
