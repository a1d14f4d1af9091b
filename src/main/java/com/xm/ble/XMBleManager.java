/*
 * Runs one BLE provisioning session: it connects through BluetoothCore, picks a write and a notify
 * characteristic by UUID prefix, agrees an AES key with the device, then exchanges JSON commands
 * split into headered packets. Outgoing calls go sendJson → writeData (optional AES encryption) →
 * WriteTask. The task is queued on TaskQueue and writes its packets one by one, with at most one
 * pending task per service UUID in writers. Incoming notifications go through notifyListener,
 * which reassembles packets, decrypts them and hands the JSON to handleReceivedData. The expected
 * order is init, connect, startService, notify; currentDevice, the characteristics, aes and
 * notifyCallback are shared by all of these and stopService resets only some of them.
 */
package com.xm.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenroto.android.JsonSerializer;
import com.xm.ble.bean.AssaConfigWifiBean;
import com.xm.ble.bean.BleData;
import com.xm.ble.bean.ConfigWifiBean;
import com.xm.ble.callback.BleGattCallback;
import com.xm.ble.callback.BleIndicateCallback;
import com.xm.ble.callback.BleReadCallback;
import com.xm.ble.callback.BleRssiCallback;
import com.xm.ble.callback.BleScanCallback;
import com.xm.ble.callback.XMBleNotifyCallback;
import com.xm.ble.callback.XMBlePackageNotifyCallback;
import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.data.BleDevice;
import com.xm.ble.exception.BleException;
import com.xm.ble.scan.BleScanRuleConfig;
import com.xm.ble.utils.BleLog;
import com.xm.ble.utils.HexUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class XMBleManager {

    /**
     * Placed between the session code and the device name when handleReceivedData builds the AES
     * key string.
     */
    private static String SALT = "exampletech";

    private static XMBleManager instance;
    /**
     * Main-looper handler that runs the delayed service setup, the notify subscription and the
     * 5-second key timeout, so these run one after another on one thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by the first received message in handleReceivedData.
     */
    private JsonSerializer gson;
    /**
     * Device of the current session: set in startServiceConnect, cleared by stopService, and used
     * as the target of every command write.
     */
    private BleDevice currentDevice;
    /**
     * Chosen in setupCharacteristics from the UUID prefix pair of the product type; commands and
     * notify need both to be set.
     */
    private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    private XMBleNotifyCallback notifyCallback;
    private boolean productionTest;  //是否产测
    private boolean encrypt;
    /**
     * Four-character session code from generateRandomCode, renewed on each connect(BleDevice);
     * sent as random in the probe and reused as the first part of the AES key.
     */
    private String code;
    /**
     * Becomes true once the channel has been signalled ready, either by key agreement or by the
     * probe timeout; the timeout task reads it so it does not signal twice.
     */
    private boolean scanEach;
    /**
     * When true, writes use WRITE_TYPE_DEFAULT (acknowledged), otherwise WRITE_TYPE_NO_RESPONSE;
     * read anew at each write.
     */
    private boolean writeResponse = false;
    /**
     * Non-null only after the key exchange; while set, writeData encrypts every outgoing payload
     * and notifyListener decrypts every reassembled message.
     */
    private AesCipher aes;
    /**
     * Null until init; almost every public method delegates to it, so calling them before init
     * throws NullPointerException.
     */
    private BluetoothCore bluetoothCore;
    /**
     * In test mode no probe is sent after notify succeeds and the timeout log line is suppressed,
     * but the 5-second timeout still runs.
     */
    private boolean test = false;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized XMBleManager getInstance() {
        if (instance == null) {
            instance = new XMBleManager();
        }
        return instance;
    }

    private XMBleManager() {
    }

    /**
     * Must run before any other call, because it creates and initializes the BluetoothCore that
     * the rest of the class delegates to.
     */
    public void init(Application application) {
        bluetoothCore = BluetoothCore.getInstance();
        bluetoothCore.init(application);
        log("init");
    }

    /**
     * Disconnects every device, which also stops notify and cancels writes through stopService,
     * then destroys the core; any exception is printed, not thrown.
     */
    public void release() {
        log("release:" + "");
        try {
            disconnectAllDevice();
            if (bluetoothCore != null) {
                bluetoothCore.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否支持蓝牙 BLE
     *
     * @return
     */
    public boolean isSupportBle() {
        return bluetoothCore.isSupportBle();
    }

    /**
     * 开启蓝牙
     */
    public void enableBluetooth() {
        bluetoothCore.enableBluetooth();
    }

    /**
     * 关闭蓝牙
     */
    public void disableBluetooth() {
        bluetoothCore.disableBluetooth();
    }

    /**
     * 判断是否开启蓝牙
     *
     * @return 是否开启
     */
    public boolean isBlueEnable() {
        return bluetoothCore.isBlueEnable();
    }

    /**
     * 获取设备的连接状态
     *
     * @param bleDevice 待检查的设备
     * @return 连接状态
     */
    public int getConnectState(BleDevice bleDevice) {
        return bluetoothCore.getConnectState(bleDevice);
    }

    /**
     * 判断mac地址对应的设备是否连接
     *
     * @param mac mac地址
     * @return
     */
    public boolean isConnected(String mac) {
        return bluetoothCore.isConnected(mac);
    }


    public boolean isConnected(BleDevice bleDevice) {
        return bluetoothCore.isConnected(bleDevice);
    }

    public BleDevice convertBleDevice(BluetoothDevice bluetoothDevice) {
        return bluetoothCore.convertBleDevice(bluetoothDevice);
    }

    public BleDevice convertBleDevice(ScanResult scanResult) {
        return bluetoothCore.convertBleDevice(scanResult);
    }

    /***
     * 初始化扫描规则
     *
     * @param scanRuleConfig 规则类
     */
    public void initScanRule(BleScanRuleConfig scanRuleConfig) {
        bluetoothCore.initScanRule(scanRuleConfig);
    }

    /**
     * 开始扫描
     *
     * @param callback 扫描回调
     */
    public void scan(BleScanCallback callback) {
        bluetoothCore.scan(callback);
        log("start scan ");
    }

    /**
     * 设置连接超时时间
     *
     * @param millis 毫秒
     * @return 当前实例，可以链式编程
     */
    public XMBleManager setConnectOverTime(long millis) {
        bluetoothCore.setConnectOverTime(millis);
        return this;
    }

    /**
     * 设置操作超时时间
     *
     * @param millis 毫秒
     * @return 当前实例，可以链式编程
     */
    public XMBleManager setOperateTimeout(int millis) {
        bluetoothCore.setOperateTimeout(millis);
        return this;
    }

    /**
     * 设置重连次数
     *
     * @param count 次数，不包含第一次连接
     * @return 当前实例，可以链式编程
     */
    public XMBleManager setReConnectCount(int count) {
        bluetoothCore.setReConnectCount(count);
        return this;
    }


    /**
     * 设置最大连接数
     *
     * @return 当前实例，可以链式编程
     */
    public XMBleManager setMaxConnectCount(int count) {
        bluetoothCore.setMaxConnectCount(count);
        return this;
    }


    /**
     * 设置分包发送大小
     *
     * @param num 分包大小
     * @return 当前实例，可以链式编程
     */
    public XMBleManager setSplitWriteNum(int num) {
        bluetoothCore.setSplitWriteNum(num);
        return this;
    }

    /**
     * 停止监听、取消写入并清除当前设备
     */
    public void stopService() {
        // Logs the serial number captured from the last 1002/1003 reply.
        log("stopService:" + (delegateCallback == null ? "" : bluetoothCore.sn));
        // Notify is stopped before currentDevice is cleared because stopNotify needs the device to
        // unsubscribe; the characteristics and aes keep their values.
        this.stopNotify();
        this.cancelWriter();
        currentDevice = null;
    }


    /**
     * 设置测试模式
     */
    public void setTest(boolean test) {
        this.test = test;
    }


    /**
     * Resets the previous session, then selects the service and characteristics after 200 ms on
     * the main thread; a null device is ignored. The caller never sees the boolean from
     * connectService, so a missing service only shows up later as a notify failure.
     */
    public void startService(final BleDevice bleDevice, final int productType) {
        if (bleDevice == null) {
            return;
        }
        log("startService");
        stopService();
        // notify() posts its own work with the same 200 ms delay, so calling it right after
        // startService makes it run after the characteristics are chosen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectService(XMBleManager.this, bleDevice, productType);
            }
        }, 200);
    }


    /**
     * Returns false when the device has no GATT. Otherwise it finds the service whose UUID starts
     * with the product prefix (36000001 for type 360, 0000fee7 for every other type) and then the
     * two characteristics.
     */
    private boolean startServiceConnect(BleDevice bleDevice, int productType) {
        this.currentDevice = bleDevice;
        log("startServiceConnect:" + "name:" + bleDevice.getName());
        BluetoothGatt bluetoothGatt = getInstance().getBluetoothGatt(bleDevice);
        if (bluetoothGatt == null) {
            return false;
        }
        List<BluetoothGattService> serviceList = bluetoothGatt.getServices();
        // Stops at the first matching service; the UUIDs of non-matching services visited before
        // it are logged.
        for (BluetoothGattService gattService : serviceList) {
            String uuid = gattService.getUuid().toString();
            if (productType == 360) {
                if (uuid.startsWith("36000001")) {
                    service = gattService;
                    break;
                }
            } else if (uuid.startsWith("0000fee7")) {
                service = gattService;
                break;
            }


            log("uuid -->" + uuid);
        }
        // Each pair holds the write prefix first and the notify prefix second; for example,
        // productType 2 writes to 0000fec7 and listens on 0000fec8, and an unknown type falls back
        // to the default pair.
        String[] uuids;
        log("serviceType:" + productType);
        if (productType == 1) {
            uuids = serviceUuidsType1;
        } else if (productType == 2) {
            uuids = serviceUuidsType2;
        } else if (productType == 3) {
            uuids = serviceUuidsType3;
        } else if (productType == 360) {
            uuids = serviceUuidsType360;
        } else if (productType == 21) {
            uuids = serviceUuidsType21;
        } else {
            uuids = serviceUuidsDefault;
        }
        return setupCharacteristics(uuids[0], uuids[1]);
    }

    /**
     * Matches the characteristics of the chosen service by UUID prefix; a characteristic that
     * matches the write prefix is never also taken for notify. Returns true only when both are
     * set.
     */
    private boolean setupCharacteristics(String writeCharacterUUID, String readCharacterUUID) {
        log("write:" + writeCharacterUUID + " read:" + readCharacterUUID);
        if (service != null) {
            List<BluetoothGattCharacteristic> characterList = service.getCharacteristics();
            for (BluetoothGattCharacteristic character : characterList) {
                String charUuid = character.getUuid().toString();
                log("characteristic: " + charUuid + " pro:" + character.getProperties() + "  per:" + character.getPermissions());
                if (charUuid.startsWith(writeCharacterUUID)) {
                    writeCharacteristic = character;
                } else if (charUuid.startsWith(readCharacterUUID)) {
                    notifyCharacteristic = character;
                }
            }
        }
        return writeCharacteristic != null && notifyCharacteristic != null;
    }


    /**
     * Subscribes to the notify characteristic after 200 ms. The callback must be non-null, since
     * it is called directly when no device or characteristic is set. It is stored as
     * notifyCallback before subscribing so that notifyListener can forward events to it.
     */
    public void notify(final XMBleNotifyCallback callback) {
        log("notify1 callback=null:" + (callback == null));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDevice(XMBleManager.this) == null || getNotifyCharacteristic(XMBleManager.this) == null) {
                    callback.onNotifyFailure(new BleException(0, "bleDevice==null"));
                    return;
                }
                log("notify2 callback=null:" + (callback == null));
                setNotifyCallback(XMBleManager.this, callback);
                getBluetoothCore(XMBleManager.this).notify(getDevice(XMBleManager.this), getNotifyCharacteristic(XMBleManager.this).getService().getUuid().toString()
                        , getNotifyCharacteristic(XMBleManager.this).getUuid().toString(), getNotifyListener(XMBleManager.this));
            }
        }, 200);
    }


    public void indicate(BleDevice bleDevice, String uuid_service, String uuid_indicate, BleIndicateCallback callback) {
        bluetoothCore.indicate(bleDevice, uuid_service, uuid_indicate, callback);
    }

    /**
     * 停止notify
     */
    public void stopNotify() {
        log("stopNotify");
        // Returns at once without a current device or notify characteristic, so a second call
        // after stopService does nothing.
        if (currentDevice == null || notifyCharacteristic == null) return;
        XMBleManager.getInstance().stopNotify(currentDevice, notifyCharacteristic.getService().getUuid().toString(), notifyCharacteristic.getUuid().toString());
    }


    /**
     * bleDevice must be non-null because its name is logged before delegating.
     */
    public boolean stopNotify(BleDevice bleDevice, String uuid_service, String uuid_notify) {
        log("stopNotify:" + bleDevice.getName());
        return bluetoothCore.stopNotify(bleDevice, uuid_service, uuid_notify);
    }


    public boolean stopIndicate(BleDevice bleDevice, String uuid_service, String uuid_indicate) {
        return bluetoothCore.stopIndicate(bleDevice, uuid_service, uuid_indicate);
    }

    public void read(BleDevice bleDevice, String uuid_service, String uuid_read, BleReadCallback callback) {
        bluetoothCore.read(bleDevice, uuid_service, uuid_read, callback);
    }

    /**
     * Sets the core's mtu directly; every WriteTask that runs afterwards sizes its packets as mtu
     * - 8 bytes.
     */
    @Deprecated
    public void updateMtu(int mtu) {
        bluetoothCore.mtu = mtu;
    }

    public void readRssi(BleDevice bleDevice, BleRssiCallback callback) {
        bluetoothCore.readRssi(bleDevice, callback);
    }

    public boolean requestConnectionPriority(BleDevice bleDevice, int connectionPriority) {
        return bluetoothCore.requestConnectionPriority(bleDevice, connectionPriority);
    }

    public String getCode() {
        return code;
    }

    /**
     * Writes raw bytes through the same encryption and packet path as commands but without the
     * JSON envelope. Returns -1 without a device or write characteristic, or when writeData
     * refuses the task, which includes a null callback.
     */
    public int writeCustomBuffer(final byte[] data, XMWriteCallback callback) {
        if (currentDevice != null && writeCharacteristic != null) {
            writeCharacteristic.setWriteType(writeResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return writeData(true, currentDevice, writeCharacteristic.getService().getUuid().toString(), writeCharacteristic.getUuid().toString(), data, callback);
        }
        return -1;
    }

    public BleDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * 指令方式
     */
    private String cmdKey = "cmd";

    /**
     * 是否打包
     */
    boolean packMode = true;

    private DelegateGattCallback delegateCallback = new DelegateGattCallback();


    /**
     * -1 until the first log call, then 1 while file logging through LogWriter works, and 0 once
     * it has thrown.
     */
    int logState = -1;


    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return bluetoothCore.getBluetoothGatt(bleDevice);
    }

    /**
     * 获取所有已连接的设备
     *
     * @return
     */
    public List<BleDevice> getAllConnectedDevice() {
        return bluetoothCore.getAllConnectedDevice();
    }


    /**
     * @param isPrint
     * @return
     */
    public XMBleManager enableLog(boolean isPrint) {
        bluetoothCore.enableLog(isPrint);
        return this;
    }

    /**
     * 取消扫描
     */
    public void cancelScan() {
        BleScanner.getInstance().stopScan2();
    }

    /**
     * Marks every pending WriteTask cancelled so it writes no further packets, removes it from
     * TaskQueue and empties writers so new writes are accepted; errors are printed, not thrown.
     */
    public void cancelWriter() {
        try {
            if (writers.isEmpty()) {
                return;
            }
            for (Map.Entry entry : (Set<Map.Entry>) writers.entrySet()) {
                ((WriteTask) entry.getValue()).setCancelled(true);
                TaskQueue.remove((Runnable) entry.getValue());
            }
            writers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * packMode is read when a WriteTask runs, so this changes the framing of tasks not yet
     * started; with packing off no 5-byte header is added.
     */
    public void setPack(boolean isPack) {
        packMode = isPack;
    }

    /**
     * True once a key has been agreed, until setAES(null, ...) or the next connect.
     */
    public boolean isAes() {
        return aes != null;
    }

    /**
     * Runs 5 seconds after notify succeeds unless setAES removes it first. It reports a BleData
     * with cmd 6 and code -1 to a package callback so the app knows no key was agreed. It then
     * signals readiness once through setScanEach and leaves aes null, so traffic stays
     * unencrypted.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isTest(XMBleManager.this)) {
                log("探索加密5秒 已超时");
            }

            BleData data = new BleData();
            data.setCode(-1);
            data.setCmd(6);

            if (getNotifyCallback(XMBleManager.this) != null && getNotifyCallback(XMBleManager.this) instanceof XMBlePackageNotifyCallback) {
                XMBlePackageNotifyCallback notifyCallback = (XMBlePackageNotifyCallback) getNotifyCallback(XMBleManager.this);
                notifyCallback.onBleSignalReception(data);
            }
            if (isScanEach(XMBleManager.this)) {
                return;
            }
            setScanEach(true);
        }
    };

    /**
     * Single listener handed to the core for the notify characteristic; it starts the key exchange
     * on subscribe and reassembles framed packets into messages.
     */
    private BleSignalListener notifyListener = new BleSignalListener() {

        // Instead of telling the app right away, it sends the probe (cmd 6 carrying the session
        // code) and arms the 5-second timeout; the app's onNotifySuccess comes later from
        // setScanEach. Without a registered callback nothing starts.
        @Override
        public void onNotifySuccess() {
            if (getNotifyCallback(XMBleManager.this) == null) return;
            if (!isTest(XMBleManager.this)) {//不是测试统一发这个指令
                sendProbeAES(new XMWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        log("探索加密 error：" + exception.getDescription());
                    }

                    @Override
                    public void onWriteSuccess(int current, int total) {
                        log("探索加密：cruPage：" + current + " totalPage：" + total);
                    }
                });
            }
            // Armed in test mode too, where no probe is sent, so test sessions get the timeout
            // result after 5 seconds.
            handler.postDelayed(timeoutTask, 5000);
        }

        // Forwards the failure and drops any half-assembled message.
        @Override
        public void onNotifyFailure(BleException exception) {
            if (getNotifyCallback(XMBleManager.this) == null) return;
            getNotifyCallback(XMBleManager.this).onNotifyFailure(exception);
            packetBuffer.clear();
        }


        // Collects the payloads of one multi-packet message from packet 1 up to the last packet;
        // shared by all notifications of this listener.
        PacketBuffer packetBuffer = new PacketBuffer();

        // Each packet carries a 5-byte header: byte 2 is the total packet count, byte 3 this
        // packet's 1-based number and byte 4 the payload length, read unsigned. Packets under 5
        // bytes are reported as failure code 102.
        @Override
        public void onCharacteristicChanged(byte[] data) {
            if (getNotifyCallback(XMBleManager.this) == null) return;
            if (data == null || data.length < 5) {
                getNotifyCallback(XMBleManager.this).onNotifyFailure(new BleException(102, "data error") {
                });
                return;
            }
            try {
                // In production test mode the raw bytes go straight to the callback, with no
                // header parsing, decryption or JSON handling.
                if (isProductionTest(XMBleManager.this)) {
                    getNotifyCallback(XMBleManager.this).onBleSignalReception(data);
                    return;
                }
                byte[] headerByte = new byte[5];
                System.arraycopy(data, 0, headerByte, 0, 5);
                log(" total:" + headerByte[2] + " cur:" + headerByte[3] + " size:" + data.length + " len" + (headerByte[4] & 0xff));
                // The length byte is masked to 0..255. If the packet holds fewer than 5 + length
                // bytes, arraycopy throws and the exception is only printed, so the packet is
                // dropped.
                byte[] contentByte = new byte[headerByte[4] & 0x0ff];
                System.arraycopy(data, 5, contentByte, 0, contentByte.length);
                if (headerByte[3] == 1) {//And the current package sequence number is 1, it indicates that it is the start package, so you can empty the cache
                    packetBuffer.clear();
                }
                //push into cacheQueue
                packetBuffer.append(contentByte);
                // Example: a 3-packet message arrives with headers (3,1), (3,2), (3,3). Packet 1
                // clears the buffer, each payload is appended, and the buffer is flushed and
                // delivered only at (3,3). Nothing checks that packets arrive in sequence.
                if (headerByte[2] == headerByte[3]) {//Indicates that it is currently the last package, you can merge the data
                    int contentByteSize = packetBuffer.length();
                    byte[] contentBytes = packetBuffer.toByteArray(contentByteSize, true);
                    // The whole message is decrypted, not each packet, matching writeData, which
                    // encrypts before splitting.
                    if (getAesCipher(XMBleManager.this) != null) {
                        log("解密前:" + HexUtil.encodeHexStr(contentBytes));
                        contentBytes = getAesCipher(XMBleManager.this).decrypt(contentBytes);
                        log("解密后:" + HexUtil.encodeHexStr(contentBytes));
                    }
                    // The app gets the raw bytes first; dispatchNotify then parses them as JSON
                    // and may deliver a BleData as well.
                    getNotifyCallback(XMBleManager.this).onBleSignalReception(contentBytes);
                    dispatchNotify(XMBleManager.this, getNotifyCallback(XMBleManager.this), contentBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static accessors like this one let the anonymous listener, the timeout task and WriteTask
     * reach the manager's private state.
     */
    public static boolean isTest(XMBleManager bleManager) {
        return bleManager.test;
    }

    public static Runnable getTimeoutTask(XMBleManager bleManager) {
        return bleManager.timeoutTask;
    }

    public static Handler getHandler(XMBleManager bleManager) {
        return bleManager.handler;
    }

    /**
     * 配置wifi
     *
     * @param config
     * @param callback
     * @return
     */
    public int configWiFi(AssaConfigWifiBean config, XMWriteCallback callback) {
        // Sends cmd 1 with ratchet and wifiCreds plus optional fields; empty strings and a code of
        // 0 are left out. Entries of the attached map are added last, so a key such as ip there
        // replaces the value set above. A JSONException is only printed, and whatever was built up
        // to that point is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ratchet", config.getRatchet());
            obj.put("wifiCreds", config.getWifiCreds());
            if (!TextUtils.isEmpty(config.getIp())) {
                obj.put("ip", config.getIp());
            }
            if (!TextUtils.isEmpty(config.getToken())) {
                obj.put("token", config.getToken());
            }
            if (config.getCode() != 0) {
                obj.put("code", config.getCode());
            }
            if (!TextUtils.isEmpty(config.getAddress())) {
                obj.put("address", config.getAddress());
            }
            if (!TextUtils.isEmpty(config.getHost())) {
                obj.put("host", config.getHost());
            }

            if (config.getAttached() != null) {
                Map<String, Object> attached = config.getAttached();
                for (String key : attached.keySet()) {
                    obj.put(key, attached.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendJson(obj, 1, currentDevice, writeCharacteristic, callback);
    }


    /**
     * 配置wifi
     *
     * @param config
     * @param callback
     * @return
     */
    public int configWiFi(ConfigWifiBean config, XMWriteCallback callback) {
        // Same cmd 1 request with ssid and pwd in place of ratchet and wifiCreds; the
        // optional-field and attached-map rules are identical.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ssid", config.getSsid());
            obj.put("pwd", config.getPwd());
            if (!TextUtils.isEmpty(config.getIp())) {
                obj.put("ip", config.getIp());
            }
            if (!TextUtils.isEmpty(config.getToken())) {
                obj.put("token", config.getToken());
            }
            if (config.getCode() != 0) {
                obj.put("code", config.getCode());
            }
            if (!TextUtils.isEmpty(config.getAddress())) {
                obj.put("address", config.getAddress());
            }

            if (!TextUtils.isEmpty(config.getHost())) {
                obj.put("host", config.getHost());
            }

            if (config.getAttached() != null) {
                Map<String, Object> attached = config.getAttached();
                for (String key : attached.keySet()) {
                    obj.put(key, attached.get(key));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendJson(obj, 1, currentDevice, writeCharacteristic, callback);
    }


    /**
     * 配置wifi
     *
     * @param token
     * @param ip
     * @param ssid
     * @param password
     * @param callback
     * @return
     */
    public int configWiFi(String token, String ip, String ssid, String password, int code, XMWriteCallback callback) {
        // Short form of cmd 1: ssid and pwd always, ip and token only when non-empty, code only
        // when non-zero, and no attached entries.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ssid", ssid);
            obj.put("pwd", password);
            if (!TextUtils.isEmpty(ip)) {
                obj.put("ip", ip);
            }
            if (!TextUtils.isEmpty(token)) {
                obj.put("token", token);
            }
            if (code != 0) {
                obj.put("code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendJson(obj, 1, currentDevice, writeCharacteristic, callback);
    }

    // 获取BLE设备的版本号
    public int getVersion(XMWriteCallback callback) {
        // Command 0 without payload; the return value only reports the write, and the reply
        // arrives through the notify callback.
        return sendJson(null, 0, currentDevice, writeCharacteristic, callback);
    }

    public int setDeviceLanguage(String language, XMWriteCallback callback) {
        // Command 9 with payload {language}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("language", language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson(obj, 9, currentDevice, writeCharacteristic, callback);
    }

    // 获取WIFI列表
    public int scanWifiList(XMWriteCallback callback) {
        // Commands without payload differ only in their number: 3 here, 5 for getWifiState and 2
        // for closeWifi.
        return sendJson(null, 3, currentDevice, writeCharacteristic, callback);
    }

    public int getWifiState(XMWriteCallback callback) {
        return sendJson(null, 5, currentDevice, writeCharacteristic, callback);
    }

    // 关闭wifi
    public int closeWifi(XMWriteCallback callback) {
        return sendJson(null, 2, currentDevice, writeCharacteristic, callback);
    }

    /**
     * Returns an empty string for a null device or a device without a scan record.
     */
    public String getWiFiMac(BleDevice bleData) {
        if (bleData != null) {
            byte[] bb = bleData.getScanRecord();
            StringBuffer sb = new StringBuffer();
            if (bb != null) {
                // 跳过第一个广播段，读取其后一段中类型字节之后的字节作为 mac
                byte len = bb[0];
                int i = len + 3;
                byte len2 = bb[len + 1];
                for (int j = i; j < len + 2 + len2; j++) {
                    if (sb.length() == 0) {
                        sb.append(String.format("%02x", bb[j] & 0xff));
                    } else {
                        sb.append(":" + String.format("%02x", bb[j] & 0xff));
                    }
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 连接
     *
     * @param mac mac地址
     * @return
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        log("connect:" + mac);
        return bluetoothCore.connect(mac, callback);
    }


    /**
     * Starts a new session: a fresh four-character code is made and any earlier key is dropped, so
     * the next probe and key derivation use new values.
     */
    public BluetoothGatt connect(final BleDevice bleDevice, BleGattCallback callback) {
        //生成号码
        code = generateRandomCode();
        getInstance().setAES(null, 0);
        log("start connect");
        return bluetoothCore.connect(bleDevice, callback);
    }

    /**
     * 生成四位随机字符
     *
     * @return 四位随机字符
     */
    private String generateRandomCode() {

        // Each of the four characters is drawn on its own with SecureRandom from a fixed character
        // string.
        StringBuilder sb = new StringBuilder(4);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 4; i++) {
            String str = "ABCDEFGHIJKLMNOBQRSTUVWXYZabcdefghijklmnobqrstuvwxyz01234567890";
            sb.append(str.charAt(random.nextInt(63)));
        }
        return sb.toString();
    }

    /**
     * 向BLE发送指令
     *
     * @param jsonData       要发送的数据
     * @param responseId     指令
     * @param bleData        目标设备
     * @param characteristic 写入的特征
     * @return
     */
    private int sendJson(JSONObject jsonData, int responseId, BleDevice bleData, BluetoothGattCharacteristic characteristic, XMWriteCallback callback) {
        // Wraps the payload as {cmd: responseId, payload: jsonData}, leaving payload out when it
        // is null. Returns 1 when queued and -1 when the channel is busy. Returns 0 without
        // touching the device when the device or characteristic is null. The step is recorded in
        // StatHelper in every case, with a null string in the last one.
        String jsonString = null;
        int i = 0;
        if (bleData != null && characteristic != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(cmdKey, responseId);
                if (jsonData != null) {
                    json.put("payload", jsonData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            log("write:" + json.toString());
            characteristic.setWriteType(writeResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            jsonString = json.toString();

            // The callback is wrapped together with the command number, so it is never null here
            // and registerWriter does not refuse it for that reason.
            i = writeData(false, bleData, characteristic.getService().getUuid().toString(),
                    characteristic.getUuid().toString(), jsonString.getBytes(), new WriteCallbackWrapper(responseId, callback));
        }
        StatHelper.getInstance().addStep(responseId, jsonString);
        return i;
    }


    /**
     * 写数据
     *
     * @param bleDevice    蓝牙设备
     * @param uuid_service 服务的uuid
     * @param uuid_write   特征值的uuid
     * @param data         要操作的数据
     * @param callback     读写时的对应回调
     * @return 1 正常 -1 通道忙
     */
    public int writeData(boolean forceCallback, BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, XMWriteCallback callback) {
        this.encrypt = forceCallback;
        // Encryption covers the whole payload before it is split, so the receiver has to
        // reassemble all packets before decrypting.
        if (aes != null) {
            log("加密数据：" + new String(data) + " w:" + uuid_write);
            data = aes.encrypt(data);
        } else {
            log("不加密数据:" + new String(data) + " w:" + uuid_write);
        }
        WriteTask writeTask = new WriteTask(bleDevice, uuid_service, uuid_write, callback, data, 2);
        // Only one task per service UUID may be pending, so a second write to the same service
        // before the first finishes is refused. The callback then gets "uuid is busy" from
        // registerWriter and after that "Message channel is busy" here. A null callback makes
        // registerWriter refuse, so -1 is returned without any callback.
        if (registerWriter(uuid_service, writeTask, callback)) {
            TaskQueue.enqueue(writeTask);
            return 1;
        }
        if (callback != null) {
            callback.onWriteFailure(new BleException(-1, "Message channel is busy"));
            log("消息发送频繁");
        }
        return -1;
    }

    /**
     * Pending WriteTask per service UUID. An entry lives from registration until the last packet
     * succeeds, a packet fails or cancelWriter runs.
     */
    Map writers = new HashMap<>();

    private boolean registerWriter(String key, WriteTask value, XMWriteCallback callback) {
        if (key == null || value == null || callback == null) {
            return false;
        }
        if (writers.containsKey(key)) {
            callback.onWriteFailure(new BleException(102, "uuid is busy") {
            });
            return false;
        }
        writers.put(key, value);
        return true;
    }

    /**
     * Frees the service UUID for the next write; called after the last packet or on a packet
     * error.
     */
    private void removeWriter(String key) {
        if (writers.containsKey(key)) {
            TaskQueue.remove((Runnable) writers.get(key));
            writers.remove(key);
        }
    }

    /**
     * Records readiness and tells the app through onNotifySuccess; this is where the app hears of
     * a successful subscription.
     */
    public void setScanEach(boolean yes) {
        this.scanEach = yes;
        log("mXMBleNotifyCallback==null:" + (notifyCallback == null));
        if (notifyCallback != null) {
            notifyCallback.onNotifySuccess();
        }
    }


    /**
     * Forwards each GATT event to delegate when it is set and drops the event otherwise; the
     * private constructor means only this manager creates it.
     */
    public class DelegateGattCallback extends BleGattCallback {

        BleGattCallback delegate;

        private DelegateGattCallback() {
        }

        @Override
        public void onStartConnect() {
            if (delegate != null)
                delegate.onStartConnect();
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            if (delegate != null)
                delegate.onConnectFail(bleDevice, exception);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            if (delegate != null)
                delegate.onConnectSuccess(bleDevice, gatt, status);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (delegate != null)
                delegate.onDisConnected(isActiveDisConnected, device, gatt, status);
        }
    }

    /**
     * Sends one payload as a sequence of packets, one at a time. run() splits and frames the data
     * and writes packet 0, and each completed packet triggers the next one from packWriteCallback.
     * Cancelling stops only the packets not yet started.
     */
    public class WriteTask implements Runnable {
        boolean cancelled;
        List packets = new ArrayList();
        BleDevice device;
        String serviceUuid, characteristicUuid;
        XMWriteCallback writeCallback;
        byte[] data;
        private int writeIndex;
        private int packCount;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }


        public static int getWriteIndex(WriteTask task) {
            return task.writeIndex;
        }

        /**
         * Writes the packet at the given index right away; writeIndex is updated inside
         * writePacket.
         */
        public static void setWriteIndex(WriteTask task, int writeIndex) {

            task.writePacket(writeIndex);
        }

        public static int getPackCount(WriteTask task) {
            return task.packCount;
        }

        public WriteTask(BleDevice device, String uuid_service, String uuid_write, XMWriteCallback callback, byte[] data, int type) {
            this.device = device;
            this.serviceUuid = uuid_service;
            this.characteristicUuid = uuid_write;
            this.writeCallback = callback;
            this.data = data;
        }

        /**
         * Per-packet result from the core, where current == total marks the end of one packet. The
         * app then gets onWriteSuccess with a 1-based packet number and the packet count, and
         * either the next packet is written or the service UUID is freed. On error the task is
         * cancelled and the UUID freed before the app is told.
         */
        public WriteProgressCallback packWriteCallback = new WriteProgressCallback() {
            @Override
            public void onError(BleException exception) {
                log("onWriteFailure:" + exception.toString());
                setCancelled(true);
                removeWriter(serviceUuid);
                writeCallback.onWriteFailure(exception);
            }

            @Override
            public void onResult(int current, int total, byte[] justWrite) {
                log("current:" + current + " total:" + total);
                if (current == total) {
                    writeCallback.onWriteSuccess(getWriteIndex(WriteTask.this) + 1, getPackCount(WriteTask.this));
                    if (getWriteIndex(WriteTask.this) < getPackCount(WriteTask.this) - 1) {
                        setWriteIndex(WriteTask.this, getWriteIndex(WriteTask.this) + 1);
                    } else {
                        removeWriter(serviceUuid);
                    }
                }
            }
        };


        /**
         * Builds a type byte: 1 and 2 stay as they are and any other type becomes 3; a split
         * answer adds 4 and AES adds 8. Example: type 2 with both flags gives 2+4+8 = 14. run()
         * calls it only with (1, false, false), which gives 1.
         */
        private byte buildHeader(int type, boolean needSplitAnswer, boolean aes) {
            if (type != 1) {
                if (type == 2) {
                    type = 2;
                } else {
                    type = 3;
                }
            }

            if (needSplitAnswer) {
                type += 4;
            }
            if (aes) {
                type += 8;
            }
            return (byte) type;
        }

        /**
         * Does nothing once cancelled; i is 0-based and must be below packCount.
         */
        private void writePacket(int i) {
            if (cancelled) {
                return;
            }
            writeIndex = i;
            getBluetoothCore(XMBleManager.this).write(device, serviceUuid, characteristicUuid, (byte[]) packets.get(i), packWriteCallback);
            log("----->>>write:" + serviceUuid + " " + characteristicUuid + "--" + new String((byte[]) packets.get(i)));
        }

        @Override
        public void run() {
            // Each packet holds mtu - 8 payload bytes, so mtu must be above 8, or the division
            // fails or the sizes turn negative. Example: mtu 23 gives 15, so 40 bytes of data make
            // packCount 3 with payloads 15, 15 and 10. With packing, each of these grows by the
            // 5-byte header.
            int size = bluetoothCore.mtu - 8;
            int count = data.length / size;
            packCount = count;
            if (data.length % size != 0) {
                packCount += 1;
            }
            for (int i = 0; i < packCount; i++) {
                int dataSize = size;
                if (i == packCount - 1) {
                    dataSize = data.length - size * i;
                }
                boolean shouldBuildHeader = packMode;
                byte[] second = new byte[dataSize + (shouldBuildHeader ? 5 : 0)];
                if (shouldBuildHeader) {
                    // 包头：序号标识、类型、总包数、当前包序号、本包数据长度
                    second[0] = (byte) (i + 97);
                    second[1] = buildHeader(1, false, false);
                    // Counts and lengths are cast to single bytes, so values above 255 keep only
                    // their low 8 bits.
                    second[2] = (byte) packCount;
                    second[3] = (byte) (i + 1);
                    second[4] = (byte) (dataSize);
                }
                // Offset 5 skips the header written above; without packing the data starts at 0.
                System.arraycopy(data, size * i, second, packMode ? 5 : 0, dataSize);
                packets.add(second);
            }
            // Only the first packet is written here; the rest follow from packWriteCallback.
            writePacket(0);
        }
    }


    public static boolean isScanEach(XMBleManager bleManager) {
        return bleManager.scanEach;
    }

    public static XMBleNotifyCallback getNotifyCallback(XMBleManager bleManager) {
        return bleManager.notifyCallback;

    }

    public static BleDevice getDevice(XMBleManager bleManager) {
        return bleManager.currentDevice;
    }

    public static BluetoothGattCharacteristic getNotifyCharacteristic(XMBleManager bleManager) {
        return bleManager.notifyCharacteristic;
    }

    public static BleSignalListener getNotifyListener(XMBleManager bleManager) {
        return bleManager.notifyListener;
    }

    public static BluetoothCore getBluetoothCore(XMBleManager bleManager) {
        return bleManager.bluetoothCore;
    }

    /**
     * Parses a reassembled message on the caller's thread.
     */
    public static void dispatchNotify(final XMBleManager bleManager, final XMBleNotifyCallback callback, final byte[] contentBytes) {
        bleManager.handleReceivedData(callback, contentBytes);
    }

    public static void removeWriter(XMBleManager bleManager, String key) {
        bleManager.removeWriter(key);
    }

    public static XMBleNotifyCallback setNotifyCallback(XMBleManager bleManager, XMBleNotifyCallback callback) {
        return bleManager.notifyCallback = callback;
    }

    public static AesCipher getAesCipher(XMBleManager bleManager) {
        return bleManager.aes;
    }

    public static boolean isProductionTest(XMBleManager bleManager) {
        return bleManager.productionTest;
    }


    public static boolean connectService(XMBleManager bleManager, BleDevice bleDevice, int productType) {
        return bleManager.startServiceConnect(bleDevice, productType);
    }

    /**
     * Prefix pairs compared with startsWith against full UUID strings, write prefix first and
     * notify prefix second; startServiceConnect picks one by productType.
     */
    private final String[] serviceUuidsType1 = {"0000feca", "0000fec9"};
    private final String[] serviceUuidsType2 = {"0000fec7", "0000fec8"};
    private final String[] serviceUuidsType3 = {"0000fea8", "0000fea7"};
    private final String[] serviceUuidsDefault = {"0000feca", "0000fec8"};

    private final String[] serviceUuidsType360 = {"36000002", "36000003"};
    private final String[] serviceUuidsType21 = {"00002b10", "00002b11"};

    /**
     * Service chosen in startServiceConnect; setupCharacteristics searches only this service.
     */
    private BluetoothGattService service;

    /**
     * Turns a decrypted message into BleData with JsonSerializer. A cmd 6 reply completes the key
     * exchange and is not passed to the app; other commands go to an XMBlePackageNotifyCallback.
     * Any failure, such as malformed JSON or a missing payload, is reported as cmd -99 with "Data
     * parsing error".
     */
    private void handleReceivedData(XMBleNotifyCallback callback, byte[] resultData) {
        try {
            if (gson == null) {
                gson = new JsonSerializer();
            }
            String msg = new String(resultData);
            getInstance().log("收到消息：" + msg);

            BleData bleData;

            bleData = (BleData) gson.fromJson(BleData.class, msg);
            bleData.setMsg(msg);
            // With statistics on, replies 1002 and 1003 carry the device serial, which is kept in
            // the core for later logging; every parsed reply is recorded as a succeeded step.
            if (StatHelper.getInstance().isEnabled()) {
                if (bleData.getCmd() != 1000 && (bleData.getCmd() == 1003 || bleData.getCmd() == 1002)) {
                    if (bluetoothCore != null) {
                        bluetoothCore.sn = bleData.getPayload().getSn();
                    }
                }
                StatHelper.getInstance().addStepResult(bleData.getCmd(), bleData.getMsg(), "succeed");
            }

            // The key joins the session code, SALT, the device name and the device's random in
            // that order; for code Ab12, name D1 and random xyz, the parts are joined as Ab12,
            // SALT, D1, xyz. This needs a current device, or the exception path reports -99.
            // setAES(key, 1) then cancels the timeout and signals readiness.
            if (bleData.getCmd() == 6) {
                //加密
                String key = getInstance().getCode() + SALT + getInstance().getCurrentDevice().getName() + bleData.getPayload().getRandom();
                getInstance().setAES(key, 1);
            } else {
                if (callback instanceof XMBlePackageNotifyCallback) {
                    ((XMBlePackageNotifyCallback) callback).onBleSignalReception(bleData);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                BleData ble = new BleData();
                ble.setCmd(-99);
                ble.setMsg("Data parsing error");
                if (callback instanceof XMBlePackageNotifyCallback) {
                    ((XMBlePackageNotifyCallback) callback).onBleSignalReception(ble);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 发送暗语
     *
     * @return
     */
    public int sendProbeAES(XMWriteCallback callback) {
        // Sends cmd 6 with the session code as random. Before that it clears the serial captured
        // earlier and starts a statistics session with the device name as serial, the scan-record
        // MAC and the SDK version.
        JSONObject obj = new JSONObject();
        String temp = getCode();
        try {
            obj.put("random", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (getCurrentDevice() != null) {
            if (bluetoothCore != null) {
                bluetoothCore.sn = null;
            }

            String mac = getCurrentDevice().getMac(),
                    address = getWiFiMac(getCurrentDevice()),
                    sn = getCurrentDevice().getName();

            StatHelper.getInstance().start(sn, address, getSDKVersion());
        }

        return sendJson(obj, 6, getCurrentDevice(), writeCharacteristic, callback);
    }


    /**
     * 结束配网
     *
     * @return
     */
    public int sendEndBinding(XMWriteCallback callback) {
        // Command 7 without payload; sendRestInputWiFi below uses command 8.
        return sendJson(null, 7, getCurrentDevice(), writeCharacteristic, callback);
    }

    public int sendRestInputWiFi(XMWriteCallback callback) {
        return sendJson(null, 8, getCurrentDevice(), writeCharacteristic, callback);
    }

    /**
     * Sends any payload under any command number through the normal envelope and encryption.
     */
    public int sendTestData(JSONObject obj, int response, XMWriteCallback callback) {
        return sendJson(obj, response, getCurrentDevice(), writeCharacteristic, callback);
    }

    @Deprecated
    public void disconnectAllDevice() {
        // Stops notify and pending writes first, then asks the core to disconnect every device;
        // exceptions are swallowed without output.
        log("disconnectAllDevice:");
        try {
            stopService();
            if (bluetoothCore != null) {
                bluetoothCore.disconnectAllDevice();
            }
        } catch (Exception e) {
        }
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        bluetoothCore.clearCharacterCallback(bleDevice);
    }

    public void disconnect(BleDevice bleDevice) {
        if (bluetoothCore != null) {
            bluetoothCore.disconnect(bleDevice);
        }
        log("disconnect:");
    }

    public BleBluetoothConnection getBleBluetooth(BleDevice bleDevice) {
        return bluetoothCore.getBleBluetooth(bleDevice);
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        return bluetoothCore.getBluetoothGattServices(device);
    }

    /**
     * While true, notifyListener hands raw notification bytes to the app with no reassembly or
     * decryption.
     */
    public void setProductionTest(boolean productionTest) {
        this.productionTest = productionTest;
    }


    public void setWriteResponseState(boolean enable) {
        this.writeResponse = enable;
    }

    /**
     * A null code drops encryption, and any other code builds a new AesCipher from it. The pending
     * key timeout is always cancelled. A non-zero wait also signals readiness through setScanEach,
     * while connect passes 0, so a reset tells the app nothing.
     */
    public void setAES(String code, int wait) {
        if (code == null) {
            aes = null;
        } else {
            aes = new AesCipher(code);
        }
        log("setAES:" + wait);
        handler.removeCallbacks(timeoutTask);
        if (wait != 0) {
            setScanEach(true);
        }
    }

    public String getSDKVersion() {
        return "ble_v1.3.1-20240615";
    }

    /**
     * Prints to logcat with tag XM-Ble when BleLog.isPrint is set, and also forwards to LogWriter
     * until that throws once. After that logState stays 0 and file logging stops for this
     * instance.
     */
    public void log(String message) {
        if (BleLog.isPrint) {
            Log.e("XM-Ble", message);
        }
        if (logState == -1) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                logState = 1;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                logState = 0;
            }
        }
        try {
            if (logState == 1) {
                LogWriter.getInstance().logBle(message);
            }
        } catch (Exception e) {
            logState = 0;
            e.printStackTrace();
        }
    }
}
