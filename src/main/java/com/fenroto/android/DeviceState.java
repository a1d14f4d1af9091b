/*
 * Immutable snapshot of device readings: battery level and velocity, proximity, orientation, RAM
 * and disk use. It gives value-based equality, a matching hash and a readable string. Every field
 * is final and set once in the constructor, so two snapshots compare equal exactly when all six
 * readings match.
 */
package com.fenroto.android;

public final class DeviceState extends Device {
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceState(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Device) {
            DeviceState other = (DeviceState) o;
            // batteryLevel is the only nullable field; two nulls count as equal, matching the zero
            // that hashCode folds in for null.
            return (batteryLevel == null ? other.batteryLevel == null : batteryLevel.equals(other.batteryLevel))
                    && batteryVelocity == other.batteryVelocity
                    && proximityOn == other.proximityOn
                    && orientation == other.orientation
                    && ramUsed == other.ramUsed
                    && diskUsed == other.diskUsed;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1000003, then for each field XORs in its hash and multiplies by 1000003.
        // Booleans map to 1231 or 1237 as Boolean.hashCode does, and longs fold their high and low
        // 32 bits as Long.hashCode does.
        int h = 1000003;
        h ^= batteryLevel == null ? 0 : batteryLevel.hashCode();
        h *= 1000003;
        h ^= batteryVelocity;
        h *= 1000003;
        h ^= proximityOn ? 1231 : 1237;
        h *= 1000003;
        h ^= orientation;
        h *= 1000003;
        h ^= (int) (ramUsed ^ ramUsed >>> 32);
        h *= 1000003;
        h ^= (int) (diskUsed ^ diskUsed >>> 32);
        return h;
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("Device{batteryLevel=").append(batteryLevel)
                .append(", batteryVelocity=").append(batteryVelocity)
                .append(", proximityOn=").append(proximityOn).append(", orientation=").append(orientation)
                .append(", ramUsed=").append(ramUsed)
                .append(", diskUsed="), diskUsed, "}");
    }

}
