/*
 * path stays null until it is set. items starts as an empty mutable list, and the field itself can
 * never be replaced.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of stored media files.
 */
public final class MediaFolder {
    public String path;
    public final List<FileItem> items = new ArrayList<>();
}
