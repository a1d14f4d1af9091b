package com.fenroto.android;

/**
 * The client sending the logs: its type and, on Android, the device details.
 */
public abstract class ClientDetails {
}
