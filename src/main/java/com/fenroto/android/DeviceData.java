/*
 * Immutable value of a device's model, processor count and total RAM. It has field-wise equality,
 * hashing and a readable string, so equal snapshots compare equal.
 */
package com.fenroto.android;

/**
 * The device part of a session: its model, processors and memory.
 */
public final class DeviceData {
    public final String model;
    public final int availableProcessors;
    public final long totalRam;

    public DeviceData(String model, int availableProcessors, long totalRam) {
        this.model = model;
        this.availableProcessors = availableProcessors;
        this.totalRam = totalRam;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceData)) {
            return false;
        }
        DeviceData other = (DeviceData) obj;
        // Objects.equals lets model be null on either side; the two numbers compare directly.
        return java.util.Objects.equals(this.model, other.model) && this.availableProcessors == other.availableProcessors && this.totalRam == other.totalRam;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields as equals, with the numbers boxed, so equal values hash
        // alike.
        return java.util.Objects.hash(this.model, this.availableProcessors, this.totalRam);
    }

    @Override
    public final String toString() {
        // Lists every field by name, for example DeviceData{model=X, availableProcessors=8,
        // totalRam=4096}.
        return "DeviceData{model=" + this.model + ", availableProcessors=" + this.availableProcessors + ", totalRam=" + this.totalRam + "}";
    }
}
