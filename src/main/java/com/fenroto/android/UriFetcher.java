package com.fenroto.android;

import java.security.MessageDigest;

/**
 * A cache key made from a model object itself: keys are equal when their objects are.
 */
public final class UriFetcher implements SignatureKey {
    public final Object object;

    public UriFetcher(Object object) {
        DensityUtils.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UriFetcher && this.object.equals(((UriFetcher) o).object);
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
