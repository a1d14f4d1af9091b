/*
 * One method: the caller picks the locale and the implementation picks the text.
 */
package com.fenroto.android;

import java.util.Locale;

/**
 * A text given in the language of a locale.
 */
public interface LocalizedName {
    String forLocale(Locale locale);
}
