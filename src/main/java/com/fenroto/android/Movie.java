/*
 * Collects tracks in the order they are added, for Mp4Builder to turn into one MP4 file.
 */
package com.fenroto.android;

import java.util.LinkedList;
import java.util.List;

/**
 * The tracks to put into one MP4 file.
 */
public final class Movie {
    public final int kind;
    public List tracks = new LinkedList();

    public Movie(int kind, boolean unused) {
        this.kind = kind;
    }

    public final void addTrack(Track track) {
        tracks.add(track);
    }
}
