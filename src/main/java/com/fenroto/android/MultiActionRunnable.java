/*
 * Runnable that bundles several unrelated callbacks and uses kind to choose which one run
 * executes. target holds the object that branch acts on and must match kind, or the cast throws.
 * The meaning of flag differs per branch: it decides whether panels are hidden, whether a token
 * refresh is forced, which state listeners receive, or whether a WiFi step passed.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivity;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivityNew;
import com.fenroto.xm_mqtt.bean.XmLogBean;

import java.io.IOException;
import java.util.ArrayList;

public final class MultiActionRunnable implements Runnable {

    public final boolean flag;
    public final Object target;
    public final int kind;

    public MultiActionRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    AutoRespondActivity activity = (AutoRespondActivity) this.target;
                    // The animation flag is cleared before anything else, even when flag is true
                    // and the views are left as they are.
                    activity.panelAnimating = false;
                    if (!this.flag) {
                        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the time picker is hidden
                        // while keeping its layout space, and the save button reappears.
                        activity.timeSelectLayout.setVisibility(4);
                        activity.saveButton.setVisibility(0);
                    }
                    return;
                }
            case 1:
                {
                    AutoRespondActivityNew activity = (AutoRespondActivityNew) this.target;
                    activity.timeSelectShowing = false;
                    if (!this.flag) {
                        activity.timeSelectLayout.setVisibility(4);
                        activity.saveButton.setVisibility(0);
                    }
                    return;
                }
            case 2:
                {
                    CallbackHolder holder = (CallbackHolder) this.target;
                    holder.animating = false;
                    if (!this.flag) {
                        // Unlike cases 0 and 1, a false flag here makes the held view visible
                        // again.
                        ViewUtils.setVisibility(0, holder.view);
                    }
                    return;
                }
            case 3:
                {
                    InstallationTask task = (InstallationTask) this.target;
                    boolean forceRefresh = this.flag;
                    InstallationEntry entry;
                    // The entry is read while holding both the class-wide lock and a cross-process
                    // lock, which keeps this thread and other processes out of the read at once.
                    // The finally block releases the process lock even if the read throws; if
                    // acquire returns null, the read still goes ahead under the class-wide lock
                    // alone.
                    synchronized (InstallationTask.LOCK) {
                        AppState app = task.app;
                        app.ensureActive();
                        ProcessLock lock = ProcessLock.acquire(app.context);
                        try {
                            entry = task.store.read();
                        } finally {
                            if (lock != null) {
                                lock.release();
                            }
                        }
                    }
                    InstallationEntry updatedEntry;
                    try {
                        int status = entry.status;
                        // statuses 5 and 3 need a fresh registration
                        if (status == 5 || status == 3) {
                            updatedEntry = task.register(entry);
                        } else {
                            // Without a forced refresh, a token that has not expired ends the task
                            // here, and nothing is saved or notified.
                            if (!forceRefresh && !task.tokenChecker.isExpired(entry)) {
                                return;
                            }
                            updatedEntry = task.fetchToken(entry);
                        }
                    } catch (InstallationException e) {
                        // On failure the stored entry is left unchanged and only the error is
                        // reported.
                        task.notifyError(e);
                        return;
                    }
                    // The new entry is saved before listeners get the old and new entries, so they
                    // see a state that has already been stored.
                    task.saveEntry(updatedEntry);
                    task.updateListeners(entry, updatedEntry);
                    if (updatedEntry.status == 4) {
                        task.cacheId(updatedEntry.id);
                    }
                    int status = updatedEntry.status;
                    // Status 5 after the call still counts as failure. Statuses 1 and 2 report an
                    // IOException telling the caller to retry. Every other status notifies success
                    // with the updated entry.
                    if (status == 5) {
                        task.notifyError(new InstallationException());
                    } else if (status != 2 && status != 1) {
                        task.notifyUpdated(updatedEntry);
                    } else {
                        task.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                    return;
                }
            case 4:
                // Listeners are notified in list order. A listener that adds to or removes from
                // the list during this loop makes the ArrayList iterator throw
                // ConcurrentModificationException.
                for (Listener listener : (ArrayList<Listener>) ((DeviceControl) this.target).listeners) {
                    listener.onStateChanged(this.flag);
                }
                return;
            default:
                {
                    WifiTestActivity activity = (WifiTestActivity) ((DataCallback) this.target).activity;
                    // The pending timeout runnable is removed first so that it cannot fire after
                    // this result has been handled.
                    Runnable timeoutTask = activity.helper2;
                    if (timeoutTask != null) {
                        activity.handler.removeCallbacks(timeoutTask);
                    }
                    if (this.flag) {
                        WifiTestActivity.reportLog(XmLogBean.getXmLogBean(0, "WiFi\u6d4b\u8bd5", XmLogBean.log_step_wifi_test,
                                "WiFi step3 succeed"));
                        // showStep gets 1 for success and -1 for failure on step 2; the failure
                        // path stores errorMessage beforehand so that it is ready when the step is
                        // shown.
                        activity.showStep(2, 1);
                    } else {
                        WifiTestActivity.reportLog(XmLogBean.getXmLogBean(0, "WiFi\u6d4b\u8bd5", XmLogBean.log_step_wifi_test,
                                "WiFi step3 fail"));
                        activity.errorMessage = activity.getString(com.fenroto.xm_add_device.R.string.text_error_failed_connect_server);
                        activity.showStep(2, -1);
                    }
                    return;
                }
        }
    }

    /**
     * A shortcut for the installation branch with flag false, so an unexpired token is kept rather
     * than refreshed.
     */
    public MultiActionRunnable(InstallationTask target) {
        this.kind = 3;
        this.target = target;
        this.flag = false;
    }
}
