package com.fenroto.android;

/**
 * Turns an element into the text written for it when a collection is joined.
 */
public interface Transform {
    CharSequence invoke(Object element);
}
