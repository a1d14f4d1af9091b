/*
 * Gives each thread its own starting value chosen by kind: a strict formatter for RFC 1123 dates
 * in GMT, an object pool, false, or zero.
 */
package com.fenroto.android;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ThreadLocalDefaults extends ThreadLocal {
    // Selects which initial value each thread receives
    public final int kind;

    public ThreadLocalDefaults(int kind) {
        super();
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // SimpleDateFormat is not thread-safe, so each thread gets its own copy.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as a 32nd day.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(TimeZones.GMT);
                return simpleDateFormat;
            case 1:
                return new ObjectPool();
            case 2:
                return Boolean.FALSE;
            default:
                return 0L;
        }
    }
}
