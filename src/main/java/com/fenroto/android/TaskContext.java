/*
 * evaluate returns its argument unchanged and ignores the scope.
 */
package com.fenroto.android;

/**
 * Evaluates script expressions within a scope; the values handed to built-in functions are
 * already evaluated, so each evaluates to itself.
 */
public final class TaskContext {
    public final Value evaluate(Scope scope, Value expression) {
        return expression;
    }
}
