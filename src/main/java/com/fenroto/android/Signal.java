package com.fenroto.android;

/**
 * The signal that ended the app in a crash event: its name, code and fault address.
 */
public abstract class Signal {
}
