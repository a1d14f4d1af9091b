package com.fenroto.android;

/**
 * The screen that text stickers chosen from the sticker list are added to.
 */
public interface TextStickerListener {
}
