/*
 * Packs the app's log files into a zip on a background thread. The writers are closed first so the
 * files are complete on disk. The zip name gets a bind-failure or normal prefix plus the current
 * time, and today's files are zipped with an AvatarCallback bound to this thread. Any exception is
 * only printed.
 */
package com.fenroto.android;

import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.http.HttpCallbackListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogUploadThread extends Thread {

    public final boolean bindFailure;
    public final DeviceCommandSender zipTask;
    public final int flags;
    public final HttpCallbackListener listener;

    public LogUploadThread(DeviceCommandSender deviceCommandSender, boolean deviceBindFailure, DelegateListener listener, int i) {
        this.zipTask = deviceCommandSender;
        this.bindFailure = deviceBindFailure;
        this.listener = listener;
        this.flags = i;
    }

    @Override
    public final void run() {
        try {
            LogFileManager.get().closeAllLogWriter();
            // The prefix tells a bind-failure bundle from an ordinary one; both names carry a
            // second-precision timestamp.
            if (this.bindFailure) {
                DeviceCommandSender deviceCommandSender = this.zipTask;
                Date date = new Date();
                deviceCommandSender.zipName = "Lindo_BindFail_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date) + ".zip";
            } else {
                DeviceCommandSender deviceCommandSender2 = this.zipTask;
                Date date2 = new Date();
                deviceCommandSender2.zipName = "Lindo_log_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date2) + ".zip";
            }
            // The zip name must be stored on zipTask before this call, since it is read back here;
            // the first argument picks today's files in yyyyMMdd form.
            FileUtils.zipLogFiles(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())), this.zipTask.zipName, new AvatarCallback(12, (Object) this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
