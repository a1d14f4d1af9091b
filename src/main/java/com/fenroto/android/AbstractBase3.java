package com.fenroto.android;

/**
 * Empty abstract root of the codec bases.
 */
public abstract class AbstractBase3 {
}
