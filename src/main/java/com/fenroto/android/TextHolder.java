/*
 * Holds one string that is fixed at construction and may be null.
 */
package com.fenroto.android;

public final class TextHolder {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
