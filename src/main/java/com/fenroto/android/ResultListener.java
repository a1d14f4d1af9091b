package com.fenroto.android;

/**
 * Owner that receives the result of a tagged remote call.
 */
public interface ResultListener {
}
