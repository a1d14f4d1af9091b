/*
 * Holds a count, an index and a millisecond timestamp on top of BaseModel2.
 */
package com.fenroto.android;

public final class FrameStats extends BaseModel2 {
    public int count;
    public int index;
    public long timeMillis;
}
