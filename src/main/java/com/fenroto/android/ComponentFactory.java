/*
 * Single-method factory; create takes whatever it needs from the given DeviceSession.
 */
package com.fenroto.android;

/**
 * Makes a component from the components it depends on.
 */
public interface ComponentFactory {
    Object create(DeviceSession container);
}
