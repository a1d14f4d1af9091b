/*
 * Base for script functions: subclasses take the calling scope and the argument list and return a
 * Value.
 */
package com.fenroto.android;

import java.util.List;

/**
 * A built-in script function known by its name.
 */
public abstract class NamedFunction extends ScriptObject {
    public final String name;

    public NamedFunction(String name) {
        this.name = name;
    }

    public abstract Value call(Scope scope, List arguments);
}
