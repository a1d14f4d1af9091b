/*
 * Routes log text into per-category files, such as "ble" or "mqtt", each kept open by a
 * LogFileWriter stored in mLogFileMap under the category name. setLog(true) must come first: it
 * turns logging on and creates the map every lookup uses. While isLog is false, all put and close
 * methods return at once. putLog creates a writer on first use, or after the current one reports
 * an error, and logCount numbers those files per category. The shared instance from get() supplies
 * log_dir, which LogFileWriter reads when it builds its path, so setLog_dir has to be called
 * before the first write.
 */
package com.xm.xm_log_lib;

import com.fenroto.android.BackgroundWorkerThread;
import com.fenroto.android.BufferHelper;
import com.xm.xm_log_lib.bean.OnZipListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Every per-category flag starts as true, so once isLog is on, every category writes unless its
 * setter turns it off.
 */
public class LogFileManager {

    //region property

    //region property

    /**
     * 是否打印log
     */
    private boolean isLog;

    /**
     * 是否打印到控制台
     */
    private boolean isLogcat;

    /**
     * writer map
     */
    private Map<String, LogFileWriter> mLogFileMap;

    /**
     * 文件数目map
     */
    private Map<String, Integer> logCount;

    //log目录
    public String log_dir;
    //endregion

    //region log type

    /**
     * 是否ble的log 默认true
     */
    private boolean isLogBle = true;

    /**
     * 是否mqtt的log 默认true
     */
    private boolean isLogMqtt = true;

    /**
     * 是否p2p的log 默认true
     */
    private boolean isLogP2p = true;

    /**
     * 是否playback的log 默认true
     */
    private boolean isLogPlayback = true;

    /**
     * 是否codec的log 默认true
     */
    private boolean isLogCodec = true;

    /**
     * 是否paylog 默认true
     */
    private boolean isLogPayment = true;

    /**
     * 是否http log 默认true
     */
    private boolean isLogHttp = true;

    /**
     * 是否other log 默认true
     */
    private boolean isLogOther = true;


    //log 子目录
    /**
     * ble log 目录
     */
    private final String log_type_ble = "ble";
    /**
     * mqtt log 目录
     */
    private final String log_type_mqtt = "mqtt";
    /**
     * p2p log 目录
     */
    private final String log_type_p2p = "p2p";
    /**
     * playback log 目录
     */
    private final String log_type_playback = "playback";
    /**
     * codec log 目录
     */
    private final String log_type_codec = "codec";
    /**
     * encode log 目录
     */
    private final String log_type_encode = "encode";


    /**
     * pay log目录
     */
    private final String log_type_payment = "payment";

    /**
     * http log目录
     */
    private final String log_type_http = "http";

    /**
     * other log目录
     */
    private final String log_type_other = "other";
    //endregion


    //region ota push singleton

    /**
     * ota log目录
     */
    private final String log_type_ota = "ota";

    /**
     * 是否ota的log 默认true
     */
    private boolean isLogOta = true;

    /**
     * 是否是push的log 默认true
     */
    private boolean isLogPush = true;

    /**
     * push log目录
     */
    private final String log_type_push = "push";

    /**
     * Subdirectory used by putSingletonLog and closeSingletonWriter.
     */
    private final String log_type_singleton = "singleton";


    /**
     * 是否是singleton的log 默认true
     */
    private boolean isLogSingleton = true;

    //endregion


    private final String log_zip_password = "CHANGE_ME";


    //endregion

    //region function

    /**
     * 删除log_dir 目录
     */
    public void deleteLogFile() {
        // With no directory set, nothing is deleted. Otherwise the whole log_dir entry is handed
        // to BufferHelper.deleteFile.
        if (log_dir == null) {
            return;
        }
        File file = new File(log_dir);
        BufferHelper.deleteFile(file);
    }


    /**
     * Lazily created on the first get(). The constructor is public, but LogFileWriter reads
     * log_dir only through get(), so settings must be made on that shared instance.
     */
    private static LogFileManager mLogFileManager;

    public LogFileManager() {

        // Only the counter map is created here; mLogFileMap stays null until setLog(true).
        logCount = new HashMap<>();
    }

    public static LogFileManager get() {
        if (mLogFileManager == null) {
            mLogFileManager = new LogFileManager();
        }
        return mLogFileManager;
    }


    private String getCurrentDateString() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        return format.format(date);
    }


    /**
     * Returns null when logging is off or when no writer is stored under filename, and callers
     * take null to mean "create one". The lookup needs the map from setLog(true).
     */
    private LogFileWriter getLogFileWriter(String filename) {
        if (!isLog) {
            return null;
        }

        if (mLogFileMap.containsKey(filename)) {
            return mLogFileMap.get(filename);
        }
        return null;
    }

    /**
     * 创建文件
     * filename 名字
     */
    private synchronized void initLogFile(String filename) {
        // The per-category counter grows each time a writer is created. The first "ble" writer
        // gets count 1, and one recreated after an error gets 2. The count goes into the file name
        // and is never reset by reset(), so numbering continues for the life of the instance.
        int count = 0;
        if (logCount.containsKey(filename)) {
            count = logCount.get(filename);
        }
        logCount.put(filename, ++count);
        LogFileWriter writer = new LogFileWriter(filename, count);
        mLogFileMap.put(filename, writer);
    }

    /**
     * 关闭所有writer
     */
    public void closeAllLogWriter() {
        // Closes the mqtt, ble, codec, http, p2p, payment and other writers, each through its own
        // flag check. The playback, encode, push, singleton and ota writers are closed only by
        // their own methods or by reset().
        closeMqttWriter();

        closeBleWriter();
        closeCodecWriter();
        closeHttpWriter();
        closeP2PWriter();
        closePaymentWriter();
        closeOtherWriter();
    }


    public String getLog_dir() {
        return log_dir;
    }


    /**
     * 根据name创建一个文件,在写入日志的时候调用
     *
     * String name Log的name标识
     */
    public LogFileWriter openLogFileWriter(String name) {
        // Looks up the writer and creates one if none exists. Unlike putLog, it keeps a writer
        // whose isError is set. An exception during creation is printed, and the method returns
        // whatever the lookup last gave, possibly null.
        LogFileWriter writer = getLogFileWriter(name);
        try {
            if (writer == null) {
                initLogFile(name);
                writer = getLogFileWriter(name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return writer;
    }

    /**
     * 打印ble的log
     * <p>
     * String content 打印的内容
     */
    public void putBleLog(String content) {
        // Every put and close pair checks the master flag and then its own category flag. After a
        // category is turned off, its close method returns early too, so a writer opened earlier
        // stays open until reset().
        if (!isLog) {
            return;
        }
        if (!isLogBle) {
            return;
        }
        putLog(log_type_ble, content);
    }

    /**
     * 关闭ble Log
     */
    public void closeBleWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogBle) {
            return;
        }
        closeWriter(log_type_ble);
    }

    /**
     * 打印Mqtt的log
     * <p>
     * String content 打印的内容
     */
    public void putMqttLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogMqtt) {
            return;
        }
        putLog(log_type_mqtt, content);
    }

    /**
     * 关闭mqtt Log
     */
    public void closeMqttWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogMqtt) {
            return;
        }
        closeWriter(log_type_mqtt);
    }

    /**
     * 打印P2P的log
     * <p>
     * String content 打印的内容
     */
    public void putP2PLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogP2p) {
            return;
        }
        putLog(log_type_p2p, content);
    }

    /**
     * 关闭p2p Log
     */
    public void closeP2PWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogP2p) {
            return;
        }
        closeWriter(log_type_p2p);
    }


    public void putPlaybackLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogPlayback) {
            return;
        }
        putLog(log_type_playback, content);
    }

    /**
     * 关闭playback Log
     */
    public void closePlaybackWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogPlayback) {
            return;
        }
        closeWriter(log_type_playback);
    }


    /**
     * codec log
     */

    public void putCodecLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogCodec) {
            return;
        }
        putLog(log_type_codec, content);
    }

    /**
     * 关闭codec Log
     */
    public void closeCodecWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogCodec) {
            return;
        }
        closeWriter(log_type_codec);
    }

    /**
     * Gated by the codec flag but written to the "encode" subdirectory, so setLogCodec(false)
     * silences both codec and encode logs.
     */
    public void putEnCodecLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogCodec) {
            return;
        }
        putLog(log_type_encode, content);
    }

    /**
     * 关闭encode Log
     */
    public void closeEnCodecWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogCodec) {
            return;
        }
        closeWriter(log_type_encode);
    }


    /**
     * paylog
     */

    public void putPaymentLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogPayment) {
            return;
        }
        putLog(log_type_payment, content);
    }

    /**
     * 关闭payment Log
     */
    public void closePaymentWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogPayment) {
            return;
        }
        closeWriter(log_type_payment);
    }


    /**
     * http log
     */
    public void putHttpLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogHttp) {
            return;
        }
        putLog(log_type_http, content);
    }

    /**
     * 关闭http Log
     */
    public void closeHttpWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogHttp) {
            return;
        }
        closeWriter(log_type_http);
    }


    /**
     * other log
     */

    public void putOtherLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogOther) {
            return;
        }
        putLog(log_type_other, content);
    }

    /**
     * 关闭other Log
     */
    public void closeOtherWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogOther) {
            return;
        }
        closeWriter(log_type_other);
    }


    /**
     * 关闭指定类型的 Log
     */
    public void closeWriter(String fileName) {
        // Closes the stream and then drops the map entry, so the next putLog for this type starts
        // a new file with the next count.
        if (!isLog) {
            return;
        }
        LogFileWriter logFileWriter = getLogFileWriter(fileName);
        if (logFileWriter == null) {
            return;
        }
        logFileWriter.closeLog();
        mLogFileMap.remove(fileName);
    }


    /**
     * For a first "mqtt" message, no writer exists, so initLogFile creates count 1 and the message
     * is written. If that writer later reports isError, because its stream failed to open or a
     * write threw, it is closed and removed, and a count-2 file takes over for this same message.
     */
    public void putLog(String type, String msg) {
        if (!isLog) {
            return;
        }
        LogFileWriter writer = getLogFileWriter(type);

        if (writer != null && writer.isError()) {
            closeWriter(type);
            writer = null;
        }
        if (writer == null) {
            initLogFile(type);
            writer = getLogFileWriter(type);
        }

        if (writer == null) {
            return;
        }

        writer.putLog(msg);
    }

    /**
     * 销毁资源  关闭应用 重置资源
     */
    public void reset() {
        // Closes every writer still in the map and empties it, while logCount keeps its values.
        if (!isLog) {
            return;
        }
        for (Map.Entry<String, LogFileWriter> string : mLogFileMap.entrySet()) {
            string.getValue().closeLog();
        }
        mLogFileMap.clear();
    }


    //用于压缩log
    public void toZip(String pwd, OnZipListener listener) {
        // Starts a BackgroundWorkerThread with the password, this manager and the listener, and
        // returns without waiting for it.
        BackgroundWorkerThread ba = new BackgroundWorkerThread(3, pwd, this, listener);
        ba.start();
    }

    //endregion

    //region get set

    public void setLog(boolean log) {
        // true creates a new empty map on every call, so writers held in the previous map are no
        // longer reachable through this manager. false leaves the map as it is, while the isLog
        // checks stop every method.
        isLog = log;
        if (isLog) {
            mLogFileMap = new HashMap<>();
        }
    }

    public void setLogcat(boolean logcat) {
        isLogcat = logcat;

    }

    /**
     * Read only when a LogFileWriter is constructed, so a change affects writers created
     * afterwards.
     */
    public void setLog_dir(String log_dir) {
        this.log_dir = log_dir;
    }

    public void setLogBle(boolean logBle) {
        isLogBle = logBle;
    }

    public void setLogMqtt(boolean logMqtt) {
        isLogMqtt = logMqtt;
    }

    public void setLogP2p(boolean logP2p) {
        isLogP2p = logP2p;
    }


    public void setLogPlayback(boolean logPlayback) {
        isLogPlayback = logPlayback;
    }

    public void setLogCodec(boolean logCodec) {
        isLogCodec = logCodec;
    }

    public void setLogPayment(boolean logPayment) {
        isLogPayment = logPayment;
    }

    public void setLogHttp(boolean logHttp) {
        isLogHttp = logHttp;
    }

    public void setLogOther(boolean logOther) {
        isLogOther = logOther;
    }


    public void setLogSingleton(boolean isLogSingleton) {
        this.isLogSingleton = isLogSingleton;
    }

    public void setLogOta(boolean isLogOta) {
        this.isLogOta = isLogOta;
    }


    public void setLogPush(boolean isLogPush1) {
        isLogPush = isLogPush1;
    }


    /**
     * The push, singleton and ota methods follow the same two-flag pattern as the other
     * categories.
     */
    public void putPushLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogPush) {
            return;
        }
        putLog(log_type_push, content);
    }

    /**
     * 关闭push Log
     */
    public void closePushWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogPush) {
            return;
        }
        closeWriter(log_type_push);
    }

    public void putSingletonLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogSingleton) {
            return;
        }
        putLog(log_type_singleton, content);
    }

    /**
     * 关闭singleton Log
     */
    public void closeSingletonWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogSingleton) {
            return;
        }
        closeWriter(log_type_singleton);
    }


    public void putOtaLog(String content) {
        if (!isLog) {
            return;
        }
        if (!isLogOta) {
            return;
        }
        putLog(log_type_ota, content);
    }

    /**
     * 关闭ota Log
     */
    public void closeOtaWriter() {
        if (!isLog) {
            return;
        }
        if (!isLogOta) {
            return;
        }
        closeWriter(log_type_ota);
    }


    //endregion
}
