/*
 * Wraps a BluetoothDevice with the data of one sighting. The one-argument constructor leaves rssi
 * and timestamp at 0 and the record null, while the four-argument one fills them. Name and MAC are
 * read live from the platform device each time, and getKey joins them.
 */
package com.xm.ble.data;

import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

/**
 * A device seen in a scan (or converted from a BluetoothDevice): the platform device, its signal
 * strength, the raw advertisement and when it was seen. The key identifying it is name plus MAC.
 */
public class BleDevice {

    private BluetoothDevice device;
    private byte[] scanRecord;
    private int rssi;
    private long timestampNanos;
    /**
     * Stays null until set; neither constructor fills it.
     */
    private SparseArray<byte[]> sparseArray;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    /** The advertised name, or null when the device has none (or may not be read). */
    public String getName() {
        // A BleDevice may hold no platform device. Name and MAC are then null and the key is an
        // empty string.
        if (device == null) {
            return null;
        }
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    /** Name and MAC joined, so a renamed device counts as another entry. */
    public String getKey() {
        if (device == null) {
            return "";
        }
        // A nameless device gives the text null followed by its MAC, since string concatenation
        // prints null that way.
        return getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }

    public void setTimestampNanos(long timestampNanos) {
        this.timestampNanos = timestampNanos;
    }

    /** The manufacturer-specific data of the advertisement, by manufacturer id. */
    public SparseArray<byte[]> getSparseArray() {
        return sparseArray;
    }

    public void setSparseArray(SparseArray<byte[]> sparseArray) {
        this.sparseArray = sparseArray;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + getName() + ", mac=" + getMac() + ", rssi=" + rssi + "}";
    }
}
