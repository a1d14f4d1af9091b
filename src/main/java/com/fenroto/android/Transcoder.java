package com.fenroto.android;

import com.bumptech.glide.load.engine.Resource;

/**
 * Turns a decoded image resource into another resource type (a GIF drawable into its bytes).
 */
public interface Transcoder {
    Resource decodeBuffer(Resource source, Options options);
}
