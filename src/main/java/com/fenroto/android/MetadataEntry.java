/*
 * Value type for a name and value pair, usable as a hash key.
 */
package com.fenroto.android;

/**
 * One metadata pair (name and value) of a stored transport event. Two entries with the same name
 * and value are equal.
 */
public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MetadataEntry)) {
            return false;
        }
        MetadataEntry other = (MetadataEntry) o;
        // Both fields must be non-null; a null one makes equals and hashCode throw.
        return this.name.equals(other.name) && this.value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Mixes the name hash with 1000003 and multiplies by it before folding in the value hash,
        // so swapped names and values usually hash differently.
        return (this.name.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
    }
}
