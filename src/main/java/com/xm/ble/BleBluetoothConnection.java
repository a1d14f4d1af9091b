/*
 * Wraps one BluetoothGatt client for one BleDevice. connect calls openGatt, and the system
 * callbacks in gattCallback0 are reposted to the main handler. A link-up event starts service
 * discovery, and only a successful discovery marks the connection as connected, adds it to the
 * device cache and reports success. Each characteristic operation stores its callback in a map for
 * its kind, keyed by the characteristic UUID string, and arms a timeout under a prefixed key. The
 * matching system callback disarms that timeout and takes the callback out of the map. The state
 * field decides which connection events still count.
 */
package com.xm.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xm.ble.callback.BleGattCallback;
import com.xm.ble.callback.BleIndicateCallback;
import com.xm.ble.callback.BleReadCallback;
import com.xm.ble.callback.BleRssiCallback;
import com.xm.ble.data.BleDevice;
import com.xm.ble.exception.BleException;
import com.xm.ble.utils.BleLog;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The GATT connection to one device: connects (retrying up to BluetoothCore's reconnect count,
 * within its connect timeout), discovers the services, and runs the operations on its
 * characteristics (notify, indicate, write, read, RSSI). Every callback is delivered on the main
 * thread; an operation not answered within the operate timeout fails with code 100.
 */
public class BleBluetoothConnection {

    /** The client characteristic configuration descriptor that switches notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds between a failed attempt and the next openGatt.
     */
    private static final long RECONNECT_DELAY = 1000;

    /**
     * CONNECTING covers both the GATT link and service discovery. Only onServicesDiscovered moves
     * to CONNECTED, so isConnected stays false until the services are known.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_DISCONNECTED = 4;

    private final BleDevice bleDevice;
    /**
     * All system callbacks, retries and timeouts are posted to this handler, so
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every openGatt and updated from the callbacks' gatt argument. It is null before
     * the first connect or after connectGatt failed.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * The user callback, which may be null, so every use is guarded.
     */
    private BleGattCallback gattCallback;
    private boolean autoConnect;
    /**
     * Set by disconnect and destroy. It stops a scheduled retry from reopening the link and lets
     * onDisConnected tell a requested drop from a lost link. connect and a successful discovery
     * clear it.
     */
    private boolean activeDisconnect;
    private int state = STATE_IDLE;
    /**
     * Counts the retries used by the current connect call and is reset to 0 by each connect.
     */
    private int retryCount;

    /**
     * There is one pending callback per characteristic for each kind of operation. A second
     * operation of the same kind on the same characteristic replaces the first callback, whose
     * timeout is also cancelled, so the first caller hears nothing.
     */
    private final HashMap<String, BleSignalListener> notifyListeners = new HashMap<>();
    private final HashMap<String, BleIndicateCallback> indicateCallbacks = new HashMap<>();
    private final HashMap<String, WriteProgressCallback> writeCallbacks = new HashMap<>();
    private final HashMap<String, BleReadCallback> readCallbacks = new HashMap<>();
    /**
     * Keys are an operation prefix (notify, indicate, write, read) followed by the UUID, or just
     * "rssi". A key that is present means that operation is still waiting, and onDescriptorWrite
     * relies on this to tell a notify wait from an indicate wait.
     */
    private final HashMap<String, Runnable> timeouts = new HashMap<>();
    /**
     * Only one RSSI read can wait at a time.
     */
    private BleRssiCallback rssiCallback;

    /**
     * openGatt posts this for every attempt. It acts only while still connecting, so running late
     * after a success or a teardown does nothing. A timeout counts as one failed attempt and can
     * lead to a retry.
     */
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_CONNECTING) {
                connectFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        }
    };

    public BleBluetoothConnection(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getDeviceKey() {
        return bleDevice.getKey();
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /** Starts connecting; the result comes to the callback (which may be null). */
    public synchronized BluetoothGatt connect(BleDevice device, boolean autoConnect, BleGattCallback callback) {
        // Resets the state of each call. A new connect clears an earlier disconnect request and
        // starts the retry count again from 0, so every call gets the full reconnect count.
        this.gattCallback = callback;
        this.autoConnect = autoConnect;
        this.activeDisconnect = false;
        this.retryCount = 0;
        // Called before openGatt, so a failure inside openGatt reaches onConnectFail only after
        // onStartConnect.
        if (callback != null) {
            callback.onStartConnect();
        }
        // Returns the new client, or null if connectGatt threw or returned null. The real outcome
        // arrives later through the callback.
        return openGatt();
    }

    /**
     * One connection attempt, shared by connect and by every retry.
     */
    private BluetoothGatt openGatt() {
        state = STATE_CONNECTING;
        // Removing before posting keeps only one connect timeout pending, for example when a retry
        // follows a timeout.
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, BluetoothCore.getInstance().getConnectOverTime());
        BluetoothDevice device = bleDevice.getDevice();
        try {
            // From API 23 the TRANSPORT_LE overload forces a low-energy link on dual-mode devices.
            // Older versions use the call without a transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bluetoothGatt = device.connectGatt(BluetoothCore.getInstance().getContext(), autoConnect, gattCallback0, BluetoothDevice.TRANSPORT_LE);
            } else {
                bluetoothGatt = device.connectGatt(BluetoothCore.getInstance().getContext(), autoConnect, gattCallback0);
            }
        } catch (SecurityException e) {
            bluetoothGatt = null;
        }
        // If the client can't be created at all, the failure is reported at once, with no retry,
        // and the connection is removed from the cache's created set.
        if (bluetoothGatt == null) {
            handler.removeCallbacks(connectTimeout);
            state = STATE_FAILED;
            BluetoothCore.getInstance().getDeviceCache().removeCreatedDevice(this);
            if (gattCallback != null) {
                gattCallback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
            }
        }
        return bluetoothGatt;
    }

    /** A failed attempt is retried while retries are left, otherwise reported. */
    private void connectFailed(BleException exception) {
        // Each failed attempt cancels its timeout and closes the client, so the next attempt
        // starts from a fresh connectGatt. With a reconnect count of 2, the callback sees one
        // failure after three attempts: the first one and two retries, 1000 ms apart.
        handler.removeCallbacks(connectTimeout);
        closeGatt();
        if (retryCount < BluetoothCore.getInstance().getReConnectCount()) {
            retryCount++;
            BleLog.e("connect fail, retry " + retryCount);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the retry runs, so calling disconnect during the delay stops
                    // it. destroy removes the runnable outright.
                    if (!activeDisconnect) {
                        openGatt();
                    }
                }
            }, RECONNECT_DELAY);
            // state stays CONNECTING during the delay, so connection events for the closed client
            // are still treated as failed attempts.
            return;
        }
        // Retries are used up, so the failure is final and the connection leaves the cache's
        // created set.
        state = STATE_FAILED;
        BluetoothCore.getInstance().getDeviceCache().removeCreatedDevice(this);
        if (gattCallback != null) {
            gattCallback.onConnectFail(bleDevice, exception);
        }
    }

    /**
     * Only asks the stack to disconnect. The cleanup, and onDisConnected with activeDisconnect
     * true, come later through onConnectionStateChange. The flag also stops a retry that is
     * already scheduled.
     */
    public synchronized void disconnect() {
        activeDisconnect = true;
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.disconnect();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the connection at once, without a disconnect event, and forgets every callback. */
    public synchronized void destroy() {
        activeDisconnect = true;
        // IDLE is set first, so callbacks arriving later find neither CONNECTING nor CONNECTED and
        // do nothing.
        state = STATE_IDLE;
        // Cancels the connect timeout, retries, operation timeouts and any system callbacks that
        // were reposted but have not run yet.
        handler.removeCallbacksAndMessages(null);
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.disconnect();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        closeGatt();
        clearCharacterCallback();
        // With the user callback gone, nothing reports this teardown.
        gattCallback = null;
    }

    /**
     * The field keeps pointing at the closed client; only openGatt or a later callback replaces
     * it.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending callbacks are dropped silently, so none of them gets a failure. Their timeouts are
     * cancelled first, so no timeout fires for a forgotten callback.
     */
    public synchronized void clearCharacterCallback() {
        for (Runnable timeout : timeouts.values()) {
            handler.removeCallbacks(timeout);
        }
        timeouts.clear();
        notifyListeners.clear();
        indicateCallbacks.clear();
        writeCallbacks.clear();
        readCallbacks.clear();
        rssiCallback = null;
    }

    /**
     * Returns null when there is no client, when a UUID is null, or when the service or
     * characteristic is not among those discovered. UUID.fromString throws
     * IllegalArgumentException on a malformed string, and that exception reaches the caller.
     */
    private BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        if (bluetoothGatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** Arms the timeout of one operation; when it fires the operation fails through onTimeout. */
    private void armTimeout(final String key, final Runnable onTimeout) {
        // Re-arming the same key cancels the earlier timeout, so only the latest operation on a
        // key can time out.
        disarmTimeout(key);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // Removes its own key before running, so the operation no longer counts as
                // waiting. A late onDescriptorWrite for it is then ignored.
                timeouts.remove(key);
                onTimeout.run();
            }
        };
        timeouts.put(key, timeout);
        // The operate timeout is read at this moment, once per operation.
        handler.postDelayed(timeout, BluetoothCore.getInstance().getOperateTimeout());
    }

    private void disarmTimeout(String key) {
        Runnable timeout = timeouts.remove(key);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    private static BleException timeoutException() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    /** Switches the characteristic's notifications (or indications) on or off. */
    private boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable, boolean indicate) {
        try {
            if (!bluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                // With no descriptor there is nothing to write, so local registration alone counts
                // as success.
                return true;
            }
            // When disabling, the disable value is written whatever indicate says.
            byte[] value = !enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            // API 33 added a writeDescriptor that returns a status int, where 0 is
            // BluetoothStatusCodes.SUCCESS. Older versions set the value on the descriptor and use
            // the boolean call.
            if (Build.VERSION.SDK_INT >= 33) {
                return bluetoothGatt.writeDescriptor(descriptor, value) == 0;
            }
            descriptor.setValue(value);
            return bluetoothGatt.writeDescriptor(descriptor);
        } catch (SecurityException e) {
            return false;
        }
    }

    private static boolean hasClientConfig(BluetoothGattCharacteristic characteristic) {
        return characteristic.getDescriptor(CLIENT_CONFIG) != null;
    }

    /**
     * Success is reported at once when the characteristic has no configuration descriptor.
     * Otherwise it comes from onDescriptorWrite, or the timeout reports failure.
     */
    public synchronized void enableNotify(String serviceUuid, String notifyUuid, final BleSignalListener listener) {
        final BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, notifyUuid);
        // A missing characteristic and one without the notify property fail the same way,
        // synchronously on the calling thread.
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            listener.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        // The key is the characteristic UUID string, which the system callbacks rebuild, so they
        // can find this listener.
        final String key = characteristic.getUuid().toString();
        listener.setKey(key);
        // Registered before the descriptor write, so an answer or data that arrives after the
        // write finds the listener.
        notifyListeners.put(key, listener);
        if (!setNotification(characteristic, true, false)) {
            notifyListeners.remove(key);
            listener.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        if (!hasClientConfig(characteristic)) {
            listener.onNotifySuccess();
            return;
        }
        // The notify prefix lets onDescriptorWrite tell this wait from an indicate wait on the
        // same characteristic.
        armTimeout("notify" + key, new Runnable() {
            @Override
            public void run() {
                listener.onNotifyFailure(timeoutException());
            }
        });
    }

    /**
     * Works like enableNotify, using the indicate property, the indication value and the indicate
     * maps.
     */
    public synchronized void enableIndicate(String serviceUuid, String indicateUuid, final BleIndicateCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, indicateUuid);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support indicate!"));
            return;
        }
        String key = characteristic.getUuid().toString();
        callback.setKey(key);
        indicateCallbacks.put(key, callback);
        if (!setNotification(characteristic, true, true)) {
            indicateCallbacks.remove(key);
            callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        if (!hasClientConfig(characteristic)) {
            callback.onIndicateSuccess();
            return;
        }
        armTimeout("indicate" + key, new Runnable() {
            @Override
            public void run() {
                callback.onIndicateFailure(timeoutException());
            }
        });
    }

    /** Switches notifications off and forgets the listener; false when that was not possible. */
    public synchronized boolean disableNotify(String serviceUuid, String notifyUuid, boolean indicate) {
        // The callback and timeout are dropped before the descriptor write, so the write's answer
        // reaches nobody. The return value only says whether that write started.
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        String key = characteristic.getUuid().toString();
        if (indicate) {
            indicateCallbacks.remove(key);
            disarmTimeout("indicate" + key);
        } else {
            notifyListeners.remove(key);
            disarmTimeout("notify" + key);
        }
        return setNotification(characteristic, false, indicate);
    }

    /**
     * Allows one write per characteristic at a time. The outcome comes from onCharacteristicWrite
     * or the operate timeout.
     */
    public synchronized void write(String serviceUuid, String writeUuid, byte[] data, final WriteProgressCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, writeUuid);
        // Either write property is enough. The characteristic's own write type decides whether the
        // device confirms the write.
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onError(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        final String key = characteristic.getUuid().toString();
        callback.setKey(key);
        writeCallbacks.put(key, callback);
        boolean started;
        try {
            // API 33 takes the bytes and write type directly and returns a status code, 0 meaning
            // success. Before that, the value is set on the characteristic and the boolean call is
            // used.
            if (Build.VERSION.SDK_INT >= 33) {
                started = bluetoothGatt.writeCharacteristic(characteristic, data, characteristic.getWriteType()) == 0;
            } else {
                characteristic.setValue(data);
                started = bluetoothGatt.writeCharacteristic(characteristic);
            }
        } catch (SecurityException e) {
            started = false;
        }
        // The stack refused to start the write, for example because another GATT request is still
        // outstanding, so the write fails at once.
        if (!started) {
            writeCallbacks.remove(key);
            callback.onError(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            return;
        }
        // Stored only after the write started, so onCharacteristicWrite can hand the bytes back.
        // Both the timeout and the result clear it.
        pendingWrite.put(key, data);
        armTimeout("write" + key, new Runnable() {
            @Override
            public void run() {
                writeCallbacks.remove(key);
                pendingWrite.remove(key);
                callback.onError(timeoutException());
            }
        });
    }

    /** The bytes of the write in progress on each characteristic, handed back on success. */
    private final HashMap<String, byte[]> pendingWrite = new HashMap<>();

    /**
     * Same pattern as write. The bytes arrive in onReadSuccess from onRead, or the timeout fails
     * the read.
     */
    public synchronized void read(String serviceUuid, String readUuid, final BleReadCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, readUuid);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        final String key = characteristic.getUuid().toString();
        callback.setKey(key);
        readCallbacks.put(key, callback);
        boolean started;
        try {
            started = bluetoothGatt.readCharacteristic(characteristic);
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            readCallbacks.remove(key);
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
            return;
        }
        armTimeout("read" + key, new Runnable() {
            @Override
            public void run() {
                readCallbacks.remove(key);
                callback.onReadFailure(timeoutException());
            }
        });
    }

    /**
     * A second call before the answer replaces the first callback and cancels its timeout.
     */
    public synchronized void readRssi(final BleRssiCallback callback) {
        rssiCallback = callback;
        boolean started;
        try {
            // There is no characteristic lookup here, so the missing-client check is done inline.
            started = bluetoothGatt != null && bluetoothGatt.readRemoteRssi();
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            rssiCallback = null;
            callback.onRssiFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readRemoteRssi fail"));
            return;
        }
        armTimeout("rssi", new Runnable() {
            @Override
            public void run() {
                rssiCallback = null;
                callback.onRssiFailure(timeoutException());
            }
        });
    }

    /**
     * Returns false when there is no client, when the stack refuses the request or when permission
     * is missing. No callback follows.
     */
    public synchronized boolean requestConnectionPriority(int connectionPriority) {
        try {
            return bluetoothGatt != null && bluetoothGatt.requestConnectionPriority(connectionPriority);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Runs on the stack's thread. The value is captured now and looked up on the main thread. A
     * characteristic with both a notify listener and an indicate callback delivers to both.
     */
    private void onChanged(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String key = characteristic.getUuid().toString();
                BleSignalListener listener = notifyListeners.get(key);
                if (listener != null) {
                    listener.onCharacteristicChanged(value);
                }
                BleIndicateCallback indicate = indicateCallbacks.get(key);
                if (indicate != null) {
                    indicate.onCharacteristicChanged(value);
                }
            }
        });
    }

    /**
     * Disarms the timeout first. An answer with no waiting callback, because it timed out or was
     * cleared, is then dropped.
     */
    private void onRead(final BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String key = characteristic.getUuid().toString();
                disarmTimeout("read" + key);
                BleReadCallback callback = readCallbacks.remove(key);
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onReadSuccess(value);
                } else {
                    callback.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            }
        });
    }

    /**
     * Passed to connectGatt. Every method only reposts to the main handler, so state and maps
     * change in the order the events arrived.
     */
    private final BluetoothGattCallback gattCallback0 = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bluetoothGatt = gatt;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        try {
                            // A link that is up is not success yet: the services must be
                            // discovered first, and the connect timeout keeps running until then.
                            if (!gatt.discoverServices()) {
                                connectFailed(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                            }
                        } catch (SecurityException e) {
                            connectFailed(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A drop while connecting, during the link or during discovery, counts as
                        // a failed attempt and may be retried. In any other state the drop is
                        // ignored.
                        if (state == STATE_CONNECTING) {
                            connectFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                        } else if (state == STATE_CONNECTED) {
                            // A drop after success tears everything down. The cache entries are
                            // removed, the client is closed and pending operations are forgotten
                            // without callbacks. onDisConnected then says whether disconnect asked
                            // for the drop.
                            state = STATE_DISCONNECTED;
                            BluetoothCore.getInstance().getDeviceCache().removeDevice(BleBluetoothConnection.this);
                            BluetoothCore.getInstance().getDeviceCache().removeCreatedDevice(BleBluetoothConnection.this);
                            closeGatt();
                            clearCharacterCallback();
                            // This also discards system callbacks for this client that were posted
                            // but have not run.
                            handler.removeCallbacksAndMessages(null);
                            if (gattCallback != null) {
                                gattCallback.onDisConnected(activeDisconnect, bleDevice, gatt, status);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Ignored unless still connecting, for example after destroy or after a
                    // timeout already ended this attempt.
                    if (state != STATE_CONNECTING) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        connectFailed(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred! status " + status));
                        return;
                    }
                    // Success ends the connect timeout, and the retry count is no longer
                    // consulted.
                    handler.removeCallbacks(connectTimeout);
                    bluetoothGatt = gatt;
                    state = STATE_CONNECTED;
                    // Reset so that a later loss of this link reports activeDisconnect false,
                    // unless disconnect is called again.
                    activeDisconnect = false;
                    // removeDevice undoes this on a later disconnect.
                    BluetoothCore.getInstance().getDeviceCache().addDevice(BleBluetoothConnection.this);
                    if (gattCallback != null) {
                        gattCallback.onConnectSuccess(bleDevice, gatt, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Pre-API 33 form, which reads the value from the characteristic. The API 33 overload
            // below passes the value directly, and both feed onChanged.
            onChanged(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onChanged(characteristic, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The descriptor is matched to its characteristic's UUID. Which wait it
                    // answers depends on which timeout key is still armed, so an answer after a
                    // timeout, or to a disable write, is ignored.
                    String key = descriptor.getCharacteristic().getUuid().toString();
                    BleException error = status == BluetoothGatt.GATT_SUCCESS ? null
                            : new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
                    if (timeouts.containsKey("notify" + key)) {
                        disarmTimeout("notify" + key);
                        BleSignalListener listener = notifyListeners.get(key);
                        if (listener != null) {
                            // The listener stays in notifyListeners afterwards, so onChanged keeps
                            // delivering data to it.
                            if (error == null) listener.onNotifySuccess(); else listener.onNotifyFailure(error);
                        }
                    }
                    if (timeouts.containsKey("indicate" + key)) {
                        disarmTimeout("indicate" + key);
                        BleIndicateCallback callback = indicateCallbacks.get(key);
                        if (callback != null) {
                            if (error == null) callback.onIndicateSuccess(); else callback.onIndicateFailure(error);
                        }
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String key = characteristic.getUuid().toString();
                    disarmTimeout("write" + key);
                    // The callback and bytes are removed together. A write answer that comes after
                    // its timeout finds no callback and is dropped.
                    WriteProgressCallback callback = writeCallbacks.remove(key);
                    byte[] data = pendingWrite.remove(key);
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // The bytes handed back are those given to write, not read back from the
                        // device.
                        callback.onResult(1, 1, data);
                    } else {
                        callback.onError(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Pre-API 33 form, which reads the value from the characteristic. The API 33 overload
            // below passes it directly.
            onRead(characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(characteristic, value, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only one RSSI wait exists at a time, so its key carries no UUID.
                    disarmTimeout("rssi");
                    BleRssiCallback callback = rssiCallback;
                    rssiCallback = null;
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onRssiSuccess(rssi);
                    } else {
                        callback.onRssiFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }
    };

    /** The services found on the connected device (empty before discovery). */
    public List<BluetoothGattService> getServices() {
        // Returns a fresh empty list on each call while there is no client.
        return bluetoothGatt == null ? new java.util.ArrayList<BluetoothGattService>() : bluetoothGatt.getServices();
    }
}
