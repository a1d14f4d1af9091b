/*
 * Single shared instance through which frames pass unchanged. The codec argument is ignored, and
 * the same array reference is returned.
 */
package com.xm.sdk;

/**
 * Frame hook between reassembly and the decoder. Frames go to the decoder as the device sent
 * them, so passThrough returns its input.
 */
public final class PassThroughCodec {
    private static final PassThroughCodec INSTANCE = new PassThroughCodec();

    private PassThroughCodec() {
    }

    public static PassThroughCodec getInstance() {
        return INSTANCE;
    }

    public byte[] passThrough(byte[] data, int codec) {
        return data;
    }
}
