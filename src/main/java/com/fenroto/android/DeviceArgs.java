/*
 * Keyed callback map sized at construction; it adds only that initial size to KeyedCallbackMap.
 */
package com.fenroto.android;

/**
 * Model of the device list: the player settings of its camera presenter and the list's keyed
 * requests (device list, message count, downloads).
 */
public final class DeviceArgs extends KeyedCallbackMap {

    public DeviceArgs(int size) {
        super(size);
    }
}
