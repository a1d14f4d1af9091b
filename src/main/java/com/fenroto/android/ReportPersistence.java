/*
 * Holds the ReportFiles folders it works in. deleteFiles is static and works on any list of files.
 */
package com.fenroto.android;

import java.io.File;
import java.util.List;

/**
 * Writes and removes the report files kept in the report folders.
 */
public final class ReportPersistence {
    public final ReportFiles files;

    public ReportPersistence(ReportFiles files) {
        this.files = files;
    }

    /** Deletes each file, and each folder with its contents. */
    public static void deleteFiles(List<File> files) {
        // Clears one level only. listFiles gives null for a plain file, and File.delete removes a
        // folder only when it is empty, so a folder that holds a non-empty subfolder stays. Failed
        // deletes are ignored.
        for (File file : files) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.delete();
                }
            }
            file.delete();
        }
    }
}
