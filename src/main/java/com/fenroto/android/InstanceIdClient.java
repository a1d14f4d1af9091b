/*
 * Declares the remote calls a measurement client makes for an app described by a zzq. They fetch
 * its instance id, send default event parameters, and list user properties filtered by origin and
 * name, or by app id. Each may throw RemoteException.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

/**
 * The measurement service as its client calls it: the app instance id, the default event
 * parameters and the user properties of an app.
 */
public interface InstanceIdClient {
    String fetchId(zzq appInfo) throws RemoteException;

    void sendEventParams(Bundle params, zzq appInfo) throws RemoteException;

    List<zzkw> getUserProperties(String origin, String name, boolean includeInternal, zzq appInfo) throws RemoteException;

    List<zzkw> getUserPropertiesForApp(String appId, String origin, String name, boolean includeInternal) throws RemoteException;
}
