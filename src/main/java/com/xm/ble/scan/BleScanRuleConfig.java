/*
 * Outside this class, the fields can only be read. They are filled by Builder.build, which copies
 * each builder field across. Unset fields mean no UUID, name or MAC filter, no auto-connect, exact
 * name matching and a 10000 ms timeout.
 */
package com.xm.ble.scan;

import java.util.UUID;

/**
 * What a scan looks for and how long it runs: service UUIDs (null = any), device names (fuzzy =
 * contained in the name), one MAC, whether to connect to what it finds, and the timeout in ms.
 */
public class BleScanRuleConfig {

    public static final long DEFAULT_SCAN_TIME = 10000;

    private UUID[] serviceUuids = null;
    private String[] deviceNames = null;
    private String deviceMac = null;
    private boolean autoConnect = false;
    private boolean fuzzy = false;
    private long scanTimeOut = DEFAULT_SCAN_TIME;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /** Builds a rule; unset parts keep the defaults above. */
    public static class Builder {

        private UUID[] serviceUuids = null;
        private String[] deviceNames = null;
        private String deviceMac = null;
        private boolean autoConnect = false;
        private boolean fuzzy = false;
        private long timeOut = DEFAULT_SCAN_TIME;

        public Builder setServiceUuids(UUID[] uuids) {
            this.serviceUuids = uuids;
            return this;
        }

        /**
         * fuzzy and the names are set together, so a second call replaces both. Called with no
         * names, it stores an empty array, not null.
         */
        public Builder setDeviceName(boolean fuzzy, String... name) {
            this.fuzzy = fuzzy;
            this.deviceNames = name;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            this.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        /**
         * Taken as given, with no range check here.
         */
        public Builder setScanTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            // Each build makes a new rule, so one builder can produce several.
            BleScanRuleConfig config = new BleScanRuleConfig();
            // Arrays pass by reference, not copied, so changing the caller's array later also
            // changes the built rule.
            config.serviceUuids = this.serviceUuids;
            config.deviceNames = this.deviceNames;
            config.deviceMac = this.deviceMac;
            config.autoConnect = this.autoConnect;
            config.fuzzy = this.fuzzy;
            config.scanTimeOut = this.timeOut;
            return config;
        }
    }
}
