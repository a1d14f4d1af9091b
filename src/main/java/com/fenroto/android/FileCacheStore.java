/*
 * Ends cache edits under the store's lock. Each editor belongs to one entry, and completing it
 * either makes the entry readable or clears the files of an entry that never became readable.
 */
package com.fenroto.android;

import java.io.File;
import java.io.IOException;

/** Disk cache of entries, each holding valueCount files under one directory. */
public final class FileCacheStore {
    public final File directory;
    public final int valueCount;

    public FileCacheStore(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends the editor's edit: a failed edit deletes the files of an entry not yet readable, a
     * successful one makes the entry readable.
     */
    public static void completeEdit(FileCacheStore store, DataHolder editor, boolean success) throws IOException {
        // Locking the whole store means completions of different entries also run one at a time.
        synchronized (store) {
            CacheEntry entry = (CacheEntry) editor.key;
            // Only the entry's current editor may finish the edit; a second call with the same
            // editor finds null here and throws.
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // A failed edit of an entry that is already readable keeps that entry's files.
            if (!success && !entry.readable) {
                for (File file : entry.files) {
                    // A failed delete throws before currentEditor is cleared, so the entry stays
                    // tied to this editor.
                    if (file.exists() && !file.delete()) {
                        throw new IOException("failed to delete " + file);
                    }
                }
            }
            // The OR means an entry that is already readable stays readable after a later failed
            // edit.
            entry.readable |= success;
            entry.currentEditor = null;
        }
    }
}
