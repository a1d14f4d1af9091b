/*
 * Shared charset constants; DEFAULT and UTF_8 refer to the same StandardCharsets object, so either
 * may be used wherever UTF-8 is meant.
 */
package com.fenroto.android;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets of the HTTP code; DEFAULT is UTF-8.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
