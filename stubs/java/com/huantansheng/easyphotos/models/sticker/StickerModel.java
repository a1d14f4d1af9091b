/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the text stickers placed on a puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.sticker;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.models.sticker.view.TextSticker;

/**
 * Places text stickers: a(...) adds one to the parent view, and c is the last one added.
 */
public class StickerModel {
    public TextSticker c;

    public void a(Activity activity, FragmentManager fragmentManager, String text, ViewGroup parent) {
        TextSticker sticker = new TextSticker(activity, text);
        parent.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.c = sticker;
    }
}
