/*
 * The source arrives as Object, so each implementation casts it to the type of source it handles
 * before pointing the retriever at it.
 */
package com.fenroto.android;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at one kind of video source (a file descriptor, an asset, ...).
 */
public interface MediaInitializer {
    void setDataSourceFromDescriptor(MediaMetadataRetriever retriever, Object data);
}
