package com.fenroto.android;

/**
 * The Android device sending the logs.
 */
public abstract class DeviceDetails {
}
