/*
 * Wraps the stream file's channel in an mp4parser data source and parses it as H.264, for use as a
 * Track.
 */
package com.fenroto.android;

import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.tracks.h264.H264TrackImpl;

import java.io.IOException;

/**
 * An H.264 track from a raw Annex B stream file (mp4parser's H264TrackImpl).
 */
public final class H264Track extends Track {
    /**
     * Any IOException raised while parsing is passed on to the caller.
     */
    public H264Track(FileDataSource source) throws IOException {
        super(new H264TrackImpl(new FileDataSourceImpl(source.channel)));
    }
}
