/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the albums found on the device. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.album;

import java.util.ArrayList;

/**
 * The device's albums: a.b lists the album items, photos holds each album's photos in the same
 * order, and b(index) gives the photos of one album.
 */
public class AlbumModel {
    public final Album a = new Album();
    public final ArrayList<ArrayList> photos = new ArrayList<>();

    /** The album list. */
    public static class Album {
        public final ArrayList b = new ArrayList();
    }

    /** The photos of album index, or an empty list when there is no such album. */
    public ArrayList b(int index) {
        return index >= 0 && index < this.photos.size() ? this.photos.get(index) : new ArrayList();
    }
}
