/*
 * A single dispose method that ends the running work.
 */
package com.fenroto.android;

/**
 * A running task or subscription that can be stopped.
 */
public interface Disposable {
    void dispose();
}
