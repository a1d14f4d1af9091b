/*
 * Mutable set of connection fields with no logic. It is filled in field by field before use, so
 * unset String fields stay null and ints stay 0 until written.
 */
package com.fenroto.android;

/**
 * What P2PManager needs to reach one camera, filled by BaseCameraPlayer.connectDevice from the
 * device list: serial number, P2P DID, password and service string, connect mode, product, codec
 * and the account's region.
 */
public final class ConnectParams {
    public String serialNumber;
    public String deviceDid;
    public String password;
    public String serviceString;
    public int connectMode;
    public String productId;
    /** Camera channel on the device; 0 for a single camera. */
    public int channel;
    public int channelCount;
    public CodecInfo codecInfo;
    public String userId;
    public String region;
    public String account;
}
