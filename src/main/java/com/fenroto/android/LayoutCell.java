/*
 * Declares only setters; nothing here reads the values back, so the implementations keep them.
 */
package com.fenroto.android;

/**
 * One cell of a photo puzzle, holding one photo: the width of its border and the padding inside it
 * can be set.
 */
public interface LayoutCell {
    void setBorderWidth(float borderWidth);

    void setPadding(float padding);
}
