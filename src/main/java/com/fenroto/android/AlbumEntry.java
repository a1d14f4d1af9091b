/*
 * Holds one picker album's name and a growing list of its photos.
 */
package com.fenroto.android;

import java.util.ArrayList;

/** One album of the photo picker: its name and the photos in it. */
public final class AlbumEntry {
    public String name;
    public final ArrayList photos = new ArrayList();

    public AlbumEntry(String name) {
        this.name = name;
    }
}
