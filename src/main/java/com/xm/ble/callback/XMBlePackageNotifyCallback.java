/*
 * Adds an abstract BleData overload that every subclass must implement. The byte[] overload stays
 * optional.
 */
package com.xm.ble.callback;

import com.xm.ble.bean.BleData;

/**
 * A notify callback that also gets each message parsed into a BleData.
 */
public abstract class XMBlePackageNotifyCallback extends XMBleNotifyCallback {

    public abstract void onBleSignalReception(BleData data);
}
