/*
 * Single-method contract that writes a PrintContext record into a StringBuilder and returns a
 * boolean.
 */
package com.fenroto.android;

public interface Appender {
    boolean appendTo(PrintContext record, StringBuilder result);
}
