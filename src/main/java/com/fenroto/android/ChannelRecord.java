/*
 * Immutable pairing of a channel name with the ChannelGroup it belongs to; both fields are set
 * once.
 */
package com.fenroto.android;

/**
 * The record of one channel (audience) within a ChannelGroup.
 */
public final class ChannelRecord {
    public final ChannelGroup group;
    public final String name;

    public ChannelRecord(ChannelGroup group, String name) {
        this.group = group;
        this.name = name;
    }
}
