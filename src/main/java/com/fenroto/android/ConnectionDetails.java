package com.fenroto.android;

/**
 * The network an event was logged on: its type and mobile subtype.
 */
public abstract class ConnectionDetails {
}
