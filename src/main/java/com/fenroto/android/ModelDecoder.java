package com.fenroto.android;

/**
 * The decoder a model that is its own data is handed to.
 */
public interface ModelDecoder {
}
