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

    public final Flag createBoolean(String name, boolean defaultValue) {
        return new Flag(this, name, Boolean.valueOf(defaultValue));
    }
}
