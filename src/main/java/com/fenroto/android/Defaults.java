/*
 * Holds one shared ObjectPool, created when the interface is initialized.
 */
package com.fenroto.android;

public interface Defaults {
    ObjectPool defaultPool = new ObjectPool(7);
}
