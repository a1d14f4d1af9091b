/*
 * A value object for one loaded image, with field-by-field equality and a matching hash. The base
 * address and size arrive boxed and are unboxed in the constructor, so passing null for either
 * throws NullPointerException.
 */
package com.fenroto.android;

/**
 * A binary image loaded in the crashed process: where it starts, its size, its name and its
 * build id (may be null).
 */
public final class MemoryRegion {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public MemoryRegion(Long baseAddress, Long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MemoryRegion)) {
            return false;
        }
        MemoryRegion other = (MemoryRegion) obj;
        // name must not be null here or in hashCode. uuid may be null, and two null uuids count as
        // equal.
        return this.baseAddress == other.baseAddress && this.size == other.size && this.name.equals(other.name)
                && (this.uuid == null ? other.uuid == null : this.uuid.equals(other.uuid));
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003. The
        // long fields are folded to int by XORing their high and low 32-bit halves.
        int h = ((int) (this.baseAddress ^ (this.baseAddress >>> 32)) ^ 1000003) * 1000003;
        h = (h ^ (int) (this.size ^ (this.size >>> 32))) * 1000003;
        h = (h ^ this.name.hashCode()) * 1000003;
        return h ^ (this.uuid == null ? 0 : this.uuid.hashCode());
    }

    @Override
    public final String toString() {
        // The output is labelled BinaryImage, for example BinaryImage{baseAddress=4096, size=512,
        // name=libx.so, uuid=null}.
        return "BinaryImage{baseAddress=" + this.baseAddress + ", size=" + this.size + ", name=" + this.name + ", uuid=" + this.uuid + "}";
    }
}
