/*
 * An abstract class with no fields and an empty public constructor.
 */
package com.fenroto.android;

public abstract class AbstractMarker {
    public AbstractMarker() {

    }
}
