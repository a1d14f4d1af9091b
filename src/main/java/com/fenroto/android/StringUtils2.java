/*
 * Static helpers of three sorts: joins by plain concatenation, URL building that reads the base
 * URL from ActiveDeviceHolder on every call, and HashMap factories. Several methods are aliases of
 * another.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Small string and request helpers shared by many classes: texts joined in the order given, the
 * cloud API base URL plus a path, and one-entry request parameter maps.
 */
public final class StringUtils2 {

    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    /**
     * Only appends name to text and checks nothing.
     */
    public static String appendMissing(String text, String name) {
        return text + name;
    }

    /** The key of a value stored per device, e.g. sn + "_time". */
    public static String buildKey(String sn, String suffix) {
        return sn + suffix;
    }

    public static String appendAndBuild(StringBuilder builder, Object value, char suffix) {
        // The char is appended as a character, not as its number: appending 5 and ':' gives "5:".
        return builder.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        // Same as appendAndBuild, and so is appendToString.
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The cloud API base URL followed by path, built in builder. */
    public static String buildUrl(StringBuilder builder, String path) {
        return builder.append(ActiveDeviceHolder.getBaseUrl()).append(path).toString();
    }

    public static String append(StringBuilder builder, String path) {
        // Alias of buildUrl, as is appendBaseUrl.
        return buildUrl(builder, path);
    }

    public static String appendBaseUrl(StringBuilder builder, String path) {
        return buildUrl(builder, path);
    }

    /** A new parameter map holding one entry, for callers that add more. */
    public static <V> HashMap<String, V> mapOf(String key, V value) {
        // A HashMap, so a null key or a null value is accepted.
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <V> HashMap<String, V> createMap(String key, V value) {
        // createMap and createParam both only call mapOf.
        return mapOf(key, value);
    }

    public static HashMap createParam(String key, Object value) {
        return mapOf(key, value);
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    public static int hashOf(int value) {
        // Integer.hashCode returns the value itself, so 42 gives 42.
        return Integer.hashCode(value);
    }

    public static Object check(Object value) {
        // On null, throws a bare NullPointerException with no message. Otherwise returns the value
        // unchanged, so the call can be used inline.
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkNotNull(Object value) {
        // Same null test as check, but returns nothing.
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
