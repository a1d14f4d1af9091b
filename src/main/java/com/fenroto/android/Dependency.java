/*
 * Value pair of a library name and version, compared and hashed on both fields so equal pairs
 * collapse to one entry in hash-based sets and maps.
 */
package com.fenroto.android;

/**
 * A library and its version, as named in the user agent.
 */
public final class Dependency {
    public final String libraryName;
    public final String version;

    public Dependency(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Dependency && this.libraryName.equals(((Dependency) obj).libraryName)
                && this.version.equals(((Dependency) obj).version);
    }

    @Override
    public final int hashCode() {
        // Hash is name hash * 31 + version hash, matching equals; both fields must be non-null,
        // since equals and hashCode call methods on them.
        return this.libraryName.hashCode() * 31 + this.version.hashCode();
    }
}
