/*
 * Singleton that owns the adapter, the scan rule, a DeviceCache of BleBluetoothConnection objects
 * and the connection tuning values. init must run first with the Application; until then the
 * adapter is null, so isBlueEnable is false and scan and connect report failure through their
 * callbacks. connect creates a connection in the cache. Every later GATT call (notify, indicate,
 * write, read, readRssi, priority) looks a connection up by BleDevice and reports a not-connected
 * error through its own callback when none is found. The count and timeout setters clamp or ignore
 * bad input and return this for chaining.
 */
package com.xm.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xm.ble.callback.BleGattCallback;
import com.xm.ble.callback.BleIndicateCallback;
import com.xm.ble.callback.BleReadCallback;
import com.xm.ble.callback.BleRssiCallback;
import com.xm.ble.callback.BleScanCallback;
import com.xm.ble.data.BleDevice;
import com.xm.ble.exception.BleException;
import com.xm.ble.scan.BleScanRuleConfig;
import com.xm.ble.utils.BleLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE layer under XMBleManager: the phone's adapter, the scan rule, the connections by device
 * (DeviceCache) and the GATT operations on them, with the connect/operate timeouts and retries.
 */
public class BluetoothCore {

    /**
     * This is both the default and the upper bound that setMaxConnectCount clamps to.
     */
    private static final int DEFAULT_MAX_CONNECT_COUNT = 7;

    /** The ATT MTU writes are cut to (a packet carries mtu - 8 bytes of data). */
    public int mtu = 23;
    /** The serial the device reported during binding, kept for the step statistics. */
    public String sn;

    private Application context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig();
    /**
     * Created by init, or lazily by getDeviceCache while it is still null.
     */
    private DeviceCache deviceCache;
    private int maxConnectCount = DEFAULT_MAX_CONNECT_COUNT;
    private int reConnectCount = 0;
    /**
     * Milliseconds, as setConnectOverTime names it; the defaults are 10 s to connect and 5 s per
     * operation.
     */
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private int splitWriteNum = 20;

    private static BluetoothCore instance;

    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized BluetoothCore getInstance() {
        if (instance == null) {
            instance = new BluetoothCore();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the core.
     */
    private BluetoothCore() {
    }

    public void init(Application app) {
        // Runs once: while context is set, later calls are ignored even with another Application;
        // destroy clears context so the next init rebuilds the cache and scan rule.
        if (context == null && app != null) {
            // Assigned before isSupportBle, which reads the package manager through context and
            // returns false while it is null.
            context = app;
            if (isSupportBle()) {
                bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            // Without BLE support the manager stays null and the default adapter is used instead,
            // which is itself null on hardware without Bluetooth.
            bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
            deviceCache = new DeviceCache();
            scanRuleConfig = new BleScanRuleConfig();
        }
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public DeviceCache getDeviceCache() {
        // Lazy creation means calls made before init get an empty cache rather than a null
        // pointer.
        if (deviceCache == null) {
            deviceCache = new DeviceCache();
        }
        return deviceCache;
    }

    public BleScanRuleConfig getScanRuleConfig() {
        return scanRuleConfig;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    /** Scans with the current rule; without an enabled adapter the scan does not start. */
    public void scan(BleScanCallback callback) {
        // Checked before the adapter, so a null callback throws even with Bluetooth off.
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        // A disabled or missing adapter is reported as onScanStarted(false), and no scan is
        // started.
        if (!isBlueEnable()) {
            BleLog.e("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        // All filters and the timeout come from the current scan rule, so initScanRule must be
        // called before scan for a new rule to apply.
        BleScanner.getInstance().startScan2(scanRuleConfig.getServiceUuids(), scanRuleConfig.getDeviceNames(),
                scanRuleConfig.getDeviceMac(), scanRuleConfig.isFuzzy(), scanRuleConfig.getScanTimeOut(), 0, callback);
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        // Checks run in order, adapter first and then the device; either failure returns null and,
        // when a callback is given, reports onConnectFail with ERROR_CODE_OTHER.
        if (!isBlueEnable()) {
            BleLog.e("Bluetooth not enable!");
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            }
            return null;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            }
            return null;
        }
        // autoConnect comes from the scan rule rather than from a parameter of this method.
        BleBluetoothConnection connection = getDeviceCache().createDevice(bleDevice);
        return connection.connect(bleDevice, scanRuleConfig.isAutoConnect(), callback);
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        // checkBluetoothAddress accepts only the colon-separated upper-case form, so an address
        // with lower-case hex digits fails here with onConnectFail(null, ...).
        if (!isBlueEnable() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            if (callback != null) {
                callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable or bad address!"));
            }
            return null;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        // The device built from a bare address has rssi 0, no scan record and timestamp 0, since
        // it was never seen in a scan.
        return connect(new BleDevice(device, 0, null, 0), callback);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleSignalListener listener) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection == null) {
            // Without a connection the failure is reported at once, before any descriptor is
            // touched.
            listener.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            connection.enableNotify(uuidService, uuidNotify, listener);
        }
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, BleIndicateCallback callback) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection == null) {
            callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            connection.enableIndicate(uuidService, uuidIndicate, callback);
        }
    }

    /**
     * Returns false when the device has no connection; the last argument to disableNotify is false
     * here and true in stopIndicate, which is the only difference between the two.
     */
    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        return connection != null && connection.disableNotify(uuidService, uuidNotify, false);
    }

    public boolean stopIndicate(BleDevice bleDevice, String uuidService, String uuidIndicate) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        return connection != null && connection.disableNotify(uuidService, uuidIndicate, true);
    }

    /** Writes one packet; the callback gets onResult(1, 1, data) once the device has it. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, WriteProgressCallback callback) {
        // Null data is rejected before the connection look-up, so it is reported even for an
        // unconnected device.
        if (data == null) {
            callback.onError(new BleException(BleException.ERROR_CODE_OTHER, "data is Null!"));
            return;
        }
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection == null) {
            callback.onError(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
        } else {
            connection.write(uuidService, uuidWrite, data, callback);
        }
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection == null) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device is not connected!"));
        } else {
            connection.read(uuidService, uuidRead, callback);
        }
    }

    public void readRssi(BleDevice bleDevice, BleRssiCallback callback) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection == null) {
            callback.onRssiFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device is not connected!"));
        } else {
            connection.readRssi(callback);
        }
    }

    public boolean requestConnectionPriority(BleDevice bleDevice, int connectionPriority) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        return connection != null && connection.requestConnectionPriority(connectionPriority);
    }

    /**
     * Every per-device operation goes through this look-up, and every caller here treats a null
     * result as not connected.
     */
    public BleBluetoothConnection getBleBluetooth(BleDevice bleDevice) {
        return getDeviceCache().getDevice(bleDevice);
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        return connection == null ? null : connection.getBluetoothGatt();
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice bleDevice) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        // Never null: an unconnected device yields a new empty list.
        return connection == null ? new ArrayList<BluetoothGattService>() : connection.getServices();
    }

    @SuppressWarnings("unchecked")
    public List<BleDevice> getAllConnectedDevice() {
        // The unchecked cast assumes the cache's device info list holds BleDevice entries.
        return (List<BleDevice>) getDeviceCache().getDeviceInfos();
    }

    /** BluetoothProfile.STATE_CONNECTED while this layer holds a live connection to the device. */
    public int getConnectState(BleDevice bleDevice) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        // Only these two values come back, never STATE_CONNECTING.
        return connection != null && connection.isConnected() ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectState(bleDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isConnected(String mac) {
        // Matches by MAC ignoring case, so upper- and lower-case forms of one address agree; a
        // null mac never matches.
        for (BleDevice device : getAllConnectedDevice()) {
            if (device != null && device.getMac() != null && device.getMac().equalsIgnoreCase(mac)) {
                return true;
            }
        }
        return false;
    }

    public BleDevice convertBleDevice(BluetoothDevice bluetoothDevice) {
        return new BleDevice(bluetoothDevice);
    }

    public BleDevice convertBleDevice(ScanResult scanResult) {
        if (scanResult == null) {
            throw new IllegalArgumentException("scanResult can not be Null!");
        }
        // A result without a scan record still converts, with a null record passed on.
        byte[] record = scanResult.getScanRecord() == null ? null : scanResult.getScanRecord().getBytes();
        return new BleDevice(scanResult.getDevice(), scanResult.getRssi(), record, scanResult.getTimestampNanos());
    }

    public boolean isSupportBle() {
        // False before init and after destroy, since both leave context null.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            try {
                // Only a request: the boolean that enable returns is ignored, and a
                // SecurityException from a missing permission is only printed.
                bluetoothAdapter.enable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void disableBluetooth() {
        // Skipped when Bluetooth is already off; otherwise it is handled the same way as
        // enableBluetooth.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            try {
                bluetoothAdapter.disable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public BluetoothCore enableLog(boolean enable) {
        // A static flag, so the setting covers all BleLog output, not just this instance.
        BleLog.isPrint = enable;
        return this;
    }

    public void disconnect(BleDevice bleDevice) {
        getDeviceCache().disconnect(bleDevice);
    }

    public void disconnectAllDevice() {
        getDeviceCache().disconnectAll();
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        BleBluetoothConnection connection = getBleBluetooth(bleDevice);
        if (connection != null) {
            connection.clearCharacterCallback();
        }
    }

    /** Closes every connection; init may then be called again with a fresh state. */
    public void destroy() {
        // The cache object, the adapter and the tuning values are kept; only context is cleared,
        // which lets init run its setup again.
        if (deviceCache != null) {
            deviceCache.releaseAll();
        }
        context = null;
    }

    public int getMaxConnectCount() {
        return maxConnectCount;
    }

    public BluetoothCore setMaxConnectCount(int count) {
        // Clamped to 1..7, so 10 becomes 7 and 0 or a negative count becomes 1.
        this.maxConnectCount = Math.max(1, Math.min(count, DEFAULT_MAX_CONNECT_COUNT));
        return this;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public BluetoothCore setReConnectCount(int count) {
        // Negative counts become 0, which is also the default.
        this.reConnectCount = Math.max(0, count);
        return this;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public BluetoothCore setConnectOverTime(long millis) {
        // Zero or negative becomes 100 ms rather than turning the timeout off, while 15000 is kept
        // as is.
        this.connectOverTime = millis <= 0 ? 100 : millis;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public BluetoothCore setOperateTimeout(int millis) {
        this.operateTimeout = millis;
        return this;
    }

    public int getSplitWriteNum() {
        return splitWriteNum;
    }

    public BluetoothCore setSplitWriteNum(int num) {
        // Zero or negative input is ignored and the previous value, 20 by default, is kept.
        if (num > 0) {
            this.splitWriteNum = num;
        }
        return this;
    }
}
