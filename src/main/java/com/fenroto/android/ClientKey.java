/*
 * Value key for a client connection: equality and hash come from apiName alone, so keys made for
 * the same API find the same map entry; apiName must not be null.
 */
package com.fenroto.android;

/**
 * Identifies the connection of one API client; equal when the API names are equal.
 */
public final class ClientKey {
    public final String apiName;

    public ClientKey(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClientKey && this.apiName.equals(((ClientKey) obj).apiName);
    }

    @Override
    public final int hashCode() {
        return this.apiName.hashCode();
    }
}
