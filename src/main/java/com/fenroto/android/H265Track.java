/*
 * Wraps the stream file's channel in an mp4parser data source and parses it as H.265, for use as a
 * Track.
 */
package com.fenroto.android;

import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.tracks.h265.H265TrackImpl;

import java.io.IOException;

/**
 * An H.265 track from a raw Annex B stream file (mp4parser's H265TrackImpl).
 */
public final class H265Track extends Track {
    /**
     * Any IOException raised while parsing is passed on to the caller.
     */
    public H265Track(FileDataSource source) throws IOException {
        super(new H265TrackImpl(new FileDataSourceImpl(source.channel)));
    }
}
