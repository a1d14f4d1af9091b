package com.fenroto.android;

/**
 * Marks the classes that take part in turning reports and settings into JSON and back.
 */
public interface Serializer {
}
