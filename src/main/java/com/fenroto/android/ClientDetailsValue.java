/*
 * Immutable ClientDetails carrying the client type and Android device details that ClientEncoder
 * writes; the constructor accepts null for either.
 */
package com.fenroto.android;

/**
 * The plain value of a ClientDetails.
 */
public final class ClientDetailsValue extends ClientDetails {
    public final Integer clientType;
    public final DeviceDetails androidClientInfo;

    public ClientDetailsValue(Integer clientType, DeviceDetails androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }
}
