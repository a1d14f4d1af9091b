/*
 * Entries keep the order they were appended in, and build returns the first match. A general entry
 * appended early therefore wins over a later, more specific one.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * Registry of the in-tree image model loaders: each entry says which factory builds the loader
 * of a model class (File, Uri ...) for a data class; build asks the first factory that fits.
 */
public final class LoaderRegistry {

    /** One registered factory with the model and data class it serves. */
    public static final class Entry {
        public final Class<?> modelClass;
        public final Class<?> dataClass;
        public final ViewHolderFactory factory;

        public Entry(Class<?> modelClass, Class<?> dataClass, ViewHolderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    public final ArrayList<Entry> entries = new ArrayList<>();

    /**
     * Synchronized on the same lock as build, so an append never runs during a lookup.
     */
    public final synchronized void append(Class<?> modelClass, Class<?> dataClass, ViewHolderFactory factory) {
        this.entries.add(new Entry(modelClass, dataClass, factory));
    }

    /** The loader for models of modelClass giving data of dataClass. */
    public final synchronized ResourceDecoder build(Class<?> modelClass, Class<?> dataClass) {
        for (Entry entry : this.entries) {
            // Matches on supertypes: an entry for Object and InputStream serves a request for File
            // and InputStream, because Object.isAssignableFrom(File) is true.
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                // The factory receives this registry. Because synchronized is reentrant, it may
                // call build again on the same thread.
                return entry.factory.create(this);
            }
        }
        // A missing match is an error; the method never returns a null loader.
        throw new IllegalArgumentException("No loader for " + modelClass + " and " + dataClass);
    }
}
