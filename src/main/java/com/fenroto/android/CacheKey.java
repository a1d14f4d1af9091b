/*
 * Value key that pairs a resource key with a boolean flag, so one resource held with and without
 * the flag fills two separate map entries.
 */
package com.fenroto.android;

public final class CacheKey {
    public final ResourceKey key;
    public final boolean flag;

    public CacheKey(ResourceKey key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey) {
            CacheKey cacheItem = (CacheKey) obj;
            return cacheItem.key.equals(this.key) && cacheItem.flag == this.flag;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the key's hash with the flag's hash, which Boolean gives as 1231 or 1237.
        return (((0xf4243 ^ this.key.hashCode()) * 1000003) ^ Boolean.valueOf(this.flag).hashCode());
    }
}
