package com.fenroto.android;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a list row's swipe menu (the delete button of a message): icon and its tint,
 * background and height in pixels.
 */
public final class DeleteItem {
    public final Context context;
    public Drawable icon;
    public int iconTint;
    public Drawable background;
    public int height;

    public DeleteItem(Context context) {
        this.context = context;
    }
}
