/*
 * Fixes a URI and two switches for every flag it creates. Each create call builds a Flag that
 * points back at this factory, and that Flag registers itself.
 */
package com.fenroto.android;

import android.net.Uri;

/**
 * Makes the flags stored under one content URI.
 */
public final class FlagFactory {
    public final Uri uri;
    public final boolean skipGservices;
    public final boolean disableBypassPhenotypeForDebug;

    public FlagFactory(Uri uri, boolean skipGservices, boolean disableBypassPhenotypeForDebug) {
        this.uri = uri;
        this.skipGservices = skipGservices;
        this.disableBypassPhenotypeForDebug = disableBypassPhenotypeForDebug;
    }

    /** A flag of any value type, read as its default. */
    public final Flag create(String name, Object defaultValue) {
        return new Flag(this, name, defaultValue);
    }

    public final Flag createBoolean(String name, boolean defaultValue) {
        // Boxes the primitive, so the default is stored as a Boolean object, just as create would
        // store an autoboxed value.
        return new Flag(this, name, Boolean.valueOf(defaultValue));
    }
}
