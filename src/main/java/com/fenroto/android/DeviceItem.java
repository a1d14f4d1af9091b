/*
 * Mutable pair of a device serial and the address its file is downloaded from.
 */
package com.fenroto.android;

/**
 * A file to fetch for a device: its serial and the download address.
 */
public final class DeviceItem {
    public String sn;
    public String url;

    public DeviceItem(String sn, String url) {
        this.sn = sn;
        this.url = url;
    }
}
