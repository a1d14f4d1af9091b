/*
 * Declares the remote calls that the activity lifecycle hooks forward to the measurement service.
 * Each call carries the activity wrapped as a Certificate, and most also carry a timestamp.
 * Callers must handle RemoteException on every call. Results that come back later, namely the
 * saved state and the user-property limit, arrive through a BundleReceiver.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The measurement service's calls used by the app's activity hooks; objects travel wrapped in
 * CertificateBytes.
 */
public interface MeasurementApi {
    void logHealthData(int level, String message, Certificate first, Certificate second, Certificate third) throws RemoteException;

    void getMaxUserProperties(String appId, BundleReceiver callback) throws RemoteException;

    void onActivityCreated(Certificate activity, Bundle savedState, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(Certificate activity, BundleReceiver callback, long timestamp) throws RemoteException;

    void onActivityStarted(Certificate activity, long timestamp) throws RemoteException;

    void onActivityResumed(Certificate activity, long timestamp) throws RemoteException;

    void onActivityPaused(Certificate activity, long timestamp) throws RemoteException;

    void onActivityStopped(Certificate activity, long timestamp) throws RemoteException;

    void onActivityDestroyed(Certificate activity, long timestamp) throws RemoteException;
}
