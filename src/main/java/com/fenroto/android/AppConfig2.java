package com.fenroto.android;

/**
 * A set of measurement flags, handed out by its supplier.
 */
public interface AppConfig2 {
}
