/*
 * Record with start and end times, label, progress, index, state and count; the initializer sets
 * the inherited type to 4 for each instance.
 */
package com.fenroto.android;

public final class SyncStatus extends BaseModel2 {
    public long startTime;
    public long endTime;
    public String label = "";
    public int progress;
    public int index;
    public int state;
    public int count;

    {
        this.type = 4;
    }
}
