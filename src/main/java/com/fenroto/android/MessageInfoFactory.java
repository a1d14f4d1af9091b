/*
 * Lets callers ask isSupported before calling messageInfoFor for a message class.
 */
package com.fenroto.android;

/**
 * Gives the schema information (MessageInfo) of generated protobuf message classes.
 */
public interface MessageInfoFactory {
    boolean isSupported(Class<?> clazz);

    MessageInfo messageInfoFor(Class<?> clazz);
}
