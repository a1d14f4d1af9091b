/*
 * A script value that carries only the kind of control statement reached; it refuses the
 * interpreter's other Value operations.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Signal of a break, continue or return statement, passed up until a loop or function takes it.
 */
public final class ControlValue implements Value {
    public final String kind;

    public ControlValue(String kind) {
        this.kind = kind;
    }

    @Override
    public final Iterator keyIterator() {
        // It has no keys to iterate, so it returns null.
        return null;
    }

    @Override
    public final Double asNumber() {
        throw new IllegalStateException("Control is not a number");
    }

    @Override
    public final Value copy() {
        // Returns itself, since its only field is final.
        return this;
    }

    @Override
    public final String asString() {
        // A loop or function reads this kind string to tell which statement sent the signal.
        return this.kind;
    }

    @Override
    public final Boolean asBoolean() {
        throw new IllegalStateException("Control is not a boolean");
    }

    @Override
    public final Value invoke(String name, Scope scope, ArrayList args) {
        throw new IllegalStateException("Control does not have functions");
    }
}
