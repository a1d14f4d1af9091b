/*
 * Bundles many unrelated background jobs into one Runnable whose run method switches on taskId and
 * casts the untyped fields target, primary and secondary to whatever types the selected branch
 * expects. Some branches work on the UI: initializing an AlbumModel, resolving a picked Uri to a
 * File, refreshing a countdown tips banner, stepping an app bar fling, and loading a puzzle
 * bitmap. Others send a report after a backoff delay or run measurement steps such as saving
 * default event parameters, storing properties and attributes, filtering and transforming events,
 * an HTTP fetch, and fetching the app instance id. Callers must place objects in exactly the
 * fields the chosen branch reads. Several branches pass results on through another thread or
 * monitor: runOnUiThread, the host task queue, an AtomicReference monitor, or a dispatcher
 * callback.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.material.appbar.AppBarLayout;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.fenroto.android.widget.EventPlanTipsView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that performs one of several tasks, selected by {@code taskId},
 * on the objects it was created with.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch in run; values 0 to 15 have their own case and any other value
     * falls to the default branch, which sends an "_err" event.
     */
    public final int taskId;
    /**
     * primary and secondary are not final because branch 2 caches its lazily loaded format strings
     * in them between runs.
     */
    public Object primary;
    public Object secondary;
    /**
     * The object the chosen branch acts on; its expected type differs for each taskId.
     */
    public final Object target;

    /**
     * Argument order here is target, primary, secondary; the five-argument constructor below takes
     * primary, secondary, target instead, so check which one a caller uses before reading a
     * branch.
     */
    public TaskRunnable(Object target, Object primary, Object secondary, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.primary = primary;
        this.secondary = secondary;
    }
    public TaskRunnable(Object primary, Object secondary, Object target, int taskId, boolean flag) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.target = target;
    }
    /**
     * Builds the HTTP fetch of branch 11: the URL goes to primary, the request to secondary (its
     * host supplies the task queue) and the listener to target; appId must be non-empty.
     */
    public TaskRunnable(UploadRequest uploadRequest, String appId, URL url, UploadListener listener) {
        this.taskId = 11;
        this.secondary = uploadRequest;
        FileUtils.requireNonEmpty(appId);
        this.primary = url;
        this.target = listener;
    }
    /**
     * Builds the tips banner task of branch 2 with primary and secondary left null; that branch
     * fills them with format strings on first use.
     */
    public TaskRunnable(EventPlanTipsView eventPlanTipsView) {
        this.taskId = 2;
        this.target = eventPlanTipsView;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Initializes the album model with the context, printing and swallowing any failure,
            // then, if a listener was given, posts DispatchRunnable2 with code 10 to the
            // listener's EasyPhotosActivity UI thread; the post happens whether or not
            // initialization threw.
            case 0: {
                AlbumModel albumModel = (AlbumModel) this.target;
                try {
                    AlbumModel.initialize(albumModel, (Context) this.primary);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DelegateListener delegateListener = (DelegateListener) this.secondary;
                if (delegateListener != null) {
                    delegateListener.getClass();
                    ((EasyPhotosActivity) delegateListener.activity).runOnUiThread(new DispatchRunnable2(10, delegateListener));
                    return;
                }
                return;
            }
            // Resolves a picked Uri to a filesystem path. Document Uris are handled by provider
            // authority, other content Uris go to the data column query, and file Uris give their
            // path directly.
            case 1: {
                Context context = (Activity) this.primary;
                Uri uri = (Uri) this.secondary;
                int sdkInt = Build.VERSION.SDK_INT;
                Uri contentUri = null;
                String path = null;
                boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
                if (isDocumentUri) {
                    String authority = uri.getAuthority();
                    if ("com.android.externalstorage.documents".equals(authority)) {
                        // Document ids have the form type:rest, e.g. "primary:DCIM/a.jpg" splits
                        // into ["primary", "DCIM/a.jpg"]; only the primary volume is mapped, to
                        // the external storage directory plus "/DCIM/a.jpg" before API 29 and to
                        // the app's Pictures directory plus the rest from API 29 on.
                        String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(idParts[0])) {
                            if (sdkInt < 29) {
                                path = Environment.getExternalStorageDirectory() + "/" + idParts[1];
                            } else {
                                path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + idParts[1];
                            }
                        }
                    } else if ("com.android.providers.downloads.documents".equals(authority)) {
                        // Download document ids are parsed as a long and appended to the public
                        // downloads Uri; an id that is not numeric makes Long.valueOf throw
                        // NumberFormatException.
                        path = AppConfig.getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
                    } else if ("com.android.providers.media.documents".equals(authority)) {
                        // For "image:42" this picks the external Images table and queries it with
                        // "_id=?" bound to "42"; a type other than image, video or audio leaves
                        // contentUri null.
                        String[] mediaIdParts = DocumentsContract.getDocumentId(uri).split(":");
                        String mediaType = mediaIdParts[0];
                        if ("image".equals(mediaType)) {
                            contentUri = MediaStore.Images.Media.getContentUri("external");
                        } else if ("video".equals(mediaType)) {
                            contentUri = MediaStore.Video.Media.getContentUri("external");
                        } else if ("audio".equals(mediaType)) {
                            contentUri = MediaStore.Audio.Media.getContentUri("external");
                        }
                        path = AppConfig.getDataColumn(context, contentUri, "_id=?", new String[]{mediaIdParts[1]});
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        // For this authority the path is taken from the Uri's last path segment
                        // instead of a query.
                        path = uri.getLastPathSegment();
                    } else {
                        path = AppConfig.getDataColumn(context, uri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                }
                Callback callback = (Callback) this.target;
                // When no path could be resolved, the puzzle activity finishes with result code
                // -1, which is Activity.RESULT_OK, and no file is passed on.
                if (path == null) {
                    Activity activity = (PuzzleActivity) callback.target;
                    activity.setResult(-1);
                    activity.finish();
                    return;
                } else {
                    File file = new File(path);
                    callback.finishWithFile(file);
                    return;
                }
            }
            // Refreshes the banner only while shown is set, using the shortest remaining time in
            // milliseconds; zero, negative, or at least three days (259200000 ms) hides it.
            case 2: {
                EventPlanTipsView eventPlanTipsView = (EventPlanTipsView) this.target;
                if (eventPlanTipsView.shown) {
                    eventPlanTipsView.timestamp = DeviceManager2.getInstance().getShortestExperienceRemaining();
                    if (eventPlanTipsView.timestamp <= 0 || eventPlanTipsView.timestamp >= 259200000) {
                        eventPlanTipsView.setVisibility(View.GONE);
                        return;
                    } else if (eventPlanTipsView.timestamp < 86400000) {
                        // The late-game format string is loaded once and kept in secondary so
                        // later runs reuse it.
                        if (((String) this.secondary) == null) {
                            this.secondary = eventPlanTipsView.getContext().getString(R.string.mp_competitive_tips_late_game_format);
                        }
                        String remaining = ClickThrottle.formatDuration(eventPlanTipsView.timestamp - 1000, "HH:mm:ss");
                        eventPlanTipsView.tipsText.setText(String.format((String) this.secondary, remaining));
                        eventPlanTipsView.handler.postDelayed(eventPlanTipsView.dismissTask, 1000L);
                        eventPlanTipsView.closeIcon.setVisibility(View.GONE);
                        return;
                    } else {
                        // From one day up to three days the whole number of days is shown, e.g.
                        // 216000000 ms divides to 2; dismissTask is reposted after 600000 ms (ten
                        // minutes) and the close icon is shown.
                        if (((String) this.primary) == null) {
                            this.primary = eventPlanTipsView.getContext().getString(R.string.mp_competitive_tips_early_game_format);
                        }
                        eventPlanTipsView.tipsText.setText(String.format((String) this.primary, Integer.valueOf((int) (eventPlanTipsView.timestamp / 86400000))));
                        eventPlanTipsView.handler.postDelayed(eventPlanTipsView.dismissTask, 600000L);
                        eventPlanTipsView.closeIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            // Advances one frame of the header fling: while the scroller is still running, the
            // header offset is set to the scroller's current y with no bounds, and the task
            // reposts itself.
            case 3: {
                View view = (View) this.secondary;
                if (view != null) {
                    ScrollingHeaderBehavior headerBehavior = (ScrollingHeaderBehavior) this.target;
                    OverScroller overScroller = headerBehavior.scroller;
                    if (overScroller != null) {
                        boolean computeScrollOffset = overScroller.computeScrollOffset();
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.primary;
                        if (computeScrollOffset) {
                            headerBehavior.updateOffset(coordinatorLayout, view, headerBehavior.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                            // Reposting this same instance keeps the fling going frame by frame
                            // until computeScrollOffset returns false.
                            ViewCompat.postOnAnimation(view, this);
                            return;
                        }
                        AppBarLayout abl = (AppBarLayout) view;
                        // The fling has ended. A bar that lifts on scroll is lifted while it is
                        // scrolled away from its rest position.
                        if (abl.isLiftOnScroll()) {
                            abl.setLifted(headerBehavior.getTopAndBottomOffset() < 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Loads the puzzle bitmap through PuzzleActivity.z0 on the current thread and hands it
            // to the UI thread in a DispatchRunnable with code 16.
            case 4: {
                String imagePath = (String) this.primary;
                Uri imageUri = (Uri) this.secondary;
                PuzzleActivity puzzleActivity = (PuzzleActivity) this.target;
                Bitmap bitmap = PuzzleActivity.z0(puzzleActivity, imagePath, imageUri);
                puzzleActivity.runOnUiThread(new DispatchRunnable(16, this, bitmap));
                return;
            }
            // Sends the report, resets the per-period sent counter, then blocks this thread for a
            // backoff delay before returning.
            case 5: {
                ReportScheduler reportScheduler = (ReportScheduler) this.target;
                ReportData reportData = (ReportData) this.primary;
                reportScheduler.scheduleReport(reportData, (TaskSourceHolder) this.secondary);
                ((AtomicInteger) reportScheduler.counters.reportsSentThisPeriod).set(0);
                // The delay is 60000 ms divided by baseDelay, multiplied by multiplier to the
                // power of attempt, and capped at 3600000 ms (one hour). For example, baseDelay 1,
                // multiplier 2 and attempt 3 give 60000 × 8 = 480000 ms, logged as "480.00 s".
                double delay = 60000.0 / reportScheduler.baseDelay;
                double attempt = reportScheduler.attempt();
                double delayAfter = Math.min(3600000.0D, Math.pow(reportScheduler.multiplier, attempt) * delay);
                String strFormat = String.format(Locale.US, "%.2f", Double.valueOf(delayAfter / 1000.0d));
                StringBuilder sb = new StringBuilder();
                sb.append("Delay for: ");
                sb.append(strFormat);
                sb.append(" s for report: ");
                sb.append(reportData.reportId);
                String string = sb.toString();
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", string, null);
                }
                try {
                    // An interrupt just ends the wait early; the branch returns either way.
                    Thread.sleep((long) delayAfter);
                    return;
                } catch (InterruptedException unused) {
                    return;
                }
            }
            // Saves default event parameters for the app id in secondary: the bundle in target is
            // cleaned, serialized and written to the default_event_params table.
            case 6: {
                ConfigManager configManager = ((EventTaskHandler) this.primary).database.config;
                AppDatabase.requireNonNull(configManager);
                configManager.ensureLoaded();
                configManager.ensureInitialized();
                String appId = (String) this.secondary;
                FileUtils.requireNonEmpty(appId);
                FileUtils.requireNonEmpty("dep");
                TextUtils.isEmpty("");
                Bundle bundle = (Bundle) this.target;
                MeasurementHost measurementHost = (MeasurementHost) configManager.host;
                zzau eventParams;
                if (bundle != null && !bundle.isEmpty()) {
                    // Works on a copy so entries can be removed through the iterator without
                    // touching the caller's bundle. Null names, and values that sanitize to null,
                    // are dropped with a log; other values are written back through putParam.
                    Bundle paramsCopy = new Bundle(bundle);
                    Iterator<String> it = paramsCopy.keySet().iterator();
                    while (it.hasNext()) {
                        String paramName = it.next();
                        if (paramName == null) {
                            DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                            MeasurementHost.requireComponent(diagnosticsHelper);
                            diagnosticsHelper.errorLog.log("Param name can't be null");
                            it.remove();
                        } else {
                            EventDispatcher2 eventDispatcher = measurementHost.dispatcher;
                            MeasurementHost.requireInitialized(eventDispatcher);
                            Object sanitizedValue = eventDispatcher.sanitizeParamValue(paramsCopy.get(paramName), paramName);
                            if (sanitizedValue == null) {
                                DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                                MeasurementHost.requireComponent(diagnosticsHelper);
                                String sanitizedName = measurementHost.dispatcher.sanitizeParamName(paramName);
                                diagnosticsHelper.warnLog.logValue(sanitizedName, "Param value can't be null");
                                it.remove();
                            } else {
                                EventDispatcher2 paramDispatcher = measurementHost.dispatcher;
                                MeasurementHost.requireInitialized(paramDispatcher);
                                paramDispatcher.putParam(sanitizedValue, paramName, paramsCopy);
                            }
                        }
                    }
                    eventParams = new zzau(paramsCopy);
                } else {
                    // A null or empty bundle still yields an empty parameter set, so a row is
                    // written either way.
                    eventParams = new zzau(new Bundle());
                }
                Uploader uploader = configManager.database.uploader;
                AppDatabase.requireNonNull(uploader);
                EventParamsBuilder paramsBuilder = EventParamsMessage.newBuilder();
                // Each remaining parameter becomes one named entry filled by the uploader from its
                // value; the built message is serialized to bytes and its length is logged.
                paramsBuilder.clear();
                EventParamsMessage.setField(0L, (EventParamsMessage) paramsBuilder.message);
                BaseBundle paramBundle = eventParams.a;
                for (String paramKey : paramBundle.keySet()) {
                    EventParamsWriter paramWriter = EventMessage.newBuilder();
                    paramWriter.setName(paramKey);
                    Object paramValue = paramBundle.get(paramKey);
                    FileUtils.requireNonNull(paramValue);
                    uploader.sendEventParams(paramWriter, paramValue);
                    paramsBuilder.addParam(paramWriter);
                }
                byte[] byteArray = ((EventParamsMessage) paramsBuilder.build()).toByteArray();
                DiagnosticsHelper diagnostics = measurementHost.diagnostics;
                MeasurementHost.requireComponent(diagnostics);
                String sanitizedAppId = measurementHost.dispatcher.sanitizeAppId(appId);
                Integer dataSize = Integer.valueOf(byteArray.length);
                diagnostics.debugLog.logValues(sanitizedAppId, "Saving default event parameters, appId, data size", dataSize);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", byteArray);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // collides under the table's constraints is replaced; a -1 result and an
                    // SQLiteException are both only logged.
                    if (configManager.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        MeasurementHost.requireComponent(diagnostics);
                        diagnostics.errorLog.logValue(DiagnosticsHelper.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
                        return;
                    }
                    return;
                } catch (SQLiteException e) {
                    MeasurementHost.requireComponent(diagnostics);
                    TextHolder wrappedAppId = DiagnosticsHelper.wrapAppId(appId);
                    diagnostics.errorLog.logValues(wrappedAppId, "Error storing default event parameters. appId", e);
                    return;
                }
            }
            // After checking the database is initialized, stores the conditional property when
            // c.E() returns null and otherwise passes it to updateEvent.
            case 7: {
                EventTaskHandler eventTaskHandler = (EventTaskHandler) this.target;
                AppDatabase appDatabase = eventTaskHandler.database;
                appDatabase.checkInitialized();
                zzac conditionalProperty = (zzac) this.primary;
                if (conditionalProperty.c.E() == null) {
                    appDatabase.storeConditional(conditionalProperty, (zzq) this.secondary);
                } else {
                    appDatabase.updateEvent(conditionalProperty, (zzq) this.secondary);
                }
                return;
            }
            case 8: {
                EventTaskHandler eventTaskHandler = (EventTaskHandler) this.target;
                eventTaskHandler.getClass();
                zzaw event = (zzaw) this.primary;
                AppDatabase appDatabase = eventTaskHandler.database;
                // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API"
                // is logged as filtered and renamed to "_cmpx", keeping its params, origin and
                // timestamp.
                if ("_cmp".equals(event.a)) {
                    zzau eventParams = event.b;
                    if (eventParams != null && eventParams.a.size() != 0) {
                        String campaignSource = eventParams.a.getString("_cis");
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                            appDatabase.logger().verbose.logValue(event.toString(), "Event has been filtered ");
                            String origin = event.c;
                            long timestamp = event.d;
                            zzau params = event.b;
                            event = new zzaw("_cmpx", params, origin, timestamp);
                        }
                    }
                }
                String eventName = event.a;
                Client client = appDatabase.client;
                Uploader uploader = appDatabase.uploader;
                AppDatabase.requireNonNull(client);
                zzq appInfo = (zzq) this.secondary;
                String configAppId = appInfo.a;
                // The EES path runs only when appInfo.a is non-empty and maps to a non-empty
                // config holder; otherwise the event is dispatched unchanged at the end.
                if (!TextUtils.isEmpty(configAppId)) {
                    EventConfigHolder eventConfigHolder = (EventConfigHolder) client.configs.get(configAppId);
                    if (eventConfigHolder != null && eventConfigHolder.size() != 0) {
                        String appId = appInfo.a;
                        appDatabase.logger().debugLog.logValue(appId, "EES config found for");
                        Client eventClient = appDatabase.client;
                        AppDatabase.requireNonNull(eventClient);
                        EventConfig eventConfig = null;
                        if (!TextUtils.isEmpty(appId)) {
                            eventConfig = (EventConfig) eventClient.eventConfigs.get(appId);
                        }
                        // Without a loaded event config the event is dispatched unchanged.
                        if (eventConfig == null) {
                            appDatabase.logger().debugLog.logValue(appId, "EES not loaded for");
                            eventTaskHandler.dispatch(event, appInfo);
                            return;
                        }
                        TransformResult transformResult = null;
                        boolean applied = false;
                        try {
                            transformResult = eventConfig.result;
                            AppDatabase.requireNonNull(uploader);
                            HashMap paramMap = Uploader.toMap(event.b.E(), true);
                            // The config sees the name found by HostPreferencesNames.lookup, or
                            // the original name when none is found, with the parameters converted
                            // to a map.
                            String mappedName = HostPreferencesNames.lookup(eventName, HostPreferencesNames.sourceNames, HostPreferencesNames.targetNames);
                            String entryName = mappedName == null ? eventName : mappedName;
                            applied = eventConfig.apply(new EventEntry(entryName, event.d, paramMap));
                        } catch (EventConfigException e) {
                            appDatabase.logger().errorLog.logValues(appInfo.b, "EES error. appId, eventName", eventName);
                        }
                        // Every path dispatches the triggering event once: unchanged when the
                        // config was not applied or left it unedited, and as the edited entry
                        // otherwise. Events the config created are dispatched after it in list
                        // order.
                        if (!applied) {
                            appDatabase.logger().debugLog.logValue(eventName, "EES was not applied to event");
                            eventTaskHandler.dispatch(event, appInfo);
                            return;
                        }
                        if (!((EventEntry) transformResult.current).equals((EventEntry) transformResult.original)) {
                            appDatabase.logger().debugLog.logValue(eventName, "EES edited event");
                            AppDatabase.requireNonNull(uploader);
                            eventTaskHandler.dispatch(Uploader.toEvent((EventEntry) transformResult.current), appInfo);
                        } else {
                            eventTaskHandler.dispatch(event, appInfo);
                        }
                        if (!((ArrayList) transformResult.createdEvents).isEmpty()) {
                            for (EventEntry createdEvent : (ArrayList<EventEntry>) transformResult.createdEvents) {
                                appDatabase.logger().debugLog.logValue(createdEvent.name, "EES logging created event");
                                AppDatabase.requireNonNull(uploader);
                                eventTaskHandler.dispatch(Uploader.toEvent(createdEvent), appInfo);
                            }
                            return;
                        }
                        return;
                    }
                }
                eventTaskHandler.dispatch(event, appInfo);
                return;
            }
            // Sends the event for the app id after checking that the database is initialized.
            case 9: {
                EventTaskHandler eventTaskHandler = (EventTaskHandler) this.target;
                eventTaskHandler.database.checkInitialized();
                zzaw event = (zzaw) this.primary;
                String appId = (String) this.secondary;
                eventTaskHandler.database.sendEvent(event, appId);
                return;
            }
            // Inserts the user attribute when E() returns null; otherwise it is updated.
            case 10: {
                EventTaskHandler eventTaskHandler = (EventTaskHandler) this.target;
                eventTaskHandler.database.checkInitialized();
                zzkw userAttribute = (zzkw) this.primary;
                if (userAttribute.E() == null) {
                    eventTaskHandler.database.insertUserAttr(userAttribute, (zzq) this.secondary);
                } else {
                    eventTaskHandler.database.updateUserAttr(userAttribute, (zzq) this.secondary);
                }
                return;
            }
            // Fetches the URL with caches off, a 60 s connect timeout, a 61 s read timeout and no
            // redirect following, reads the whole body into memory, and reports the outcome
            // through deliverHttpResult.
            case 11: {
                UploadRequest uploadRequest = (UploadRequest) this.secondary;
                MeasurementHost measurementHost = (MeasurementHost) uploadRequest.host;
                MeasurementHost connectionHost = (MeasurementHost) uploadRequest.host;
                TaskQueue taskQueue = measurementHost.scheduler;
                MeasurementHost.requireComponent(taskQueue);
                taskQueue.checkOnThread();
                HttpURLConnection httpURLConnection = null;
                int responseCode = 0;
                Map<String, List<String>> headerFields = null;
                byte[] responseBody;
                try {
                    URLConnection urlConnection = ((URL) this.primary).openConnection();
                    // A connection that is not HTTP becomes an IOException, so it takes the
                    // ordinary failure path.
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection openedConnection = (HttpURLConnection) urlConnection;
                    openedConnection.setDefaultUseCaches(false);
                    connectionHost.getClass();
                    openedConnection.setConnectTimeout(60000);
                    connectionHost.getClass();
                    openedConnection.setReadTimeout(61000);
                    openedConnection.setInstanceFollowRedirects(false);
                    openedConnection.setDoInput(true);
                    httpURLConnection = openedConnection;
                    // getResponseCode performs the request; if it fails, responseCode and
                    // headerFields stay 0 and null, and those are the values the failure report
                    // carries.
                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    InputStream inputStream = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        inputStream = httpURLConnection.getInputStream();
                        // Reads in 1024-byte chunks until read returns 0 or -1 at end of stream.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            } else {
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                        }
                        responseBody = byteArrayOutputStream.toByteArray();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } catch (IOException e) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    deliverHttpResult(responseCode, e, null, headerFields);
                    return;
                } catch (Throwable t) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    deliverHttpResult(responseCode, null, null, headerFields);
                    throw t;
                }
                // On success the connection is closed and the full body is delivered with the
                // status code and headers.
                httpURLConnection.disconnect();
                deliverHttpResult(responseCode, null, responseBody, headerFields);
                return;
            }
            // Fetches the app instance id and publishes it through the AtomicReference in primary.
            // The work holds that reference's monitor, and notify in finally wakes a thread
            // waiting on it whatever the outcome.
            case 12: {
                AtomicReference atomicReference = (AtomicReference) this.primary;
                synchronized (atomicReference) {
                    try {
                        MeasurementHost.requireInitialized(((MeasurementHost) ((RemoteClient) this.target).host).preferences);
                        // When analytics storage consent is granted and a client is present, the
                        // fetched id is stored in the reference and, if non-null, cached in the
                        // event sink and preferences before notifyDone.
                        if (((MeasurementHost) ((RemoteClient) this.target).host).preferences.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            RemoteClient remoteClient = (RemoteClient) this.target;
                            InstanceIdClient instanceIdClient = remoteClient.client;
                            if (instanceIdClient == null) {
                                DiagnosticsHelper diagnostics = ((MeasurementHost) remoteClient.host).diagnostics;
                                MeasurementHost.requireComponent(diagnostics);
                                diagnostics.errorLog.log("Failed to get app instance id");
                            } else {
                                FileUtils.requireNonNull((zzq) this.secondary);
                                ((AtomicReference) this.primary).set(instanceIdClient.fetchId((zzq) this.secondary));
                                String instanceId = (String) ((AtomicReference) this.primary).get();
                                if (instanceId != null) {
                                    MeasurementHost host = (MeasurementHost) ((RemoteClient) this.target).host;
                                    MeasurementHost.requireCreated(host.eventSink);
                                    host.eventSink.instanceIdRef.set(instanceId);
                                    MeasurementHost.requireInitialized(host.preferences);
                                    host.preferences.instanceId.set(instanceId);
                                }
                                ((RemoteClient) this.target).notifyDone();
                            }
                        } else {
                            // Without consent, the id is cleared in the event sink, the
                            // preferences and the reference.
                            MeasurementHost host = (MeasurementHost) ((RemoteClient) this.target).host;
                            MeasurementHost.requireComponent(host.diagnostics);
                            host.diagnostics.infoLog.log("Analytics storage consent denied; will not get app instance id");
                            MeasurementHost.requireCreated(host.eventSink);
                            host.eventSink.instanceIdRef.set(null);
                            MeasurementHost.requireInitialized(host.preferences);
                            host.preferences.instanceId.set(null);
                            ((AtomicReference) this.primary).set(null);
                        }
                    } catch (RemoteException e) {
                        // On a RemoteException the reference keeps its earlier value and only the
                        // error is logged.
                        DiagnosticsHelper diagnostics = ((MeasurementHost) ((RemoteClient) this.target).host).diagnostics;
                        MeasurementHost.requireComponent(diagnostics);
                        diagnostics.errorLog.logValue(e, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference) this.primary).notify();
                    }
                }
                return;
            }
            // Uses the same consent and fetch logic as branch 12, but the result goes to a
            // BundleListener instead of a shared reference.
            case 13:
                fetchAppInstanceId();
                return;
            // Sends the default event parameters bundle to the remote service for appInfo; when no
            // client is bound, or the call throws RemoteException, it logs instead.
            case 14: {
                zzq appInfo = (zzq) this.primary;
                RemoteClient remoteClient = (RemoteClient) this.target;
                InstanceIdClient instanceIdClient = remoteClient.client;
                MeasurementHost host = (MeasurementHost) remoteClient.host;
                if (instanceIdClient == null) {
                    DiagnosticsHelper diagnostics = host.diagnostics;
                    MeasurementHost.requireComponent(diagnostics);
                    diagnostics.errorLog.log("Failed to send default event parameters to service");
                } else {
                    try {
                        FileUtils.requireNonNull(appInfo);
                        instanceIdClient.sendEventParams((Bundle) this.secondary, appInfo);
                    } catch (RemoteException e) {
                        DiagnosticsHelper diagnostics = host.diagnostics;
                        MeasurementHost.requireComponent(diagnostics);
                        diagnostics.errorLog.logValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            // Logs that the last upload request was processed and reports the job finished,
            // passing the JobParameters in target to the listener's context cast to UploadJob.
            case 15: {
                CalendarChangeListener calendarChangeListener = (CalendarChangeListener) this.primary;
                calendarChangeListener.getClass();
                ((DiagnosticsHelper) this.secondary).debugLog.log("AppMeasurementJobService processed last upload request.");
                ((UploadJob) ((Context) calendarChangeListener.context)).onJobFinished((JobParameters) this.target);
                return;
            }
            // Builds an "_err" event with origin "auto", the bundle in secondary and the current
            // wall-clock time, then sends it for the app id in primary.
            default: {
                CallbackAdapter eventWrapper = (CallbackAdapter) this.target;
                EventDispatcher2 dispatcher = ((AppDatabase) eventWrapper.target).getPrivacy();
                AppDatabase appDatabase = (AppDatabase) eventWrapper.target;
                appDatabase.getClock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                zzaw errorEvent = dispatcher.createEvent("_err", (Bundle) this.secondary, "auto", currentTimeMillis, false);
                FileUtils.requireNonNull(errorEvent);
                appDatabase.sendEvent(errorEvent, (String) this.primary);
                return;
            }
        }
    }

    /**
     * Hands the HTTP outcome to the host's task queue as an HttpResultCallback, so the listener
     * runs there. Branch 11 passes the exception on I/O failure, the body on success, and neither
     * on any other failure.
     */
    public void deliverHttpResult(int responseCode, IOException ioEx, byte[] body, Map headers) {
        UploadRequest uploadRequest = (UploadRequest) this.secondary;
        TaskQueue taskQueue = ((MeasurementHost) uploadRequest.host).scheduler;
        MeasurementHost.requireComponent(taskQueue);
        taskQueue.submit(new HttpResultCallback(this, responseCode, ioEx, body, headers));
    }
    /**
     * Runs the instance id fetch of branch 13. appInstanceId stays null when consent is denied, no
     * client is bound, or the remote call fails; the finally block passes whatever value it ends
     * with to dispatcher.complete along with the listener.
     */
    private void fetchAppInstanceId() {
        zzq appInfo = (zzq) this.primary;
        BundleListener bundleListener = (BundleListener) this.secondary;
        RemoteClient remoteClient = (RemoteClient) this.target;
        String appInstanceId = null;
        try {
            MeasurementHost.requireInitialized(((MeasurementHost) remoteClient.host).preferences);
            boolean granted = ((MeasurementHost) remoteClient.host).preferences.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE);
            MeasurementHost host = (MeasurementHost) remoteClient.host;
            if (granted) {
                InstanceIdClient instanceIdClient = remoteClient.client;
                if (instanceIdClient == null) {
                    MeasurementHost.requireComponent(host.diagnostics);
                    host.diagnostics.errorLog.log("Failed to get app instance id");
                } else {
                    FileUtils.requireNonNull(appInfo);
                    appInstanceId = instanceIdClient.fetchId(appInfo);
                    if (appInstanceId != null) {
                        MeasurementHost.requireCreated(host.eventSink);
                        host.eventSink.instanceIdRef.set(appInstanceId);
                        MeasurementHost.requireInitialized(host.preferences);
                        host.preferences.instanceId.set(appInstanceId);
                    }

                    // notifyDone is reached only after a fetch that returned, not on the
                    // consent-denied, missing-client or RemoteException paths.
                    remoteClient.notifyDone();

                }
            } else
            {MeasurementHost.requireComponent(host.diagnostics);
                host.diagnostics.infoLog.log("Analytics storage consent denied; will not get app instance id");
                MeasurementHost.requireCreated(host.eventSink);
                host.eventSink.instanceIdRef.set(null);
                MeasurementHost.requireInitialized(host.preferences);
                host.preferences.instanceId.set(null);
            }

        } catch (RemoteException e) {
            DiagnosticsHelper diagnostics = ((MeasurementHost) remoteClient.host).diagnostics;
            MeasurementHost.requireComponent(diagnostics);
            diagnostics.errorLog.logValue(e, "Failed to get app instance id");
        } finally {
            EventDispatcher2 dispatcher = ((MeasurementHost) remoteClient.host).dispatcher;
            MeasurementHost.requireInitialized(dispatcher);
            dispatcher.complete(appInstanceId, bundleListener);
        }
    }
}
