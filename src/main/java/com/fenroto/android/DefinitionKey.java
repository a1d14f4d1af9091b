/*
 * Key that names the definition a scoped value comes from.
 */
package com.fenroto.android;

/**
 * Names the definition a scoped value is produced from.
 */
public final class DefinitionKey {
    public final Definition definition;

    public DefinitionKey(Definition definition) {
        this.definition = definition;
    }

    /** A definition, told apart from others of the same type by its qualifier. */
    public static final class Definition {
        /**
         * Tells this definition apart from others of the same type; may be any object.
         */
        public final Object qualifier;

        public Definition(Object qualifier) {
            this.qualifier = qualifier;
        }
    }
}
