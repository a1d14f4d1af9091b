/*
 * Takes the hook URL from the text after the last '#' of a service string, and builds a signed
 * request only when that URL exists and a user name is given. Every check goes through hookUrl, so
 * a string without a usable hook gives false and null everywhere.
 */
package com.xm.sdk;

/**
 * The wake-up hook of a P2P service string. A service string may end with "#" and the https URL
 * of a hook that wakes a sleeping camera before the connect; without that suffix there is no hook.
 */
public final class WakeupHookRequests {

    private WakeupHookRequests() {
    }

    /** True when the service string carries a hook URL and there is a user to name. */
    public static boolean hasValidSuffix(String serviceString, String userName) {
        return hookUrl(serviceString) != null && userName != null && !userName.isEmpty();
    }

    /** The request to post before connecting, or null when the service string has no hook. */
    public static SignedWakeupRequest createRequest(String serviceString, String userName) {
        if (!hasValidSuffix(serviceString, userName)) {
            return null;
        }
        // hookUrl runs a second time here. It returns the same value, since it depends only on the
        // string.
        return new SignedWakeupRequest(hookUrl(serviceString), userName);
    }

    private static String hookUrl(String serviceString) {
        if (serviceString == null) {
            return null;
        }
        // Uses the last '#', so with two '#' characters only the text after the second one counts.
        int index = serviceString.lastIndexOf('#');
        if (index < 0) {
            return null;
        }
        String url = serviceString.substring(index + 1).trim();
        return url.startsWith("https://") ? url : null;
    }
}
