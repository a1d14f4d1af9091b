/*
 * Combines two keys into one whose digest, equality and hash all cover both parts, with sourceKey
 * first.
 */
package com.fenroto.android;

import java.security.MessageDigest;

/**
 * The disk-cache key of a source's original data: the source key with the request's signature.
 */
public final class SourceCacheKey implements SignatureKey {
    public final SignatureKey sourceKey;
    public final SignatureKey signature;

    public SourceCacheKey(SignatureKey sourceKey, SignatureKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Order matters: sourceKey goes in before signature, and swapping them gives a different
        // digest for the same pair.
        this.sourceKey.updateDigest(messageDigest);
        this.signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SourceCacheKey)) {
            return false;
        }
        SourceCacheKey other = (SourceCacheKey) o;
        return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For example, part hashes 2 and 5 give 2*31+5 = 67.
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }
}
