/*
 * Caches DeviceFunction objects in memory, keyed by a device sn string, and stamps each one with
 * the current time as it is stored so its age can later be checked through isTimeOut.
 */
package com.fenroto.xmapi.bean;

import java.util.HashMap;
import java.util.Map;

public class DFunction {
    Map<String, DeviceFunction> mDeviceFunctionMap = new HashMap<>();

    public DeviceFunction getDeviceFunction(String sn) {
        if (mDeviceFunctionMap.containsKey(sn)) {
            return mDeviceFunctionMap.get(sn);
        }
        return null;
    }

    public void clearDeviceFunction() {
        mDeviceFunctionMap.clear();
    }

    public void removeDeviceFunction(String sn) {
        if (mDeviceFunctionMap.containsKey(sn)) {
            mDeviceFunctionMap.remove(sn);
        }
    }

    public void putDeviceFunction(String sn, DeviceFunction deviceFunction) {
        // A null function is ignored, so any earlier entry for sn stays in place.
        if (deviceFunction == null) {
            return;
        }
        // The time is written onto the passed object itself before that object replaces any
        // previous entry.
        deviceFunction.setRefreshTime(System.currentTimeMillis());
        mDeviceFunctionMap.put(sn, deviceFunction);
    }
}
