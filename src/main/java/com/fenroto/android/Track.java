package com.fenroto.android;

/**
 * A media track read from a recorded stream file; stands for an mp4parser muxer Track, which
 * does the parsing.
 */
public abstract class Track {
    public final org.mp4parser.muxer.Track track;

    public Track(org.mp4parser.muxer.Track track) {
        this.track = track;
    }

    /** Duration in the track's timescale. */
    public final long getDuration() {
        return track.getDuration();
    }
}
