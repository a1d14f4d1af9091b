/*
 * Pairs a user agent with its list of heartbeat days; the list is held as passed and is not
 * copied.
 */
package com.fenroto.android;

import java.util.List;

/**
 * The days (yyyy-MM-dd) on which heartbeats were stored under one user agent.
 */
public final class HeartbeatEntry {
    public final String userAgent;
    public final List<String> dates;

    public HeartbeatEntry(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }
}
