package com.fenroto.android;

/**
 * Source of the state a new StateDrawable is built from.
 */
public interface StateSource {
}
