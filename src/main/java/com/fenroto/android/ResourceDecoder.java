/*
 * Contract for decoders: canHandle tests an input, and decode builds LoadData for a width and
 * height.
 */
package com.fenroto.android;

public interface ResourceDecoder {
    boolean canHandle(Object obj);

    LoadData decode(Object obj, int width, int height, Options options);
}
