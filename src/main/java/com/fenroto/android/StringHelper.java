/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.fenroto.android;

/**
 * String building shortcuts: cloud URLs from the stored host, and joined texts.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** The cloud host (AppConfig.getHost) followed by the path, appended to sb. */
    public static String buildUrl(StringBuilder sb, String path) {
        // Whatever sb already holds stays in front of the host.
        return sb.append(AppConfig.getHost()).append(path).toString();
    }

    public static String appendAndBuild(StringBuilder sb, long value, String suffix) {
        // Appends the number and suffix to sb and returns all of sb's text.
        return sb.append(value).append(suffix).toString();
    }

    /** prefix + number + suffix, still open for more. */
    public static StringBuilder withNumber(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
