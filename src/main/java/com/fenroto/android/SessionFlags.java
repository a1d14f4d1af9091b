/*
 * Creates four session measurement flags on one FlagFactory built over the flag content URI, each
 * defaulting to true, and keeps two of them in static fields. INSTANCE is the shared object other
 * code reaches these flags through.
 */
package com.fenroto.android;

import android.net.Uri;

public final class SessionFlags implements SessionFlagSource {
    public static final Flag CHECK_ON_RESET;
    public static final Flag enabled;
    public static final SessionFlags INSTANCE = new SessionFlags();
    /** Hands out the session flag values. */
    public final ValueSupplier supplier = new Memoizer(new SessionFlagsImpl());

    static {
        Uri uri = FlagUris.contentUri();
        FlagFactory factory = new FlagFactory(uri, false, true);
        CHECK_ON_RESET = factory.createBoolean("measurement.client.sessions.check_on_reset_and_enable2", true);
        factory.createBoolean("measurement.client.sessions.check_on_startup", true);
        factory.createBoolean("measurement.client.sessions.start_session_before_view_screen", true);
        enabled = factory.createBoolean("measurement.client.sessions.enabled", true);
    }
}
