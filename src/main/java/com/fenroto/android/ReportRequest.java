package com.fenroto.android;

/**
 * One log request: when it was made, the client, the log source and its events.
 */
public abstract class ReportRequest {
}
