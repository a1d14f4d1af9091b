/*
 * Sends app debug messages to logcat through one gate, print, which drops anything below the
 * public static level. The named methods only choose a priority. The no-argument methods log the
 * call site that caller finds, at VERBOSE, so they print nothing while level stays at its DEBUG
 * default. Two helpers sit beside the logging: one closes the file log writers, the other makes a
 * file or directory path exist.
 */
package com.fenroto.android;

import android.util.Log;

import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.IOException;

/**
 * The app's debug log: messages at or above level go to logcat under the tag "Logger"; the
 * no-argument calls mark the place they are called from.
 */
public final class Logger {
    public static final String TAG = "Logger";
    /**
     * Minimum priority that print lets through. Any code can change it, for example lowering it to
     * Log.VERBOSE so the marker calls appear.
     */
    public static int level = Log.DEBUG;

    public static void print(int priority, String message) {
        if (priority >= level) {
            // String.valueOf turns a null message into the text "null" instead of passing null on
            // to logcat.
            Log.println(priority, TAG, String.valueOf(message));
        }
    }

    /** The class and method that called into Logger, for the marker calls. */
    public static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // The Throwable is created inside caller, so the first frames belong to Logger itself
        // (caller, then print or the marker method); the first frame of any other class is the
        // call site.
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        // Reached only when every frame belongs to Logger, in which case the marker logs an empty
        // line.
        return "";
    }

    public static void log(String message) {
        print(Log.DEBUG, message);
    }

    public static void log() {
        print(Log.VERBOSE, caller());
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }

    public static void error(String message) {
        print(Log.ERROR, message);
    }

    public static void trace() {
        print(Log.VERBOSE, caller());
    }

    public static void flush() {
        print(Log.VERBOSE, caller());
    }

    public static void init() {
        print(Log.VERBOSE, caller());
    }

    public static void mark() {
        print(Log.VERBOSE, caller());
    }

    public static void clear() {
        print(Log.VERBOSE, caller());
    }

    public static void reset() {
        print(Log.VERBOSE, caller());
    }

    /** Logs the stack of the calling thread. */
    public static void printStack() {
        print(Log.DEBUG, Log.getStackTraceString(new Throwable(caller())));
    }

    /** Closes the log writers so that what was logged so far is on disk, ready to upload. */
    public static void uploadErrorLogs() {
        try {
            LogFileManager.get().closeAllLogWriter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Creates the directory at path, or the empty file when the last name has an extension. */
    public static void ensureExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        // The dot test alone decides between file and directory: "logs/a.txt" makes logs and then
        // an empty a.txt, while "logs/day" makes a directory.
        if (file.getName().contains(".")) {
            File parent = file.getParentFile();
            // A bare name such as "a.txt" has no parent, so nothing is created above it.
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.mkdirs();
        }
    }
}
