/*
 * Abstract hooks a caller implements for one connection's lifecycle. onStartConnect takes no
 * arguments, while the fail, success and disconnect hooks carry the BleDevice and, where given,
 * the BluetoothGatt and platform status.
 */
package com.xm.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.xm.ble.data.BleDevice;
import com.xm.ble.exception.BleException;

/**
 * Connection events of one device: started, failed, connected (services discovered) and
 * disconnected (isActiveDisConnected when the app asked for it).
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
