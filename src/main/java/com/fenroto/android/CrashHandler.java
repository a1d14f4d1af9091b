/*
 * Uncaught-exception handler that tears down the app after a crash. When ActiveDeviceHolder holds
 * a non-empty value, it builds a text report from the OS release, model, brand, top activity and a
 * capped stack trace. It writes that report to the log file and Logger, then opens CrashActivity
 * with it. In every case it records the throwable, waits a second and kills the process. The
 * context field must be set before a crash reaches this handler.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.fenroto.android.activity.basics.CrashActivity;
import com.xm.xm_log_lib.LogFileManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Context context;

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        ActivityStack activityStack = ActivityStack.getInstance();
        // Read before clear() so the report can still name the activity that was on top.
        Activity topActivity = activityStack.currentActivity();
        activityStack.clear();
        // With no value in ActiveDeviceHolder, no report or crash screen is made and control goes
        // straight to recording and exit.
        if (!TextUtils.isEmpty(ActiveDeviceHolder.get())) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("Android:" + Build.VERSION.RELEASE);
            // The Java literal is a single backslash, giving headers such as
            // "Android:13\model\brand".
            stringBuffer.append("\\");
            stringBuffer.append(Build.MODEL);
            stringBuffer.append("\\");
            stringBuffer.append(Build.BRAND);
            stringBuffer.append("\n");
            if (topActivity != null) {
                stringBuffer.append(topActivity.getClass().getName() + "\n");
            }
            // Keep only the start of long stack traces
            if (stackTrace != null && stackTrace.length() > 1000) {
                // A trace of exactly 1000 characters is kept whole, and one of 1001 is cut to its
                // first 999.
                stackTrace = stackTrace.substring(0, 999);
            }
            stringBuffer.append(stackTrace);
            // A failure writing the log file is ignored so that the report still reaches Logger
            // and the crash screen.
            try {
                LogFileManager.get().putOtherLog(stringBuffer.toString());
            } catch (Exception unused) {
            }
            Logger.log(stringBuffer.toString());
            Intent intent = new Intent(this.context, CrashActivity.class);
            intent.putExtra("stacktrace", stringBuffer.toString());
            intent.setFlags(268435456);
            this.context.startActivity(intent);
        }
        // Runs on both paths, after the optional report.
        LogUtils.record(throwable);
        try {
            // If the pause is interrupted, the RuntimeException thrown here escapes before the
            // process is killed.
            Thread.sleep(1000L);
        } catch (InterruptedException interrupted) {
            throw new RuntimeException(interrupted);
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
