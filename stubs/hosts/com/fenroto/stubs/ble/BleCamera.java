/*
 * Stands in for the BLE camera being added (a device): behind Robolectric's Bluetooth shadows it
 * advertises its name to running scans, accepts the GATT connection with its provisioning service
 * (0000fee7, write 0000fec7, notify 0000fec8), and answers the commands the add-device pages
 * send in the packet framing of com.xm.ble: 6 key exchange (then AES/ECB keyed with
 * MD5(code + salt + name + random)), 9 language, 3 and 4 Wi-Fi scan and list (one 1000 reply per
 * network it hears), 1 bind (joins the named network, registers with the cloud replacement
 * through CloudServer.bindDevice(token, sn, name) as a camera would, reporting progress by 1003
 * and the result by 1001), 7 end and 8 retry.
 */
package com.fenroto.stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fenroto.stubs.cloud.CloudServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BleCamera {
    public static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The shared secret of the key exchange, as the app's BLE layer has it. */
    static final String SALT = "exampletech";
    static final int PACKET = 20;

    public final String name;
    public final String mac;
    public final String sn;
    private final CloudServer cloud;
    /** ssid -> {auth, password} of the networks the camera hears. */
    private final Map<String, String[]> networks = new LinkedHashMap<>();
    /** Every command received, decrypted, in order. */
    public final List<JSONObject> received = new ArrayList<>();
    public String language;
    /** Whether the app ended the session (cmd 7), and whether the camera is bound to an account. */
    public boolean ended;
    public boolean bound;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private Cipher encryptor;
    private Cipher decryptor;
    private boolean advertising;

    public BleCamera(CloudServer cloud, String name, String mac, String sn) {
        this.cloud = cloud;
        this.name = name;
        this.mac = mac;
        this.sn = sn;
    }

    /** A network the camera hears: auth 0 is open; password is what joining it takes. */
    public BleCamera hears(String ssid, int auth, String password) {
        networks.put(ssid, new String[]{String.valueOf(auth), password});
        return this;
    }

    /** Starts advertising: every 100 ms each running LE scan receives the camera's advertisement. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        advertising = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!advertising) {
                    return;
                }
                BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                if (scanner != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50,
                            SystemClock.elapsedRealtimeNanos());
                    for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                handler.postDelayed(this, 100);
            }
        });
    }

    public void stop() {
        advertising = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Flags, manufacturer data holding the Wi-Fi MAC, the complete local name, the service UUID. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        String[] octets = mac.split(":");
        out.write(octets.length + 1);
        out.write(0xff);
        for (String octet : octets) {
            out.write(Integer.parseInt(octet, 16));
        }
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        out.write(label.length + 1);
        out.write(0x09);
        out.write(label, 0, label.length);
        out.write(3);
        out.write(0x03);
        out.write(0xe7);
        out.write(0xfe);
        return out.toByteArray();
    }

    /** The app opened a GATT connection: offer the provisioning service and accept. */
    private void accept(BluetoothGatt connection) {
        gatt = connection;
        ShadowBluetoothGatt shadow = shadowOf(connection);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link());
        incoming.reset();
        encryptor = null;
        decryptor = null;
        handler.postDelayed(() -> shadow.notifyConnection(mac), 50);
    }

    /** The radio link: what the app writes reaches the camera, the rest goes on to the app. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] packet = characteristic.getValue();
            app.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && packet != null) {
                receive(packet.clone());
            }
        }
    }

    /** One packet: [seq, type, total, index (1-based), length] then the content. */
    private void receive(byte[] packet) {
        if (packet.length < 5) {
            return;
        }
        if (packet[3] == 1) {
            incoming.reset();
        }
        incoming.write(packet, 5, Math.min(packet[4] & 0xff, packet.length - 5));
        if (packet[2] != packet[3]) {
            return;
        }
        byte[] message = incoming.toByteArray();
        incoming.reset();
        try {
            if (decryptor != null) {
                message = decryptor.doFinal(message);
            }
            JSONObject command = new JSONObject(new String(message, StandardCharsets.UTF_8));
            received.add(command);
            System.out.println("[ble] " + name + " <- " + command);
            handle(command.getInt("cmd"), command.optJSONObject("payload"));
        } catch (Exception e) {
            System.out.println("[ble] " + name + " unreadable command: " + e);
        }
    }

    private void handle(int cmd, JSONObject payload) throws Exception {
        switch (cmd) {
            case 6: {
                String random = Long.toString(System.nanoTime() % 1679616, 36);
                send(reply(6, 0).put("payload", new JSONObject().put("random", random)));
                byte[] key = MessageDigest.getInstance("MD5").digest(
                        (payload.getString("random") + SALT + name + random).getBytes(StandardCharsets.UTF_8));
                // PKCS5 and PKCS7 padding are the same for AES's 16-byte blocks.
                encryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
                encryptor.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                decryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
                decryptor.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                break;
            }
            case 9:
                language = payload == null ? null : payload.optString("language");
                send(reply(9, 0).put("payload", new JSONObject().put("sn", sn)));
                break;
            case 3:
            case 4:
                send(reply(cmd, 0));
                for (Map.Entry<String, String[]> network : networks.entrySet()) {
                    send(reply(1000, 0).put("payload", new JSONObject().put("ssid", network.getKey())
                            .put("auth", Integer.parseInt(network.getValue()[0]))));
                }
                break;
            case 1:
                send(reply(1, 0));
                bind(payload);
                break;
            case 7:
                ended = true;
                send(reply(7, 0));
                break;
            case 8:
                bound = false;
                send(reply(8, 0));
                break;
            default:
                send(reply(cmd, -1).put("msg", "unknown command"));
        }
    }

    /** Joins the network, reaches the host it was given and registers with the bind token. */
    private void bind(JSONObject payload) throws Exception {
        progress(0);
        String[] network = networks.get(payload.optString("ssid"));
        if (network == null || !(network[0].equals("0") || network[1].equals(payload.optString("pwd")))) {
            send(reply(1001, -2).put("msg", network == null ? "network not found" : "wrong password")
                    .put("payload", new JSONObject().put("sn", sn)));
            return;
        }
        progress(1);
        progress(2);
        if (!cloud.url().equals(payload.optString("host"))) {
            send(reply(1001, -3).put("msg", "server not reachable").put("payload", new JSONObject().put("sn", sn)));
            return;
        }
        progress(3);
        progress(4);
        bound = cloud.bindDevice(payload.optString("token"), sn, name);
        if (!bound) {
            send(reply(1001, 202002).put("msg", "bind refused %s").put("payload", new JSONObject().put("sn", sn)));
            return;
        }
        progress(5);
        progress(6);
        send(reply(1001, 0).put("payload", new JSONObject().put("sn", sn)));
    }

    private void progress(int process) throws Exception {
        send(reply(1003, 0).put("payload", new JSONObject().put("sn", sn).put("process", process)));
    }

    private static JSONObject reply(int cmd, int code) throws Exception {
        return new JSONObject().put("cmd", cmd).put("code", code);
    }

    private long nextAt;

    /** Encrypts (once keyed) and notifies the message in packets, 20 ms apart. */
    private void send(JSONObject message) throws Exception {
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        if (encryptor != null) {
            data = encryptor.doFinal(data);
        }
        int size = PACKET - 5;
        int total = (data.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            int length = Math.min(size, data.length - i * size);
            byte[] packet = new byte[length + 5];
            packet[0] = (byte) (i + 97);
            packet[1] = 1;
            packet[2] = (byte) total;
            packet[3] = (byte) (i + 1);
            packet[4] = (byte) length;
            System.arraycopy(data, i * size, packet, 5, length);
            nextAt = Math.max(SystemClock.uptimeMillis(), nextAt) + 20;
            handler.postAtTime(() -> {
                BluetoothGattCallback callback = app;
                if (callback != null && shadowOf(gatt).isConnected()) {
                    notify.setValue(packet);
                    callback.onCharacteristicChanged(gatt, notify, packet);
                }
            }, nextAt);
        }
        System.out.println("[ble] " + name + " -> " + message);
    }

}
