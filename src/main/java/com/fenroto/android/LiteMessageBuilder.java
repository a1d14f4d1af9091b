/*
 * Works copy-on-write. build marks the current message as handed out. The next ensureMutable then
 * swaps in a fresh instance carrying the same field values before any edit, so the built message
 * stays as it was. Subclasses must call ensureMutable before every edit.
 */
package com.fenroto.android;

/**
 * Base of the builders of lite protobuf messages: edits a copy of the message, which build()
 * hands out; an edit after build() works on a fresh copy.
 */
public abstract class LiteMessageBuilder {
    public final LiteMessage defaultInstance;
    public LiteMessage message;
    public boolean built;

    public LiteMessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Operation 4 gives a new empty instance, so the builder never edits the default instance
        // itself.
        this.message = (LiteMessage) defaultInstance.handleOperation(4);
    }

    /** Copies the message before an edit when the current one was already handed out. */
    public final void ensureMutable() {
        if (this.built) {
            LiteMessage copy = (LiteMessage) this.defaultInstance.handleOperation(4);
            copyFields(this.message, copy);
            this.message = copy;
            // Cleared so that further edits go to the new copy without copying again.
            this.built = false;
        }
    }

    /** Copies each instance field of the message; repeated fields are shared until edited. */
    private static void copyFields(LiteMessage from, LiteMessage to) {
        // getDeclaredFields covers only the message's own class, not fields declared in a
        // superclass.
        for (java.lang.reflect.Field field : from.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                // Wrapped so that callers need not declare the checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    public final LiteMessage build() {
        this.built = true;
        return this.message;
    }
}
