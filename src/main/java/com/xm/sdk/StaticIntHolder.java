/*
 * One process-wide mutable int shared through a public static field, with no locking or volatile.
 */
package com.xm.sdk;

/** Device type reported in the login reply ("devtype"); 8 marks devices with padded frames. */
public final class StaticIntHolder {
    public static int value;

    private StaticIntHolder() {
    }
}
