/*
 * A built-in script value whose kind selects its behaviour. Only kind 3 can be called, and it
 * returns the string "1". Calling any other kind, such as the module kind 4, throws
 * IllegalArgumentException naming it. copy makes a new object with the same name and kind, and
 * copies over the property entries.
 */
package com.fenroto.android;

import java.util.List;

/**
 * A built-in script function or module, told apart by kind: 3 getVersion answers the script
 * engine's version, 4 is the internal.platform module that holds it.
 */
public final class JsFunction extends ScriptObject {
    public final String name;
    public final int kind;

    public JsFunction(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public final Value call(Scope scope, List args) {
        switch (this.kind) {
            case 3:
                return new StringValue("1");
            default:
                throw new IllegalArgumentException(this.name + " is not a function");
        }
    }

    @Override
    public final Value copy() {
        JsFunction copy = new JsFunction(this.name, this.kind);
        // Only the map entries are duplicated; the property values themselves stay shared with the
        // original.
        copy.properties.putAll(this.properties);
        return copy;
    }
}
