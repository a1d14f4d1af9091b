/*
 * Gives its subclasses the arity 0 that Kotlin's Lambda base needs, so each one takes no
 * arguments.
 */
package com.fenroto.android;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the no-argument lambdas a scope runs to produce a value (Kotlin's Lambda of arity 0).
 */
public abstract class LambdaBase extends Lambda<Object> {

    protected LambdaBase() {
        super(0);
    }
}
