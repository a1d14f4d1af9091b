/*
 * Pairs a MessageDigest with a pool State object so the pool can track the wrapper; getState
 * always returns the same State.
 */
package com.fenroto.android;

import java.security.MessageDigest;

/**
 * A pooled message digest, used to turn cache keys into file names.
 */
public final class DigestWrapper implements Poolable {
    public final MessageDigest messageDigest;
    public final State state = new State();

    public DigestWrapper(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public State getState() {
        return this.state;
    }
}
