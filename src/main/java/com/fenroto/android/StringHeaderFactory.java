/*
 * Wraps one string and compares, hashes and prints by it; toString gives
 * StringHeaderFactory{value='abc'} for abc. A null value makes hashCode throw
 * NullPointerException, and equals throws too when the other object is a StringHeaderFactory.
 */
package com.fenroto.android;

public final class StringHeaderFactory {

    public final String value;

    public StringHeaderFactory(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringHeaderFactory) {
            return this.value.equals(((StringHeaderFactory) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
