/*
 * Singleton JsonElement whose instances are all equal and share one hash code.
 */
package com.fenroto.android;

public final class NoneValue extends JsonElement {

    public static final NoneValue INSTANCE = new NoneValue();

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof NoneValue);
    }

    @Override
    public int hashCode() {
        return NoneValue.class.hashCode();
    }
}
