/*
 * Holds one scan's state between BleScanner and the caller's ScanListener, and expects the calls
 * in order: prepare resets it, setScanning(true) starts the scan, addFound collects devices, and
 * onScanStopped delivers them. When the timeout fires on the main thread, it calls stopScan2 on
 * the scanner singleton.
 */
package com.xm.ble;

import android.os.Handler;
import android.os.Looper;

import com.xm.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The running scan's rule and callback: the BleScanner reports through it. It reports the start,
 * ends the scan when the timeout passes, and hands the devices found on to onScanFinished when
 * the scan stops.
 */
public abstract class ScanObserver implements ScanListener {

    /**
     * Bound to the main looper, so the timeout task runs on the main thread whichever thread arms
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> foundDevices = new ArrayList<>();
    private boolean connectMode;
    private boolean scanning;
    private long scanTimeout;
    private ScanListener callback;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            BleScanner.getInstance().stopScan2();
        }
    };

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public abstract void onLeScan(BleDevice bleDevice);

    /** Takes the callback, mode and timeout of the scan about to start; names and MAC are kept by the rule only. */
    public void prepare(String[] names, String mac, boolean fuzzy, boolean connectMode, long timeOut, ScanListener callback) {
        this.connectMode = connectMode;
        this.scanTimeout = timeOut;
        this.callback = callback;
        // Drops devices left from an earlier scan, so the next result list holds only this scan's
        // finds.
        this.foundDevices.clear();
    }

    public ScanListener getCallback() {
        return callback;
    }

    public boolean isConnectMode() {
        return connectMode;
    }

    /** Keeps a device found by the running scan for the final list. */
    public void addFound(BleDevice device) {
        foundDevices.add(device);
    }

    /** The scan has started: reports it and arms the timeout (0 or less means none). */
    public void setScanning(boolean scanning) {
        // Removing first keeps at most one pending timeout, even if setScanning is called twice.
        // It also means setScanning(false) cancels the timeout without reporting anything.
        handler.removeCallbacks(timeoutTask);
        this.scanning = scanning;
        if (scanning) {
            onScanStarted(true);
            if (scanTimeout > 0) {
                handler.postDelayed(timeoutTask, scanTimeout);
            }
        }
    }

    /** The scan has stopped: disarms the timeout and reports what was found (once per scan). */
    public void onScanStopped() {
        handler.removeCallbacks(timeoutTask);
        // A second stop, or a stop after setScanning(false), finds scanning already false and
        // reports nothing.
        if (!scanning) {
            return;
        }
        scanning = false;
        // A copy is handed over, so clearing the list next leaves the caller's result intact.
        onScanFinished(new ArrayList<>(foundDevices));
        foundDevices.clear();
    }
}
