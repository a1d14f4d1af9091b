/*
 * Gives each DrawableTextView attribute its position in the DrawableTextView array, so styled
 * attribute values can be read by index.
 */
package com.ixnoza.drawabletextview;

public final class R$styleable {
    public static final int DrawableTextView_drawableBottomHeight = 0;
    public static final int DrawableTextView_drawableBottomWidth = 1;
    public static final int DrawableTextView_drawableEndHeight = 2;
    public static final int DrawableTextView_drawableEndWidth = 3;
    public static final int DrawableTextView_drawableStartHeight = 4;
    public static final int DrawableTextView_drawableStartWidth = 5;
    public static final int DrawableTextView_drawableTopHeight = 6;
    public static final int DrawableTextView_drawableTopWidth = 7;
    public static final int DrawableTextView_enableCenterDrawables = 8;
    public static final int DrawableTextView_enableTextInCenter = 9;
    /**
     * Each entry is the R$attr ID at the index named above: index 0 holds drawableBottomHeight's
     * 0x7f040131. Reordering it breaks every index constant.
     */
    public static final int[] DrawableTextView = {0x7f040131, 0x7f040132, 0x7f040134, 0x7f040135, 0x7f04013a, 0x7f04013b, 0x7f04013f, 0x7f040140, 0x7f04014b, 0x7f04014e};

    private R$styleable() {
    }
}
