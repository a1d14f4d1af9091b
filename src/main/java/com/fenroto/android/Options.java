/*
 * Equality and hash come from the wrapped map, so two Options with the same entries are
 * interchangeable as cache keys.
 */
package com.fenroto.android;

/**
 * The options of an image load, keyed by Option; an option not set reads as its default value.
 */
public final class Options {
    public final HashCodeCachingArrayMap values = new HashCodeCachingArrayMap();

    public Object get(Option option) {
        // containsKey is checked first, so a key stored with a null value reads as null, not as
        // the option's default.
        return this.values.containsKey(option) ? this.values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && this.values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
