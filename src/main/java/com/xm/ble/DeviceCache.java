/*
 * Tracks BLE connections by device key in two maps. devices holds connections registered through
 * addDevice and serves lookup, listing, disconnecting and pruning. createdDevices remembers
 * connections built by createDevice, so releaseAll can destroy those too. Every public method
 * except pruneStaleDevices locks the cache. getDeviceInfos first drops entries that BluetoothCore
 * no longer reports as connected, then returns the remaining BleDevice objects sorted by key.
 */
package com.xm.ble;

import com.xm.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceCache
{

    /**
     * Created with BluetoothCore's maximum connection count, read when the cache is constructed.
     */
    private final DeviceMap devices = new DeviceMap(BluetoothCore.getInstance().getMaxConnectCount());
    /**
     * Raw map from device key to the connection createDevice built for that key.
     */
    private final HashMap createdDevices = new HashMap();
    
    public synchronized void addDevice(BleBluetoothConnection conn)
    {
        if (conn == null) return;

        // The first connection stored for a key wins. A later one with the same key is ignored and
        // is not disconnected.
        if (!devices.containsKey(conn.getDeviceKey())) {
            devices.put(conn.getDeviceKey(), conn);
        }
    }

    public synchronized void disconnect(BleDevice bleDevice) {
        if (containsDevice(bleDevice)) {
            BleBluetoothConnection conn = getDevice(bleDevice);
            conn.disconnect();
        }
    }

    public synchronized BleBluetoothConnection getDevice(BleDevice bleDevice) {
        if (bleDevice == null) return null;

        // Lookups use BleDevice.getKey while insertions use getDeviceKey on the connection, so
        // both must yield the same string for a device to be found.
        if (devices.containsKey(bleDevice.getKey()))
        {
            BleBluetoothConnection conn = (BleBluetoothConnection) devices.get(bleDevice.getKey());
            return conn;
        }

        return null;
    }

    public synchronized List getDeviceInfos()
    {
        pruneStaleDevices();

        List deviceInfos = new ArrayList();

        for (BleBluetoothConnection conn: (List<BleBluetoothConnection>) getSortedDevices())
        {
            if (conn != null)
            {
                deviceInfos.add(conn.getDevice());
            }
        }

        return deviceInfos;
    }

    /**
     * Always returns a new connection but stores only the first one per key. For example, two
     * calls for the same device return two objects, while createdDevices keeps the first.
     */
    public synchronized BleBluetoothConnection createDevice(BleDevice bleDevice)
    {
        BleBluetoothConnection conn = new BleBluetoothConnection(bleDevice);

        if (!createdDevices.containsKey(conn.getDeviceKey())) {
            createdDevices.put(conn.getDeviceKey(), conn);
        }

        return conn;
    }

    /**
     * Only devices is emptied; createdDevices stays as it is, unlike in releaseAll.
     */
    public synchronized void disconnectAll()
    {
        Iterator itr = devices.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry entry = (Map.Entry) itr.next();

            BleBluetoothConnection c = (BleBluetoothConnection) entry.getValue();
            c.disconnect();
        }

        devices.clear();
    }

    public synchronized List getSortedDevices()
    {
        // The result is a copy, so callers and pruning can change devices while walking the list.
        ArrayList list = new ArrayList(devices.values());

        Collections.sort(list, new Comparator()
                {

                    public int compareKeys(BleBluetoothConnection p1, BleBluetoothConnection p2)
                    {
                        // Case is ignored, so "aa:01" sorts before "AB:00": the first characters
                        // match, and 'a' comes before 'b'.
                        return p1.getDeviceKey().compareToIgnoreCase(p2.getDeviceKey());
                    }


                    @Override
                    public int compare(Object p1, Object p2)
                    {
                        return compareKeys((BleBluetoothConnection) p1, (BleBluetoothConnection) p2);
                    }

                }
                );
        
        return list;
    }

    public synchronized boolean containsDevice(BleDevice bleDevice)
    {
        return bleDevice != null && devices.containsKey(bleDevice.getKey());
    }


    /**
     * destroy, not disconnect, is called on every connection in both maps, and then both maps are
     * emptied.
     */
    public synchronized void releaseAll()
    {
        Iterator itr = devices.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry entry = (Map.Entry) itr.next();

            BleBluetoothConnection c = (BleBluetoothConnection) entry.getValue();
            c.destroy();
        }

        devices.clear();

        itr = createdDevices.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry entry = (Map.Entry) itr.next();

            BleBluetoothConnection c = (BleBluetoothConnection) entry.getValue();
            c.destroy();
        }

        createdDevices.clear();

    }

    public synchronized void removeDevice(BleBluetoothConnection conn)
    {
        if (conn == null) return;

        if (devices.containsKey(conn.getDeviceKey())) {
            devices.remove(conn.getDeviceKey());
        } 
    }

    public synchronized void removeCreatedDevice(BleBluetoothConnection conn)
    {
        if (conn == null) return;

        if (createdDevices.containsKey(conn.getDeviceKey())) {
            createdDevices.remove(conn.getDeviceKey());
        }
    }

    /**
     * Not synchronized itself, but each call it makes locks the cache. Walking the sorted copy
     * lets removeDevice change devices mid-loop without a ConcurrentModificationException.
     */
    public void pruneStaleDevices() {
        List arrlist = getSortedDevices();

        for (int i = 0; arrlist != null && i < arrlist.size(); ++i) {
            BleBluetoothConnection conn = (BleBluetoothConnection) arrlist.get(i);

            if (!BluetoothCore.getInstance().isConnected(conn.getDevice())) {
                this.removeDevice(conn);
                continue;
            }
        }
    }

}
