/*
 * Reads the JVM default charset name once at class load and flags, ignoring case, whether it is
 * SJIS or EUC_JP.
 */
package com.fenroto.android;

import java.nio.charset.Charset;

public abstract class CharsetUtil {

    public static final String defaultCharsetName = Charset.defaultCharset().name();
    public static final boolean isJapaneseCharset =
            "SJIS".equalsIgnoreCase(defaultCharsetName) || "EUC_JP".equalsIgnoreCase(defaultCharsetName);

}
