/*
 * Plain holder of the three parts passed to its constructor, none of them checked or copied, in
 * the form MessageInfoFactory.messageInfoFor returns.
 */
package com.fenroto.android;

/**
 * Describes a lite message's fields: its default instance, the encoded layout and the field
 * names and types it refers to.
 */
public final class MessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
