/*
 * Two mutable strings, both null until assigned.
 */
package com.fenroto.android;

/**
 * Who a stored file belongs to: the account and the device it came from.
 */
public final class Owner {
    public String userId;
    public String deviceSn;
}
