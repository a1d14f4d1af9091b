package com.fenroto.android;

/**
 * Marks the classes that make new helper objects on request (digests, wrappers, adapters); each
 * names its own factory method.
 */
public interface ObjectFactory {
}
