/*
 * A plain value that carries a numeric code and a description. It is not a Throwable, so it is
 * handed to the callbacks' failure methods rather than thrown. Its setters return the same
 * instance, so both fields can be changed in one chained expression.
 */
package com.xm.ble.exception;

import java.io.Serializable;

/**
 * A BLE failure: a code and a readable description. Callers subclass it inline for one-off codes.
 */
public class BleException implements Serializable {

    /** The connection or operation timed out. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The GATT layer answered with an error status. */
    public static final int ERROR_CODE_GATT = 101;
    /** Anything else (busy channel, missing characteristic, bad data). */
    public static final int ERROR_CODE_OTHER = 102;

    /**
     * Any int is kept here; code is not limited to the three constants above.
     */
    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public BleException setCode(int code) {
        this.code = code;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BleException setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
