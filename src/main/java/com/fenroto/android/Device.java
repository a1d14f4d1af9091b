package com.fenroto.android;

/**
 * State of the device when a crash event was recorded: battery, proximity, orientation, memory
 * and disk in use.
 */
public abstract class Device {
}
