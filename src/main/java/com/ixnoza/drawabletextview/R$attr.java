/*
 * Integer resource IDs for the DrawableTextView attributes: a width and height for each side's
 * drawable, plus two enable flags; R$styleable's array repeats these values.
 */
package com.ixnoza.drawabletextview;

public final class R$attr {
    public static final int drawableBottomHeight = 0x7f040131;
    public static final int drawableBottomWidth = 0x7f040132;
    public static final int drawableEndHeight = 0x7f040134;
    public static final int drawableEndWidth = 0x7f040135;
    public static final int drawableStartHeight = 0x7f04013a;
    public static final int drawableStartWidth = 0x7f04013b;
    public static final int drawableTopHeight = 0x7f04013f;
    public static final int drawableTopWidth = 0x7f040140;
    public static final int enableCenterDrawables = 0x7f04014b;
    public static final int enableTextInCenter = 0x7f04014e;

    /**
     * The private constructor prevents instances, so only the static constants are used.
     */
    private R$attr() {
    }
}
