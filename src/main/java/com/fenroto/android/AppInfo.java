/*
 * Pairs a library name with its version for reporting.
 */
package com.fenroto.android;

/**
 * A library's name with its version, as reported to the app's components.
 */
public final class AppInfo {
    public final String name;
    public final String version;

    public AppInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final String toString() {
        // Joins the two with a slash: name lib and version 1.2 give lib/1.2.
        return name + "/" + version;
    }
}
