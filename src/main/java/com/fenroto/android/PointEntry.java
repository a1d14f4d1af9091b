/*
 * Holds one detected finder pattern; position and module size are fixed once built, while rank
 * stays mutable so the find count can change later.
 */
package com.fenroto.android;

/**
 * A finder pattern found in a QR code image: its centre, its estimated module size (value) and how
 * many times it was found (rank).
 */
public final class PointEntry {
    public final float x;
    public final float y;
    public final float value;
    public int rank;

    public PointEntry(float x, float y, float value, int rank) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.rank = rank;
    }
}
