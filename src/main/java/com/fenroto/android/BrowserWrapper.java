package com.fenroto.android;

/**
 * The pooled helper that kind 10 of ServiceAdapter hands out; it carries no state of its own.
 */
public final class BrowserWrapper {
}
