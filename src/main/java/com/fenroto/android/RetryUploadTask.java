/*
 * Handles the result of one HTTP step in one of two modes picked by the constructor. Mode 0
 * uploads files one after another for a LiveActivity: each result starts the next file's upload
 * with a new task at index+1, and the last result calls AppManager.finish(). Mode 1 handles a send
 * from DeviceCommandSender: success notifies the listener, deletes the log file and clears the
 * sender's pendingCallback, while failure or onError calls DeviceCommandSender.send again with
 * index+1. target, extra and payload hold different types per mode and are cast back in onResult
 * and onError.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspFeebackFileBen;
import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.http.HttpCallbackListener;

import java.util.List;

public final class RetryUploadTask extends BaseCallback {

    /**
     * 0 for the LiveActivity constructor and 1 for the DeviceCommandSender constructor; onResult
     * and onError branch on it.
     */
    public final int mode;

    @Override
    public void onStart() {
        switch (mode) {
            case 0: {

                break;
            }
            default: {
                break;
            }
        }
    }

    public RetryUploadTask(int index, DeviceCommandSender target, DelegateListener extra, String payload) {
        super(2);
        this.mode = 1;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.index = index;

    }

    public RetryUploadTask(LiveActivity target, int index, String[] extra, List payload) {
        super(2);
        this.mode = 0;
        this.target = target;
        this.index = index;
        this.extra = extra;
        this.payload = payload;

    }

    /**
     * Position in the upload list in mode 0; in mode 1, a counter passed on, plus one, to
     * DeviceCommandSender.send.
     */
    public final int index;
    public final Object extra;
    public final Object payload;
    public final Object target;

    private final void reportError(String msg) {
    }

    private final void reset() {
    }

    @Override
    public final void onResult(Object t) {
        int n;
        Object object = target;
        int n2 = index;
        Object object2 = payload;
        Object object3 = extra;
        switch (mode) {
            case 0: {
                XMRspBase basicResult = (XMRspBase) t;
                LiveActivity activity = (LiveActivity) object;
                // Stops the chain once the activity is destroyed, so no further upload or finish
                // happens.
                if (activity.isDestroyed()) return;
                String[] activityArray = (String[]) object3;
                // With three paths, index 0 and 1 start uploads of paths 1 and 2; index 2 equals
                // length-1, so the chain ends and AppManager.finish() runs. The URL list must have
                // an entry at index+1.
                if ((n = n2) < activityArray.length - 1) {
                    LiveActivity liveActivity = activity;
                    int n3 = n2;
                    String[] stringArray = activityArray;
                    List list = (List) object2;
                    FileUtils.uploadFile(((XMRspFeebackFileBen.UrlDTO) list.get(n3 + 1)).getUrl(), stringArray[n3 + 1], new RetryUploadTask(liveActivity, n2 + 1, stringArray, list));
                }
                if (n2 >= activityArray.length - 1) {
                    AppManager.finish();
                }
                basicResult.getMsg();
                Logger.flush();
                break;
            }
            default: {
                XMRspBase basicResult = (XMRspBase) t;
                boolean success = basicResult.isResult();
                DeviceCommandSender sender = (DeviceCommandSender) object;
                HttpCallbackListener httpCallbackListener = (HttpCallbackListener) object3;
                if (success) {
                    if (httpCallbackListener != null) {
                        httpCallbackListener.onFinish(basicResult.getMsg());
                    }
                    LogFileManager.get().deleteLogFile();
                    // Drops the sender's reference to the pending callback once the send
                    // succeeded.
                    sender.pendingCallback = null;
                } else {
                    try {
                        String paramString = (String) object2;
                        n = n2 + 1;
                        // A failed result resends the same payload with index+1; any exception
                        // from that call is only printed.
                        DeviceCommandSender.send(n, sender, (DelegateListener) httpCallbackListener, paramString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                basicResult.isResult();
                Logger.flush();
                break;
            }
        }
    }

    @Override
    public final void onError(String errMsg) {
        switch (mode) {
            case 0: {

                break;
            }
            default: {
                DeviceCommandSender sender = (DeviceCommandSender) target;
                int n = index + 1;
                String string = (String) payload;
                HttpCallbackListener httpCallbackListener = (HttpCallbackListener) extra;
                // A transport error retries like a failed result, with index+1; mode 0 ignores
                // errors, so its chain stops there.
                DeviceCommandSender.send(n, sender, (DelegateListener) httpCallbackListener, string);
            }
        }
    }
}
