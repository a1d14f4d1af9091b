/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: one text sticker choice of the puzzle editor. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.sticker.entity;

/**
 * A text sticker choice: a the label shown, b the text placed ("-1" places each photo's date).
 */
public class TextStickerData {
    public String a;
    public String b;

    public TextStickerData(String label, String text) {
        this.a = label;
        this.b = text;
    }
}
