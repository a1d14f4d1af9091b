package com.fenroto.android;

import java.util.Iterator;

/**
 * A lazily computed sequence of items, read through its iterator.
 */
public interface ItemSequence {
    Iterator iterator();
}
