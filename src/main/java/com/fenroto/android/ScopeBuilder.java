/*
 * Holds only the int kind given at construction and has no other state or behaviour.
 */
package com.fenroto.android;

/**
 * Stand-in for the builder of the sign-in API client; no sign-in service runs here, so it only
 * keeps which client kind it builds.
 */
public final class ScopeBuilder {
    public final int kind;

    public ScopeBuilder(int kind) {
        this.kind = kind;
    }
}
