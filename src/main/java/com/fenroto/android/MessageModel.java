/*
 * Adds nothing to BaseModel; size is passed straight to it.
 */
package com.fenroto.android;

/**
 * The keyed requests of the message list (page, read, delete).
 */
public final class MessageModel extends BaseModel {

    public MessageModel(int size) {
        super(size);
    }
}
