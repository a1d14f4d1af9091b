/*
 * Contract for dynamically typed values. They convert to number, string and boolean, copy
 * themselves, iterate keys, and invoke named members with a scope and arguments.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Iterator;

public interface Value {

    Iterator keyIterator();


    /**
     * Interface fields are implicitly public static final, so all code shares these single
     * instances.
     */
    static EmptyValue EMPTY_VALUE = new EmptyValue();
    static UndefinedValue UNDEFINED = new UndefinedValue();
    static ControlValue CONTINUE = new ControlValue("continue");
    static ControlValue BREAK = new ControlValue("break");
    static ControlValue RETURN = new ControlValue("return");
    static BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
    static BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
    static StringValue EMPTY_STRING = new StringValue("");

    Double asNumber();

    Value copy();

    String asString();

    Boolean asBoolean();
    Value invoke(String name, Scope scope, ArrayList args);
}
