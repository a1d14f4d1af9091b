/*
 * Holds the sixteen hex digits in upper case, indexed by nibble value.
 */
package com.fenroto.android;

/**
 * Upper-case hex digits, for percent-encoding.
 */
public final class HexDigits {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
