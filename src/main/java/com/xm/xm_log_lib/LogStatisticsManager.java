/*
 * Keeps two lazily created statistics objects and, when one is closed, serializes it to JSON and
 * uploads it on a new EventUploader under "EventP2P" or "EventWake". The valid flag makes each
 * close one-shot: it is cleared before the upload, so a repeated close uploads nothing until
 * something sets it again. While logEnabled is false, the getters return null and the close
 * methods return early.
 */
package com.xm.xm_log_lib;

import com.fenroto.android.EventUploader;
import com.fenroto.android.JsonSerializer;
import com.xm.xm_log_lib.statistics.LogP2PInfo;
import com.xm.xm_log_lib.statistics.LogWakeInfo;

public class LogStatisticsManager {

    //region property

    /**
     * 是否打印log
     */
    public boolean logEnabled;

    //endregion

    //region statistics

    public final JsonSerializer serializer = new JsonSerializer();

    /**
     * 唤醒
     */
    public LogWakeInfo wakeInfo;

    /**
     * p2p统计
     */
    public LogP2PInfo p2pInfo;

    //endregion

    //region function

    public void closeP2PInfo(int code) {
        if (!logEnabled) return;
        LogP2PInfo info = this.getLogP2PInfo();
        if (!info.getTest().isValid()) {
            return;
        }

        // Cleared before the upload starts, so a second call returns at the check above.
        info.getTest().setValid(false);

        String json = serializer.serialize(info);
        EventUploader ba = new EventUploader("EventP2P", json);
        ba.start();
    }

    public void closeWakeInfo(int code) {
        if (!logEnabled) return;
        LogWakeInfo info = this.getLogWakeInfo();
        if (!info.isValid()) {
            return;
        }
        info.setValid(false);

        String json = serializer.serialize(info);
        EventUploader ba = new EventUploader("EventWake", json);
        ba.start();
    }

    public static LogStatisticsManager instance;

    public static LogStatisticsManager getInstance() {
        if (instance == null) {
            instance = new LogStatisticsManager();
        }

        return instance;
    }

    public boolean isLog() {
        return logEnabled;
    }

    //endregion

    //region get set

    public void setLog(boolean isLog) {
        this.logEnabled = isLog;
    }


    public LogWakeInfo getLogWakeInfo() {
        // null while disabled. The close methods test logEnabled first, so they never receive this
        // null.
        if (!logEnabled) return null;
        if (wakeInfo == null) {
            wakeInfo = new LogWakeInfo();
        }
        return wakeInfo;
    }

    public LogP2PInfo getLogP2PInfo() {
        if (!logEnabled) return null;
        if (p2pInfo == null) {
            p2pInfo = new LogP2PInfo();
        }
        return p2pInfo;
    }

    public String getLog_ver() {
        return "1.0";
    }

    //endregion
}
