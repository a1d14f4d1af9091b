/*
 * Keeps one process-wide InitHolder in an atomic reference, plus a flag for whether its rules are
 * loaded; subclasses supply initialize(), which does the loading.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Installs the time-zone rules once per process: the installed initializer sits in holder, and
 * initialized turns true when its rules have been loaded.
 */
public abstract class InitHolder {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicReference<InitHolder> holder = new AtomicReference<>();

    /** Loads and registers the rules. */
    public abstract void initialize();
}
