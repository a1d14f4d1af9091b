/*
 * Decoder contract: isHandled tells whether data with these options can be decoded, and decode
 * builds a resource of the requested width and height.
 */
package com.fenroto.android;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes loaded data (a file, a bitmap, a drawable) into an image resource.
 */
public interface DataDecoder {
    boolean isHandled(Object data, Options options);

    Resource decode(Object data, int width, int height, Options options);
}
