/*
 * Tracks download progress as a whole percentage of totalSize.
 */
package com.fenroto.android;

public final class TaskOptions {
    public int progress;
    public long totalSize;
    public long downloaded;

    public final void addBytes(long bytes) {
        long total = this.downloaded += bytes;
        if (this.totalSize > 0) {
            // 250 of 1000 bytes gives 25; while totalSize is 0 or less, progress is left
            // unchanged.
            long percent = total * 100 / this.totalSize;
            this.progress = (int) percent;
        }
    }

}
