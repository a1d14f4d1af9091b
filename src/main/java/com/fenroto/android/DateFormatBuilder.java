/*
 * Collects a pattern, then build creates a DateFormatter with it and the given locale.
 */
package com.fenroto.android;

import java.util.Locale;

/**
 * Builds a DateFormatter from a pattern.
 */
public final class DateFormatBuilder {
    /**
     * Used when pattern(...) is never called.
     */
    public String pattern = "yyyy-MM-dd";

    public final DateFormatBuilder pattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public final DateFormatter build(Locale locale) {
        return new DateFormatter(pattern, locale);
    }
}
