/*
 * Collects per-command statistics for one run behind a process-wide singleton and writes them out
 * as JSON lines. start resets the record list and builds the header from Build fields and the
 * given ids. addRecord appends records in call order. buildLog adds the user id, writes the header
 * line and then one event line per record, and resets everything. All three methods are
 * synchronized on the instance, so a record added from another thread cannot land between the
 * write loop and the clear.
 */
package com.xm.ble;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics of one provisioning run: a header (device, model, phone, SDK) made at start,
 * one record per command, and at the end one JSON line per record written to the BLE log.
 */
public class BleStatLog {

    /**
     * Created lazily by getInstance, so every caller shares one run's header and records.
     */
    private static BleStatLog instance;

    private JSONObject header;
    private final List<StepRecord> records = new ArrayList<>();

    public static synchronized BleStatLog getInstance() {
        if (instance == null) {
            instance = new BleStatLog();
        }
        return instance;
    }

    /** Starts a run for a device (its name), its Wi-Fi MAC and the SDK version. */
    public synchronized void start(String deviceId, String mac, String version) throws JSONException {
        // Drops records left from a run that was never built, so they are not written under the
        // new header.
        records.clear();
        header = new JSONObject();
        header.put(LogFields.OS, "Android");
        header.put(LogFields.OS_VERSION, Build.VERSION.RELEASE);
        header.put(LogFields.OS_MODEL, Build.MODEL);
        header.put(LogFields.OS_MANUFACTURER, Build.MANUFACTURER);
        header.put(LogFields.AGENT, LogWriter.getInstance().getAgent());
        header.put(LogFields.VERSION, version);
        header.put(LogFields.DEVICE_ID, deviceId);
        header.put(LogFields.MAC, mac);
    }

    public synchronized void addRecord(StepRecord record) {
        records.add(record);
    }

    /** Writes the header and every record of the run for the user, then forgets the run. */
    public synchronized void buildLog(String userId) throws JSONException {
        // Without start, or after an earlier buildLog, the header is null and the line carries
        // only the app id.
        JSONObject head = header == null ? new JSONObject() : header;
        head.put(LogFields.APP_ID, userId);
        LogWriter.getInstance().logBle(LogFields.HEADER + ":" + head);
        // Records are written in the order addRecord received them, with one logBle call for each.
        for (StepRecord record : records) {
            JSONObject event = new JSONObject();
            event.put(LogFields.EVENT_TYPE, LogFields.LogModule.MODULE_NAME);
            event.put(LogFields.FUNCTION, record.getStep());
            event.put(LogFields.START_TIME, record.getStartTime());
            event.put(LogFields.END_TIME, record.getEndTime());
            event.put(LogFields.DURATION, record.getDuration());
            event.put(LogFields.SEND_STATUS, record.getSendState());
            event.put(LogFields.RECEIVE_STATUS, record.getResultState());
            event.put(LogFields.SEND_BODY, record.getInfo());
            event.put(LogFields.RECEIVE_BODY, record.getDetail());
            event.put(LogFields.DESCRIBE, record.getError());
            LogWriter.getInstance().logBle(event.toString());
        }
        // Resetting both means a second buildLog without a new start writes an app-id-only header
        // and no events.
        records.clear();
        header = null;
    }
}
