/*
 * A flat set of static helpers in which several names share one body. Some run the same
 * append-then-toString on a StringBuilder, and others put a text before an int.
 */
package com.fenroto.android;

import java.util.List;

/**
 * Small string-building helpers shared by many classes. Where a method takes a number and a
 * text, the text goes in front of the number.
 */
public final class StringUtils {

    /** prefix + value, e.g. concat(7, "0") is "07". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * A null argument appears as "null" in the result, as with any Java string concatenation.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends value, then suffix, to builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Same as concat(int, String): withPrefix(3, "#") gives "#3".
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Only prepends and does no padding: padNumber(5, "0") gives "05", but padNumber(15, "0")
     * gives "015".
     */
    public static String padNumber(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Text already in builder stays at the front of the result.
     */
    public static String appendStrings(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Same append-then-toString as concat(StringBuilder, Object, String). appendField,
     * appendSuffix, appendAndBuild, build and format(StringBuilder, ...) all do the same.
     */
    public static String wrap(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendField(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String build(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String format(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder holding prefix + value + suffix, for callers that append more. */
    public static StringBuilder format(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildCmdPrefix(int value, String prefix, String suffix) {
        // Identical to format(int, String, String).
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder joinToBuilder(String text, String separator) {
        // Returns the open builder: joinToBuilder("a", ",") holds "a," ready for the next part.
        return new StringBuilder(text).append(separator);
    }

    /** The element n places from the end: 1 is the last one. */
    public static Object getFromEnd(List list, int n) {
        // n must be from 1 to list.size(). Zero or anything larger makes list.get throw
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static Object getItem(List list, int n) {
        // Only forwards to getFromEnd, with the same rule for n.
        return getFromEnd(list, n);
    }
}
