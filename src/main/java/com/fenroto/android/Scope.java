/*
 * Maps names to values for one nesting level, chained through parent so that lookups walk outward.
 * set always writes the current level, which shadows any outer binding of the same name.
 */
package com.fenroto.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Variables of one level of a running script; a name not found here is looked up in the parent.
 */
public final class Scope {
    public final Scope parent;
    /** The evaluator running the script. */
    public final TaskContext context;
    public final Map<String, Value> values = new HashMap<>();

    public Scope(Scope parent, TaskContext context) {
        this.parent = parent;
        this.context = context;
    }

    public final Value get(String name) {
        // Walks from this scope up to the root, and the first scope holding the name wins.
        for (Scope scope = this; scope != null; scope = scope.parent) {
            Value value = scope.values.get(name);
            // A name mapped to null counts as absent.
            if (value != null) {
                return value;
            }
        }
        // Reaching the root without a match throws rather than returning null.
        throw new IllegalArgumentException(name + " is not defined");
    }

    public final void set(String name, Value value) {
        this.values.put(name, value);
    }
}
