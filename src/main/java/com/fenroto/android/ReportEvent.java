package com.fenroto.android;

/**
 * One logged event: its times, code, payload and the network it was logged on.
 */
public abstract class ReportEvent {
}
