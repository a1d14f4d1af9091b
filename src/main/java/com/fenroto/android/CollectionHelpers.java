package com.fenroto.android;

/**
 * Root of the static collection helper classes.
 */
public abstract class CollectionHelpers {
}
