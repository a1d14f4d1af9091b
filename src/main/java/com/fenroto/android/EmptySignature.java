/*
 * A shared SignatureKey whose digest update adds no bytes, so the MessageDigest is left unchanged.
 */
package com.fenroto.android;

import java.security.MessageDigest;

public final class EmptySignature
implements SignatureKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
