/*
 * Log upload in two stages. The instance send stores the listener and starts a worker thread that
 * builds the zip. The static send then uploads it, and RetryUploadTask carries the attempt count
 * into the next try. The listener hears an error only once the count passes MAX_RETRIES.
 */
package com.fenroto.android;

/**
 * Sends the app's log files to the cloud: send(flags, bindFailure, listener) zips the day's logs
 * on a worker thread (LogUploadThread), then the static send uploads the zip, retrying a failed
 * upload up to MAX_RETRIES times before telling the listener.
 */
public final class DeviceCommandSender {
    public static final int MAX_RETRIES = 3;
    /** Name of the zip being built, set by LogUploadThread. */
    public String zipName;
    /** The listener of the upload in progress, cleared once it succeeded. */
    public DelegateListener pendingCallback;

    public final void send(int flags, boolean bindFailure, DelegateListener listener) {
        this.pendingCallback = listener;
        new LogUploadThread(this, bindFailure, listener, flags).start();
    }

    /** Uploads the zip; attempt counts the tries made so far. */
    public static void send(int attempt, DeviceCommandSender sender, DelegateListener listener, String zipPath) {
        // The test is attempt > MAX_RETRIES, so attempt 3 still uploads and attempt 4 reports the
        // error.
        if (attempt > MAX_RETRIES) {
            if (listener != null) {
                // With a null listener, a final failure is dropped without notice.
                listener.onError(new Exception("log upload failed"));
            }
            return;
        }
        // RetryUploadTask gets the attempt, sender, listener and path, so a failed upload can call
        // send again.
        FileUtils.uploadLog(zipPath, new RetryUploadTask(attempt, sender, listener, zipPath));
    }
}
