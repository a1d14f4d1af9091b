package com.fenroto.android;

/**
 * The measurement flag set handed out by SingletonProvider.
 */
public final class FlagGroupImpl implements FlagGroup {
}
