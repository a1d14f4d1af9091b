package com.fenroto.android;

/**
 * A value carried under a tag by TaggedValue.
 */
public interface TaggedPayload {
}
