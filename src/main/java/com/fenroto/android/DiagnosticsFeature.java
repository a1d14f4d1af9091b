/*
 * Singleton supplier whose get builds a new DiagnosticsFlags object on every call instead of
 * reusing one.
 */
package com.fenroto.android;

/**
 * Hands out the DiagnosticsFlags group of measurement flags.
 */
public final class DiagnosticsFeature implements ValueSupplier {
    public static final DiagnosticsFeature instance = new DiagnosticsFeature();

    @Override
    public final Object get() {
        return new DiagnosticsFlags();
    }
}
