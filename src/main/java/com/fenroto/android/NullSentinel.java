/*
 * One shared instance, held in INSTANCE, for callers to compare against by identity.
 */
package com.fenroto.android;

/**
 * The shared value that stands for "nothing" where null can't be used.
 */
public final class NullSentinel {
    public static final NullSentinel INSTANCE = new NullSentinel();
}
