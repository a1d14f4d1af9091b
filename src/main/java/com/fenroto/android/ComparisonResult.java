/*
 * A plain mutable record filled in by its user; every field starts at 0, and a selection of 0
 * means none.
 */
package com.fenroto.android;

/**
 * The versions found for a module and the one chosen: -1 local, 1 remote, 0 none.
 */
public final class ComparisonResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
