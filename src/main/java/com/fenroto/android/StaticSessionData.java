/*
 * Immutable value grouping app, OS and device data, compared and hashed over all three parts.
 * equals and hashCode call methods on each part directly, so all three must be non-null. hashCode
 * folds the parts in order with the multiplier 1000003, so the same values placed in different
 * slots usually hash differently.
 */
package com.fenroto.android;

public final class StaticSessionData {

    public final AppData appData;

    public final OsData osData;

    public final DeviceData deviceData;

    public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StaticSessionData) {
            StaticSessionData other = (StaticSessionData) obj;
            if (!this.appData.equals(other.appData) || !this.osData.equals(other.osData) || !this.deviceData.equals(other.deviceData)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((((this.appData.hashCode() ^ 1000003) * 1000003) ^ this.osData.hashCode()) * 1000003) ^ this.deviceData.hashCode();
    }

    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
