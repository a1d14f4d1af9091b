/*
 * Runnable whose constructor picks one of three jobs, stored in type. Type 0 saves a Bitmap as
 * PNG, through MediaStore from API 29 on or as a file in a directory before that, and posts
 * success or failure runnables to the Activity's UI thread. Type 1 asks a connected
 * InstanceIdClient for user properties, copies String, Long and Double values into a Bundle and
 * hands that Bundle to a listener in a finally block. Type 2 fetches the same properties into an
 * AtomicReference while holding its lock, storing an empty list on failure, and then notifies a
 * thread waiting on it. The generic fields change meaning per type.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceHolder implements Runnable {
    /** The TopSnackbar passed to the holder constructor; null in the runnable forms. */
    public final TopSnackbar session;
    /**
     * 0, 1 or 2 select the branch in run; the TopSnackbar constructor stores -1.
     */
    public final int type;
    /**
     * Holds the Activity for type 0, the zzq metadata for type 1 and the AtomicReference for type
     * 2. path, name, payload and callback are reused the same way.
     */
    public final Object context;
    public final String path;
    /**
     * Always true for type 0. For types 1 and 2 it is passed as the boolean argument to
     * getUserProperties.
     */
    public final boolean scanMedia;
    public final String name;
    public final Object payload;
    public final Object callback;

    /**
     * Holds the TopSnackbar passed at construction; run() is not meant for this form.
     */
    public ServiceHolder(TopSnackbar session) {
        this.session = session;
        this.type = -1;
        this.context = null;
        this.path = null;
        this.scanMedia = false;
        this.name = null;
        this.payload = null;
        this.callback = null;
    }

    /**
     * Type 2: the result is published through atomicReference, with metadata kept in payload.
     */
    public ServiceHolder(RemoteClient instanceIdTask, AtomicReference atomicReference, String path, String name, zzq metadata, boolean scanMedia) {
        this.type = 2;
        this.session = null;
        this.callback = instanceIdTask;
        this.context = atomicReference;
        this.path = path;
        this.name = name;
        this.payload = metadata;
        this.scanMedia = scanMedia;
    }

    /**
     * Type 1: metadata is kept in context and the listener in payload, the reverse of type 2.
     */
    public ServiceHolder(RemoteClient instanceIdTask, String path, String name, zzq metadata, boolean scanMedia, BundleListener bundleListener) {
        this.type = 1;
        this.session = null;
        this.callback = instanceIdTask;
        this.path = path;
        this.name = name;
        this.context = metadata;
        this.scanMedia = scanMedia;
        this.payload = bundleListener;
    }

    /**
     * Type 0 always requests a media scan on the file-path route.
     */
    public ServiceHolder(Activity activity, String path, String name, Bitmap bitmap, Callback callback) {
        this.type = 0;
        this.session = null;
        this.context = activity;
        this.path = path;
        this.name = name;
        this.payload = bitmap;
        this.scanMedia = true;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                Bitmap bitmap = (Bitmap) this.payload;
                String fileName = this.name;
                String dirPath = this.path;
                Activity activity = (Activity) this.context;
                // API 29 and later write through MediaStore instead of a direct file path.
                if (sdkInt > 28) {
                    // The timestamp keeps names distinct: name "shot" at millis 12345 gives
                    // "shot12345.png".
                    String displayName = fileName + System.currentTimeMillis() + ".png";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", displayName);
                    contentValues.put("mime_type", "image/png");
                    // Only the last segment of dirPath is kept under DCIM, so
                    // "/sdcard/Pictures/App" becomes "DCIM/App".
                    int lastIndexOf = dirPath.lastIndexOf("/");
                    if (lastIndexOf == dirPath.length()) {
                        lastIndexOf = dirPath.substring(0, lastIndexOf - 1).lastIndexOf("/");
                    }
                    contentValues.put("relative_path", "DCIM/" + dirPath.substring(lastIndexOf + 1));
                    ContentResolver contentResolver = activity.getContentResolver();
                    // Uses the external images collection when storage is mounted, otherwise the
                    // internal one.
                    Uri contentUri = Environment.getExternalStorageState().equals("mounted") ? MediaStore.Images.Media.getContentUri("external") : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                    Uri uri = contentResolver.insert(contentUri, contentValues);
                    Callback callback = (Callback) this.callback;
                    // A null Uri means the row was not created; the callback learns of it on the
                    // UI thread, and nothing is written.
                    if (uri == null) {
                        activity.runOnUiThread(new DispatchRunnable2(8, callback));
                        return;
                    }
                    try {
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        // Success is reported with the new content Uri, again on the UI thread.
                        activity.runOnUiThread(new TaskRunnable(activity, uri, callback, 1, false));
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new DispatchRunnable(4, callback, e, false));
                        return;
                    }
                }
                // Before API 29 the directory is reused if present or created. createTempFile adds
                // generated characters between the name and ".png".
                File file = new File(dirPath);
                if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
                    try {
                        File imageFile = File.createTempFile(fileName, ".png", file);
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // Scans the single saved path so the image is picked up by the media
                        // store.
                        if (this.scanMedia) {
                            String[] paths = new String[1];
                            File[] files = new File[1];
                            files[0] = imageFile;
                            int length = files.length;
                            int i = 0;
                            while (i < length) {
                                paths[i] = files[i].getAbsolutePath();
                                i++;
                            }
                            MediaScannerConnection.scanFile(activity.getApplicationContext(), paths, null, null);
                        }
                        // Success and failure of the file route are dispatched with this holder
                        // plus the file or the exception.
                        activity.runOnUiThread(new DispatchRunnable(2, this, imageFile));
                        return;
                    } catch (IOException e) {
                        activity.runOnUiThread(new DispatchRunnable(3, this, e));
                        return;
                    }
                }
                // Reached only when the directory neither exists nor can be created.
                activity.runOnUiThread(new DispatchRunnable2(7, this));
                return;
            }
            case 1: {
                zzq metadata = (zzq) this.context;
                String origin = this.path;
                BundleListener bundleListener = (BundleListener) this.payload;
                RemoteClient instanceIdTask = (RemoteClient) this.callback;
                // Starts empty, so every path that does not reach the assignment below still
                // delivers an empty Bundle.
                Bundle bundle = new Bundle();
                try {
                    InstanceIdClient instanceIdClient = instanceIdTask.client;
                    MeasurementHost measurementHost = (MeasurementHost) instanceIdTask.host;
                    // Without a connected client the branch logs and returns; the finally block
                    // still sends the empty Bundle.
                    if (instanceIdClient == null) {
                        DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                        MeasurementHost.checkDiagnostics(diagnosticsHelper);
                        diagnosticsHelper.errorLog.log(origin, "Failed to get user properties; not connected to service", this.name);
                        return;
                    }
                    FileUtils.checkNotNull(metadata);
                    List<zzkw> properties = instanceIdClient.getUserProperties(origin, this.name, this.scanMedia, metadata);
                    Bundle bundle2 = new Bundle();
                    if (properties != null) {
                        // Each value is tried as String, then Long, then Double; values of any
                        // other type are left out of the Bundle.
                        for (zzkw property : properties) {
                            String stringValue = property.value instanceof String ? (String) property.value : null;
                            String key = property.name;
                            if (stringValue != null) {
                                bundle2.putString(key, stringValue);
                            } else {
                                Long longValue = property.value instanceof Long ? (Long) property.value : null;
                                if (longValue != null) {
                                    bundle2.putLong(key, longValue.longValue());
                                } else {
                                    Double doubleValue = property.value instanceof Double ? (Double) property.value : null;
                                    if (doubleValue != null) {
                                        bundle2.putDouble(key, doubleValue.doubleValue());
                                    }
                                }
                            }
                        }
                    }
                    // Replaced only after the whole list is converted.
                    bundle = bundle2;
                    instanceIdTask.notifyDone();
                } catch (RemoteException e) {
                    DiagnosticsHelper diagnosticsHelper = ((MeasurementHost) instanceIdTask.host).diagnostics;
                    MeasurementHost.checkDiagnostics(diagnosticsHelper);
                    diagnosticsHelper.errorLog.log(origin, "Failed to get user properties; remote exception", e);
                } finally {
                    MeasurementHost measurementHost = (MeasurementHost) instanceIdTask.host;
                    EventDispatcher2 eventDispatcher2 = measurementHost.eventDispatcher;
                    MeasurementHost.checkDispatcher(eventDispatcher2);
                    // Because this sits in finally, the listener receives one Bundle on every
                    // exit: success, not connected, or RemoteException.
                    eventDispatcher2.sendBundle(bundleListener, bundle);
                }
                return;
            }
            default: {
                AtomicReference atomicReference = (AtomicReference) this.context;
                // Holding the reference's monitor is required for notify() in the finally block;
                // the waiting thread synchronizes on the same object.
                synchronized (atomicReference) {
                    try {
                        RemoteClient instanceIdTask = (RemoteClient) this.callback;
                        InstanceIdClient instanceIdClient = instanceIdTask.client;
                        if (instanceIdClient == null) {
                            MeasurementHost measurementHost = (MeasurementHost) instanceIdTask.host;
                            DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                            MeasurementHost.checkDiagnostics(diagnosticsHelper);
                            // An empty list is stored, so the waiter never wakes to a missing
                            // result on this path.
                            diagnosticsHelper.errorLog.logDetail("(legacy) Failed to get user properties; not connected to service", null, this.path, this.name);
                            ((AtomicReference) this.context).set(Collections.emptyList());
                        } else {
                            // TextUtils.isEmpty(null) is true, so properties are fetched with the
                            // zzq metadata from payload.
                            if (TextUtils.isEmpty(null)) {
                                FileUtils.checkNotNull((zzq) this.payload);
                                ((AtomicReference) this.context).set(instanceIdClient.getUserProperties(this.path, this.name, this.scanMedia, (zzq) this.payload));
                            } else {
                                ((AtomicReference) this.context).set(instanceIdClient.getUserPropertiesForApp(null, this.path, this.name, this.scanMedia));
                            }
                            ((RemoteClient) this.callback).notifyDone();
                        }
                    } catch (RemoteException e) {
                        // A remote failure is logged and also leaves an empty list for the waiter.
                        MeasurementHost measurementHost = (MeasurementHost) ((RemoteClient) this.callback).host;
                        DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                        MeasurementHost.checkDiagnostics(diagnosticsHelper);
                        diagnosticsHelper.errorLog.logDetail("(legacy) Failed to get user properties; remote exception", null, this.path, e);
                        ((AtomicReference) this.context).set(Collections.emptyList());
                    } finally {
                        ((AtomicReference) this.context).notify();
                    }
                }
                return;
            }
        }
    }
}
