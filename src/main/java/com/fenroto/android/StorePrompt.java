/*
 * Only writes an info log line and opens nothing itself.
 */
package com.fenroto.android;

/**
 * Notes that the user is being sent to the app store page.
 */
public final class StorePrompt {
    public static void prepare() {
        Logger.info("open app store");
    }
}
