/*
 * Returning this skips recording the stack, so these exceptions are cheap to create and carry an
 * empty trace.
 */
package com.fenroto.android;

/**
 * The base of the barcode reader's failures. They are thrown as shared instances, so no stack
 * trace is filled in.
 */
public abstract class SingletonBase extends Exception {
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
