/*
 * Keeps one open LogFile per channel name and writes entries to it. Writing is gated by the master
 * enabled flag and by a per-channel flag. write reuses the channel's open file, or replaces one
 * that reports failure, or opens a new one whose name carries a per-channel open count. A new p2p
 * file starts with the agent line.
 */
package com.xm.ble;

import java.util.HashMap;
import java.util.Map;

public class LogWriter {
    private final String channelPrefix = "examplelog..";

    private final String bleChannel = "ble";
    private final String mqttChannel = "mqtt";
    private final String p2pChannel = "p2p";

    private final String playbackChannel = "playback";
    private final String codecChannel = "codec";

    private final String paymentChannel = "payment";

    private final String httpChannel = "http";

    private final String otherChannel = "other";

    private final String otaChannel = "ota";

    private final String pushChannel = "push";

    private final String audioChannel = "audio";

    /**
     * Starts false, and every writing path checks it first, so nothing is written while it stays
     * false.
     */
    private boolean enabled;
    private boolean bleEnabled = true;
    private boolean mqttEnabled = true;
    private boolean p2pEnabled = true;
    private boolean playbackEnabled = true;
    private boolean codecEnabled = true;
    private boolean paymentEnabled = true;
    private boolean httpEnabled = true;
    private boolean otherEnabled = true;
    private boolean otaEnabled = true;
    private boolean pushEnabled = true;
    private boolean audioEnabled = true;


    private Map openFiles;
    /**
     * Counts per channel how many files have been opened. It is kept across closeLogFile calls.
     */
    private Map eventCounts = new HashMap();
    private int retentionDays = 3;
    public String logDir;

    private LogFile getLogFile(String channel) {
        // Returns null when logging is disabled or the channel has no open file; callers treat
        // both cases as no file.
        if (!enabled) return null;

        if (openFiles.containsKey(channel)) {
            return (LogFile) openFiles.get(channel);
        }

        return null;
    }

    private synchronized void openLogFile(String channel) {
        int eventCount = 0;

        if (eventCounts.containsKey(channel)) {
            eventCount = (Integer) eventCounts.get(channel);
        }

        // The first file for a channel gets count 1. After a failure and reopen, the next file
        // gets 2.
        eventCount++;

        eventCounts.put(channel, eventCount);

        LogFile file = new LogFile(channel, eventCount);

        openFiles.put(channel, file);
    }

    public void closeLogFile(String channel) {
        if (!enabled) return;

        LogFile file = getLogFile(channel);
        if (file == null) return;

        file.close();

        openFiles.remove(channel);
    }

    public String getLogDir() {
        return logDir;
    }

    private static LogWriter instance;


    public static LogWriter getInstance() {
        // Created lazily on first access, and a LogInitializer is constructed right after the
        // instance is set.
        if (instance == null) {
            instance = new LogWriter();
            new LogInitializer();
        }

        return instance;
    }

    private String agent;

    public String getAgent() {
        return agent;
    }


    public LogWriter() {
    }

    public int getRetentionDays() {
        return retentionDays;
    }

    public void write(String channelName, String values) {
        try {
            if (!enabled) return;

            LogFile file = getLogFile(channelName);
            boolean isNewFile = false;

            // A failed file is closed and dropped, so a fresh file with the next count replaces
            // it.
            if (file != null && file.hasFailed()) {
                closeLogFile(channelName);
                file = null;
            }

            if (file == null) {
                openLogFile(channelName);
                file = getLogFile(channelName);
                isNewFile = true;
            }

            if (file == null) return;

            // write agent
            if (isNewFile && p2pChannel.equals(channelName)) {
                file.writeLine("agent:" + agent);
            }

            file.writeLine(values);
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the master flag and the BLE flag must be on.
     */
    public void logBle(String values) {
        if (!enabled) return;

        if (!bleEnabled) return;

        write(bleChannel, values);
    }

    public void logOther(String values) {
        if (!enabled) return;

        if (!otherEnabled) return;

        write(otherChannel, values);
    }

}
