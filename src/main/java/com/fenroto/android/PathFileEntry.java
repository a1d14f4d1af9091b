/*
 * Models one row of the file browser and orders rows for sorting.
 */
package com.fenroto.android;

import java.io.File;

/**
 * A row of the log file manager: a file or a folder, its name, and for a file its size as text
 * and whether it can be shared.
 */
public final class PathFileEntry implements Comparable<PathFileEntry> {
    public String name;
    public File file;
    public boolean directory;
    public boolean isFile;
    public String sizeText;
    public boolean shareable;

    /** Folders before files, then by name regardless of case. */
    @Override
    public int compareTo(PathFileEntry other) {
        // A folder always sorts before a file. Among equals, "abc" comes before "ABD" whatever the
        // case. name must not be null.
        if (directory != other.directory) {
            return directory ? -1 : 1;
        }
        return name.compareToIgnoreCase(other.name);
    }
}
