/*
 * Holds boxed Integers, so either field can be null; ConnectionEncoder writes both fields as
 * objects.
 */
package com.fenroto.android;

/**
 * The plain value of a ConnectionDetails.
 */
public final class ConnectionDetailsValue extends ConnectionDetails {
    public final Integer networkType;
    public final Integer mobileSubtype;

    public ConnectionDetailsValue(Integer networkType, Integer mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
}
