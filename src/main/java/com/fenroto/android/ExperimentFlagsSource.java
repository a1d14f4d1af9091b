/*
 * A single holder whose memoizing supplier hands callers one ExperimentFlags instance.
 */
package com.fenroto.android;

/**
 * Hands out, through its holder's supplier, the ExperimentFlags group of measurement flags.
 */
public final class ExperimentFlagsSource {
    public static final ExperimentFlagsSource holder = new ExperimentFlagsSource();
    public final ValueSupplier supplier = new Memoizer(new ExperimentFlags());
}
