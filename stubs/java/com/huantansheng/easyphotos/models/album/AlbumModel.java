/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the albums found on the device. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenroto.android.AlbumEntry;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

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

    /**
     * Loads the device's images, newest first: album 0 holds all of them, then one album per
     * folder in the order the folders are first met.
     */
    public static void initialize(AlbumModel model, Context context) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        AlbumEntry all = new AlbumEntry("All");
        ArrayList allPhotos = new ArrayList();
        LinkedHashMap<String, ArrayList> folders = new LinkedHashMap<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images, columns, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(images, cursor.getLong(0));
                Photo photo = new Photo(cursor.getString(1), uri, cursor.getString(2), cursor.getLong(3),
                        cursor.getInt(4), cursor.getInt(5), 0, cursor.getLong(6), 0L, cursor.getString(7));
                allPhotos.add(photo);
                String folder = cursor.getString(8);
                ArrayList folderPhotos = folders.get(folder);
                if (folderPhotos == null) {
                    folderPhotos = new ArrayList();
                    folders.put(folder, folderPhotos);
                }
                folderPhotos.add(photo);
            }
        }
        synchronized (model) {
            model.a.b.clear();
            model.photos.clear();
            all.photos.addAll(allPhotos);
            model.a.b.add(all);
            model.photos.add(allPhotos);
            for (Map.Entry<String, ArrayList> folder : folders.entrySet()) {
                AlbumEntry entry = new AlbumEntry(folder.getKey());
                entry.photos.addAll(folder.getValue());
                model.a.b.add(entry);
                model.photos.add(folder.getValue());
            }
        }
    }
}
