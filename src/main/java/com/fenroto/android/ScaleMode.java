/*
 * Three constants with no fields or methods; only their names and order distinguish them.
 */
package com.fenroto.android;

public enum ScaleMode {
    AdaptiveAnalog,
    AdaptiveDigital,
    FixedDigital
}
