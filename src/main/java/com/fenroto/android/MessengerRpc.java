package com.fenroto.android;

/**
 * Numbers the requests sent to Google Play services over its messenger.
 */
public final class MessengerRpc {
    /** The number of the last request sent. */
    public static int sequence;
}
