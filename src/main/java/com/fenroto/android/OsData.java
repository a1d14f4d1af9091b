/*
 * Equality, hash and text all use the three fields, osCodeName included. Two instances with the
 * same values are therefore equal and hash alike.
 */
package com.fenroto.android;

/**
 * The system part of a session: its release and whether it is rooted.
 */
public final class OsData {
    public final String osRelease;
    public final String osCodeName;
    public final boolean isRooted;

    public OsData(String osRelease, String osCodeName, boolean isRooted) {
        this.osRelease = osRelease;
        this.osCodeName = osCodeName;
        this.isRooted = isRooted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OsData)) {
            return false;
        }
        OsData other = (OsData) obj;
        // Objects.equals makes the comparison null-safe, so two null releases count as equal.
        return java.util.Objects.equals(this.osRelease, other.osRelease) && java.util.Objects.equals(this.osCodeName, other.osCodeName) && this.isRooted == other.isRooted;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.osRelease, this.osCodeName, this.isRooted);
    }

    @Override
    public final String toString() {
        return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.isRooted + "}";
    }
}
