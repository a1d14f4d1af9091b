/*
 * Abstract list adapter; listener is a plain field and stays null until assigned.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of text stickers to choose from; a click adds the sticker through listener.
 */
public abstract class TextStickerAdapter extends RecyclerView.Adapter {
    public TextStickerListener listener;
}
