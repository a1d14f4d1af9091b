/*
 * A single static, process-wide list of Photo objects; the final reference never changes, only its
 * contents.
 */
package com.fenroto.android;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** The photos picked in the current photo picker session; cleared when the picker is reset. */
public final class PickedPhotos {
    public static final ArrayList<Photo> list = new ArrayList<>();
}
