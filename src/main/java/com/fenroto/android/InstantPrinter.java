/*
 * Prints an instant as UTC text ending in Z. It uses the instant-seconds field and, when the
 * temporal supports it, nano-of-second. If the seconds are absent it returns false and appends
 * nothing.
 */
package com.fenroto.android;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public final class InstantPrinter implements Appender {
    @Override
    public final boolean appendTo(PrintContext context, StringBuilder buf) {
        Long second = context.getValue(TimeField.INSTANT_SECONDS);
        Long nano = 0L;
        TimeField nanoField = TimeField.NANO_OF_SECOND;
        TemporalAccessor temporal = context.temporal;
        if (temporal.isSupported(nanoField)) {
            nano = temporal.getLong(nanoField);
        }
        if (second == null) {
            return false;
        }
        long val = second.longValue();
        long nanoValue = nano.longValue();
        int fraction = nanoField.range.check(nanoValue, nanoField);
        if (val >= -62167219200L) {
            // years from 10000 onwards are written with a leading '+' and an extra year prefix
            long zeroSecs = val - 253402300800L;
            // Trace for val 0: zeroSecs is -253402300800, floorDiv gives -1 so hi is 0, and lo
            // works out to 0. That prints 1970-01-01T00:00 with no '+' prefix, and the line below
            // turns it into 1970-01-01T00:00:00Z.
            long hi = LogUtils.floorDiv(zeroSecs, 315569520000L) + 1;
            long lo = (zeroSecs % 315569520000L + 315569520000L) % 315569520000L - 62167219200L;
            LocalDateTime ldt = LocalDateTime.ofEpochSecond(lo, 0, ZoneOffset.UTC);
            if (hi > 0) {
                buf.append('+');
                buf.append(hi);
            }
            buf.append(ldt);
            // LocalDateTime text leaves out the seconds when they and the nanos are zero, so ":00"
            // is appended to keep the seconds field.
            if (ldt.getSecond() == 0) {
                buf.append(":00");
            }
        } else {
            long zeroSecs2 = val + 62167219200L;
            long hi2 = zeroSecs2 / 315569520000L;
            long lo2 = zeroSecs2 % 315569520000L;
            LocalDateTime ldt2 = LocalDateTime.ofEpochSecond(lo2 - 62167219200L, 0, ZoneOffset.UTC);
            int pos = buf.length();
            buf.append(ldt2);
            if (ldt2.getSecond() == 0) {
                buf.append(":00");
            }
            if (hi2 < 0) {
                if (ldt2.getYear() == -10000) {
                    buf.replace(pos, pos + 2, Long.toString(hi2 - 1));
                } else if (lo2 == 0) {
                    buf.insert(pos, hi2);
                } else {
                    buf.insert(pos + 1, Math.abs(hi2));
                }
            }
        }
        // Fraction digits are printed in groups of three: 500000000 prints .500, 1500000 prints
        // .001500, and 123 prints .000000123.
        if (fraction != 0) {
            buf.append('.');
            if (fraction % 1000000 == 0) {
                buf.append(Integer.toString((fraction / 1000000) + 1000).substring(1));
            } else if (fraction % 1000 == 0) {
                buf.append(Integer.toString((fraction / 1000) + 1000000).substring(1));
            } else {
                buf.append(Integer.toString(fraction + 1000000000).substring(1));
            }
        }
        buf.append('Z');
        return true;
    }

    @Override
    public final String toString() {
        return "Instant()";
    }
}
