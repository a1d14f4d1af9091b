/*
 * LinkedHashMap asks removeEldestEntry after each insertion, so at most one entry leaves per put.
 * A null connection is dropped without a disconnect call.
 */
package com.xm.ble;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connections by device key, least recently used first. Past the maximum count the oldest
 * connection is disconnected and dropped.
 */
public class DeviceMap extends LinkedHashMap<String, BleBluetoothConnection> {

    private final int maxSize;

    public DeviceMap(int maxSize) {
        // Passing true orders entries by access, so a get also refreshes an entry and the eldest
        // is the least recently used one.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, BleBluetoothConnection> eldest) {
        if (size() > maxSize) {
            if (eldest.getValue() != null) {
                eldest.getValue().disconnect();
            }
            return true;
        }
        return false;
    }
}
