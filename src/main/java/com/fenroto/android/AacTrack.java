/*
 * Wraps the source's open file channel in mp4parser's file data source, so AACTrackImpl can parse
 * the ADTS frames, and passes the parsed track to the Track base.
 */
package com.fenroto.android;

import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.tracks.AACTrackImpl;

import java.io.IOException;

/**
 * An AAC track from a raw ADTS stream file (mp4parser's AACTrackImpl).
 */
public final class AacTrack extends Track {
    public AacTrack(FileDataSource source) throws IOException {
        super(new AACTrackImpl(new FileDataSourceImpl(source.channel)));
    }
}
