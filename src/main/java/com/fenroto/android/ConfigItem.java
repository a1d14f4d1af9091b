/*
 * Base type for a queued remote request. A subclass keeps the status code from construction and
 * runs its call against a ClientConnection, after checks for validity and required features. It
 * reports failure through setFailureResult or setUnexpectedFailure, and notifyListener passes a
 * TaskContext and a flag.
 */
package com.fenroto.android;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ConfigItem {
    public final int statusCode;

    public ConfigItem(int i) {
        this.statusCode = i;
    }

    public abstract void notifyListener(TaskContext taskContext, boolean z);

    public abstract void runRemoteCall(ClientConnection apiCallbacks) throws DeadObjectException;

    public abstract boolean isRequestValid(ClientConnection apiCallbacks);

    public abstract Feature[] getRequiredFeatures(ClientConnection apiCallbacks);

    public abstract void setFailureResult(Status status);

    public abstract void setUnexpectedFailure(RuntimeException runtimeException);

    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
     * the localized message. A DeadObjectException with message "gone" gives "DeadObjectException:
     * gone", and a null message appends the text "null".
     */
    public static Status fromRemoteException(RemoteException remoteException) {
        String simpleName = remoteException.getClass().getSimpleName();
        String localizedMessage = remoteException.getLocalizedMessage();
        StringBuilder sb = new StringBuilder();
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);
        return new Status(19, sb.toString());
    }
}
