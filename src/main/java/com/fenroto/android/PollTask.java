/*
 * Timer task with two jobs chosen by mode. Mode 0 counts down a field on a ResponseSucceedActivity
 * once per run and posts a PollTaskAction to the activity's handler: code 1 while time remains,
 * and code 0 once the count ends, after cancelling the activity's timer. Any other mode sends
 * keep-alives. While the DeviceManager is running and DeviceControl reports a connection, each
 * listed device gets a keep-alive state and, when tickKeepAlive allows, a keep-alive send.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class PollTask extends TimerTask {

    public final int mode;
    public final Object target;

    public PollTask(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 :
                ResponseSucceedActivity activity = (ResponseSucceedActivity) this.target;
                // Example: starting at 3, the first two runs leave 2 and 1 and post code 1, and
                // the third run reaches 0, cancels and clears the timer so no further runs fire,
                // then posts code 0.
                int i = activity.countdown - 1;
                activity.countdown = i;
                if (i != 0) {
                    activity.handler.post(new PollTaskAction(this, 1));
                } else {
                    Timer timer = activity.timer;
                    if (timer != null) {
                        timer.cancel();
                        activity.timer = null;
                    }
                    activity.handler.post(new PollTaskAction(this, 0));
                }
                return;
            default :
                DeviceManager deviceManager = (DeviceManager) this.target;
                int interval = deviceManager.intervalMs;
                if (deviceManager.running) {
                    try {
                        if (!DeviceControl.getInstance().isConnected()) {
                            return;
                        }
                        ArrayList<DeviceDigest> arrayList = DeviceManager2.getInstance().devices;
                        if (!arrayList.isEmpty()) {
                            arrayList.size();
                            Iterator<DeviceDigest> it = arrayList.iterator();
                            while (it.hasNext()) {
                                DeviceDigest deviceDigest = it.next();
                                // Each device has its own try, so an exception for one device is
                                // printed and the loop moves on to the next.
                                try {
                                    String deviceSn = deviceDigest.getDevice_sn();
                                    HashMap<String, KeepAliveState> hashMap = deviceManager.keepAliveStates;
                                    // The state is created the first time a serial number is seen,
                                    // then set to 1 on every run before the tick check.
                                    if (!hashMap.containsKey(deviceSn)) {
                                        hashMap.put(deviceSn, new KeepAliveState());
                                    }
                                    hashMap.get(deviceSn).state = 1;
                                    if (DeviceManager.tickKeepAlive(deviceManager, deviceDigest.getDevice_sn())) {
                                        DeviceManager.sendKeepAlive(deviceManager, deviceDigest);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                return;
        }
    }
}
