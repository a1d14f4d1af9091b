/*
 * Groups channel records by integer id and creates each record lazily on its first lookup.
 */
package com.fenroto.android;

import androidx.collection.ArrayMap;

import java.util.HashSet;

public final class ChannelGroup extends BaseComponent {
    public String name;
    public ArrayMap recordMap;
    public HashSet channelIds;
    public Long startTime;
    public Long endTime;

    @Override
    public final void onInit() {}

    /**
     * The same id returns the same cached record. A new record is built with this group and the
     * group's name.
     */
    public final ChannelRecord getChannel(Integer channelId) {
        if (this.recordMap.containsKey(channelId)) {
            return (ChannelRecord) this.recordMap.get(channelId);
        }

        ChannelRecord channel = new ChannelRecord(this, name);
        this.recordMap.put(channelId, channel);
        return channel;

    }

    public ChannelGroup(AppDatabase appDatabase) {
        super(appDatabase);
    }
}
