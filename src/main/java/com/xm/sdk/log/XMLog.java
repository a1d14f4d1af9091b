/*
 * Routes SDK log messages to up to three outputs: Android logcat when DEBUG is true, a registered
 * LogOutSteamListener, and a text file when readDebug is true. Most calls first capture the
 * caller's class, method and line through getAutoJumpLogInfos and append them to the message.
 * wirteDebug keeps the last 1000 entries in three parallel lists and appends each one to the
 * current file. It opens a new timestamped file under external storage when none is open or the
 * current one is more than 60 s old. All state is static; wirteDebug and cleanList synchronize on
 * the class.
 */
package com.xm.sdk.log;

import android.os.Environment;
import android.util.Log;

import com.xm.sdk.interfaces.LogOutSteamListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class XMLog {

//     flag 为 1~5 时才能录入

    public static final int LOGCAT_DEV_INFO = 1;

    public static final int LOGCAT_CONNECT_TIME = 2;

    public static final int LOGCAT_FIRST_VIDEO = 3;

    public static final int LOGCAT_VIDEO_INFO = 4;

    public static final int LOGCAT_AUDIO_INFO = 5;


    /**
     * Level used by log(String, String): 4 logs as error, any other value as warning.
     */
    private static int logLevel = 4;

    public static void setLogLevel(int logLevel) {
        XMLog.logLevel = logLevel;
    }

    /**
     * Gates logcat output in every overload; in log(Exception) it also gates file writing.
     */
    public static boolean DEBUG = false;


    //默认存储文件夹
    private static String baseDir = "/jalvivia";
    private static String logcatDir = "/logcat";
    public static String LogcatFileName;
    public static String LogcatFilePath;
    /**
     * Null until the first file write, and set back to null after any write failure so the next
     * write reopens a file.
     */
    public static FileOutputStream fos = null;
    public static long loginStartTime = 0;
    public static String loginType = "";

    /**
     * Parallel lists: the same index in all three belongs to one entry, and wirteDebug adds and
     * removes them together.
     */
    public static ArrayList<String> logDescription = new ArrayList();
    public static ArrayList<String> logGrade = new ArrayList();
    public static ArrayList<String> logHead = new ArrayList();

    public static boolean readDebug = false;  // 为 true 时同时写入日志文件
    static LogOutSteamListener outStreamListener;

    public static void setLogOutSteamListener(LogOutSteamListener outStreamListener) {
        XMLog.outStreamListener = outStreamListener;
    }

    /**
     * Returns an empty string when external storage is not mounted. Otherwise it returns the day
     * folder, creating it if needed.
     */
    private static String getLogDir(String time) {

        String FileName = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
            // time is expected to start with "/" so it becomes a subfolder, for example
            // /jalvivia/logcat/<day>.
            FileName = sdDir.toString() + baseDir + logcatDir + time;

            File fileDir = new File(FileName);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        } else {
            FileName = "";
        }
        return FileName;

    }

    /**
     * Time the current file was opened; drives the 60-second rotation.
     */
    static long fileStartTime = 0;

    /**
     * Files are named to the second and placed in a folder per day. Opening a name that already
     * exists truncates that file, and an unopenable path throws FileNotFoundException.
     */
    public static void initWriteFile() throws FileNotFoundException {
        fileStartTime = System.currentTimeMillis();
        LogcatFileName = formatTime(fileStartTime, "yyyy年MM月dd日HH小时mm分ss秒") + ".txt";
        LogcatFilePath = getLogDir("/" + formatTime(fileStartTime, "yyyy年MM月dd日")) + "/" + LogcatFileName;
        File file = new File(LogcatFilePath);
        fos = new FileOutputStream(file);
    }

    /**
     * The listener gets every message whatever the flag or DEBUG. Flags 1 to 4 log to logcat as
     * warnings and flag 5 as an error; the file grades are Verbose, Debug, Info, Warn and Error.
     */
    public static void log(int flag, String logInfo) {
        String[] autoJumpLogInfos = getAutoJumpLogInfos();
        if (outStreamListener != null) {
            outStreamListener.onCustomSteam(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
        }

        switch (flag) {
            case LOGCAT_DEV_INFO: {
                if (DEBUG == true) {
                    Log.w(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                if (readDebug) {
                    wirteDebug("Verbose", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                break;
            }
            case LOGCAT_CONNECT_TIME: {
                if (DEBUG == true) {
                    Log.w(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                if (readDebug) {
                    wirteDebug("Debug", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                break;
            }
            case LOGCAT_FIRST_VIDEO: {
                if (DEBUG == true) {
                    Log.w(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                if (readDebug) {
                    wirteDebug("Info", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                break;
            }
            case LOGCAT_VIDEO_INFO: {
                if (DEBUG == true) {
                    Log.w(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                if (readDebug) {
                    wirteDebug("Warn", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                break;
            }
            case LOGCAT_AUDIO_INFO: {
                if (DEBUG == true) {
                    Log.e(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                if (readDebug) {
                    wirteDebug("Error", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
                }
                break;
            }
        }
    }

    private static String formatTime(long timeMills, String dateFormat) {
        // A new formatter on each call, using the default locale and time zone.
        return (new SimpleDateFormat(dateFormat)).format(timeMills);
    }


    /**
     * Logcat output uses the fixed tag "XMP_SDK" with the caller location; the file grade is
     * Debug.
     */
    public static void log(String logInfo) {
        String[] autoJumpLogInfos = getAutoJumpLogInfos();

        if (DEBUG == true) {
            Log.e("XMP_SDK", (logInfo + "\n  ") + autoJumpLogInfos[1]);
        }
        if (outStreamListener != null) {
            outStreamListener.onCustomSteam(autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
        }

        if (readDebug) {
            wirteDebug("Debug", autoJumpLogInfos[0], (logInfo + "\n  ") + autoJumpLogInfos[1]);
        }
    }



    /**
     * Only writes to logcat: no caller location, listener or file.
     */
    public static void log(String tag, String info) {

        if (DEBUG == true) {
            if (logLevel != 4) {
                Log.w(tag, info);
            } else {
                Log.e(tag, info);
            }
        }
    }

    public static void log(Exception e) {
        // With DEBUG off nothing is recorded, even when readDebug is set; the listener is never
        // called here.
        if(!DEBUG){
            return;
        }
        String[] autoJumpLogInfos = getAutoJumpLogInfos();
        if (DEBUG == true) {
            Log.e(autoJumpLogInfos[0], "xm->catch " + "\n " + Log.getStackTraceString(e) + "\n  "
                    + autoJumpLogInfos[1]);
        }
        if (readDebug) {
            wirteDebug("Error", autoJumpLogInfos[0], Log.getStackTraceString(e) + "\n  " + autoJumpLogInfos[1]);
        }
    }

    /**
     * Written to a local folder
     */
    public static synchronized void wirteDebug(final String logGrades, final String TAG, final String logDescriptions) {
        // Capacity of the in-memory lists; adding entry 1001 drops the oldest.
        final int logSize = 1000;

        logGrade.add(logGrades);
        logHead.add(TAG);
        logDescription.add(logDescriptions);

        if (logGrade.size() > logSize) {
            logGrade.remove(0);
            logHead.remove(0);
            logDescription.remove(0);
        }

        try {

            if (fos != null) {
                // A file open for more than 60000 ms is closed and replaced, so a write 61 s after
                // opening starts a new file.
                if (System.currentTimeMillis() - fileStartTime > 60000) {
                    if (fos != null) {
                        fos.close();
                    }
                    initWriteFile();
                }
            } else {
                initWriteFile();
            }

            // Each entry takes two lines, "grade|tag" then the description, encoded in the
            // platform default charset.
            fos.write((logGrades + "|" + TAG).getBytes());
            String lineSeparator = System.getProperty("line.separator");
            fos.write(lineSeparator.getBytes());
            fos.write(logDescriptions.getBytes());
            fos.write(lineSeparator.getBytes());
            fos.flush();

        } catch (Exception e1) {
            // The in-memory entry is kept even when the file write fails.
            e1.printStackTrace();
            fos = null;
        }

    }

    public static synchronized void cleanList() {

        logGrade.clear();
        logHead.clear();
        logDescription.clear();

    }


    // Recursively deletes a folder and everything in it
    public static boolean deleteLogcatDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteLogcatDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static String[] getAutoJumpLogInfos() {

        String[] infos = {"Panda", ""};

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // Too few frames leaves the default tag and an empty location.
        if (stacks.length < 5) {
            Log.e("MyLogger", "Stack is too shallow!!!");
            return infos;
        } else {
            infos[0] = stacks[4].getClassName().substring(
                    stacks[4].getClassName().lastIndexOf(".") + 1);

            infos[1] = " at " + formatTime(System.currentTimeMillis(), "HH:mm:ss") + "\n (" + stacks[4].getClassName() + "|"
                    + stacks[4].getMethodName() + "().java:"
                    + stacks[4].getLineNumber() + ")";
            return infos;

        }
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Returns the root log folder without the day subfolder, creating it if needed, or an empty
     * string when storage is not mounted.
     */
    public static String getLogcatPath() {

        String FileName = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
            FileName = sdDir.toString() + baseDir + logcatDir;


            File fileDir = new File(FileName);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

        } else {
            FileName = "";
        }
        return FileName;

    }


}
