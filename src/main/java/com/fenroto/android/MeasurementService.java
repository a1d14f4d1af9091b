/*
 * Packs many unrelated callback and helper roles into one class. Each constructor picks an int
 * kind and a delegate, and every method casts delegate to the type its role needs, so a method may
 * only be called on an instance built for that role. Switch-based methods branch on kind. Two
 * singletons are created lazily: a shared instance whose ConcurrentHashMap tracks service
 * connections for bindTrackedService and unbindService, and an application-wide instance that
 * wraps a ChoiceHandler.
 */
package com.fenroto.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.AppBarLayout;
import com.fenroto.android.activity.LikeActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.NotificationSetupActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_login_adorcam.entity.CityVo;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

public final class MeasurementService implements FileEncoder, Rewinder, OnApplyWindowInsetsListener, Marker6, ConnectionFailedListener, TypefaceCallback, ValueSupplier, Serializer, RefreshListener, PermissionResultListener, OffsetListener, ResultCallback3, DateSelectedListener {
    /**
     * Selects the branch in switch-based methods. Values used here: 0 and 1 for the singletons, 13
     * for the rewindable stream, 18 for the writer list, 25 and 26 for the parser and context
     * roles, and 2, 9 and 15 for screen callbacks.
     */
    public final int kind;
    /**
     * Role-specific target, typed only by the cast in each method. It is not final because the
     * singleton factories assign it after the (int, boolean) constructor leaves it null.
     */
    public Object delegate;
    public static final Object lock = new Object();
    public static volatile MeasurementService sharedInstance;
    public static MeasurementService appInstance;

    public MeasurementService(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Creates the kind 1 instance at most once. The second null check inside the lock stops two
     * threads that both saw null from each building one, and the map is assigned before the
     * volatile field publishes the instance.
     */
    public static MeasurementService getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (lock) {
                if (sharedInstance == null) {
                    MeasurementService service = new MeasurementService(1, false);
                    service.delegate = new ConcurrentHashMap();
                    sharedInstance = service;
                }
            }
        }
        MeasurementService service = sharedInstance;
        FileUtils.checkNotNull(service);
        return service;
    }

    /**
     * Builds the kind 0 instance once, from the application context rather than the caller's
     * context. Later callers with other contexts get the same ChoiceHandler.
     */
    public static MeasurementService getInstance(Context context) {
        if (appInstance == null) {
            synchronized (MeasurementService.class) {
                if (appInstance == null) {
                    final MeasurementService service = new MeasurementService(0, false);
                    service.delegate = new ChoiceHandler(context.getApplicationContext());
                    appInstance = service;
                }
            }
        }
        return appInstance;
    }

    public MeasurementService(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Kind 18 starts with an empty list that getWriter scans; any other kind gets the
     * RequestCallback that decodeSegment corrects with.
     */
    public MeasurementService(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                delegate = new ArrayList<>();
                return;
            default:
                delegate = new RequestCallback(18, GaloisField.FIELD_67_ALIAS);
                return;
        }
    }

    /**
     * Kind 5 expects a ByteBuffer and moves only its position back to 0, leaving the limit as it
     * is. Other kinds reset the buffered stream to the mark set by the stream constructor. Either
     * way the same object is returned, ready to be read again from the start.
     */
    @Override
    public Object rewind() throws IOException {
        switch (kind) {
            case 5:
                final ByteBuffer byteBuffer = (ByteBuffer) delegate;
                ((Buffer) byteBuffer).position(0);
                return byteBuffer;
            default:
                final RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) delegate;
                stream.reset();
                return stream;
        }
    }

    /**
     * Only the stream role has something to release; the ByteBuffer role does nothing.
     */
    @Override
    public void recycle() {
        switch (kind) {
            case 5:
                break;
            default:
                ((RecyclableBufferedInputStream) delegate).release();
                break;
        }
    }

    /**
     * Kind 26: the context is checked for null before it is stored; getCore casts delegate back to
     * Context.
     */
    public MeasurementService(Context context) {
        kind = 26;
        FileUtils.checkNotNull(context);
        delegate = context;
    }

    /**
     * Kind 13: the mark limit of 5242880 bytes (5 MiB) bounds how far the stream may be read while
     * rewind can still return to the start.
     */
    public MeasurementService(InputStream inputStream, ArrayPool bufferPool) {
        kind = 13;
        RecyclableBufferedInputStream stream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        delegate = stream;
        stream.mark(5242880);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        ((ConnectionFailureHandler) delegate).handleFailure(connectionResult);
    }

    /**
     * Kind 25: configType is given a BridgeCallback built with this instance, so configType holds
     * a reference to this object from then on.
     */
    public MeasurementService(final ConfigType configType, final Parser parser) {
        kind = 25;
        delegate = parser;
        configType.addCallback(new BridgeCallback(1, this));
    }

    /**
     * Kind 2 opens a ChoiceDialog on AccountSettingActivity, kind 15 calls
     * LiveActivity.setupSignTest, and any other kind opens a ChoiceDialog on UserInfoActivity. The
     * two dialog branches differ in the last DismissListener argument (0 or 1), and only the
     * default branch sets a window animation style.
     */
    @Override
    public void showDialog() {
        switch (kind) {
            case 2: {
                final AccountSettingActivity accountSettingActivity = (AccountSettingActivity) delegate;
                final ChoiceDialog choiceDialog = new ChoiceDialog(accountSettingActivity);
                choiceDialog.show();
                choiceDialog.setOnDismissListener(new DismissListener(accountSettingActivity, choiceDialog, 0));
                return;
            }
            case 15: {
                int lastValue = LiveActivity.sLastValue;
                ((LiveActivity) delegate).setupSignTest();
                return;
            }
            default: {
                final UserInfoActivity userInfoActivity = (UserInfoActivity) delegate;
                final ChoiceDialog choiceDialog2 = new ChoiceDialog(userInfoActivity);
                choiceDialog2.show();
                choiceDialog2.getWindow().setWindowAnimations(2131821304);
                choiceDialog2.setOnDismissListener(new DismissListener(userInfoActivity, choiceDialog2, 1));
                return;
            }
        }
    }

    /**
     * Marks any pending FontLoadCallback as cancelled, then stores and applies the new typeface
     * only when it is a different object from the current one. Delivering the same Typeface again
     * therefore causes no refresh(false).
     */
    @Override
    public void onFontLoaded(final Typeface typeface) {
        final FontStyleHelper helper = (FontStyleHelper) delegate;
        final FontLoadCallback fontCallback = helper.fontCallback;
        if (fontCallback != null) {
            fontCallback.cancelled = true;
        }
        if (helper.typeface != typeface) {
            helper.typeface = typeface;
            helper.refresh(false);
        }
    }

    /**
     * Kind 2 and the default branch show the same string; only kind 15 shows the permission-denied
     * message.
     */
    @Override
    public void showErrorMessage() {
        switch (this.kind) {
            default: {
                ToastUtil.show(2131755120);
                return;
            }
            case 2: {
                ToastUtil.show(2131755120);
                return;
            }
            case 15: {
                ToastUtil.show(com.fenroto.xm_live_p2p1.R.string.denied_permission_screen);
                return;
            }
        }
    }

    /**
     * Takes the Context from the wrapped supplier and returns its package name; a null name raises
     * NullPointerException instead of being passed on.
     */
    @Override
    public Object get() {
        final String packageName = ((Context) ((ValueSupplier) delegate).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Logs the success flag first. On failure it only reads the exception message and calls
     * Logger.log, leaving token and tokenReceived untouched.
     */
    @Override
    public void onResult(final SettingsResult settingsResult) {
        final String message = "FCM \u83b7\u53d6token >>>>>>>>>>>  " + settingsResult.isSuccessful();
        final PushManager pushManager = (PushManager) delegate;
        pushManager.log(0, message);
        if (!settingsResult.isSuccessful()) {
            settingsResult.getException().getMessage();
            Logger.log();
            return;
        }
        pushManager.log(0x1, "FCM token:" + (String) settingsResult.getResult());
        pushManager.token = (String) settingsResult.getResult();
        pushManager.tokenReceived = true;
    }

    /**
     * Copies the whole input stream into file through a 65536-byte array borrowed from the pool.
     * It returns true only when every read, every write and the first close succeed. An
     * IOException is logged at debug level and yields false. The array goes back to the pool in
     * every case, and the input stream is not closed here.
     */
    @Override
    public boolean encodeToFile(final Object o, final File file, final com.bumptech.glide.load.Options loadOptions) {
        final InputStream inputStream = (InputStream) o;
        final Class<byte[]> clazz = byte[].class;
        final ArrayPool bufferPool = (ArrayPool) delegate;
        byte[] array = (byte[]) bufferPool.get(65536, clazz);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
            }
            // Closing inside the try makes a failed close count as failure. The close in finally
            // then runs on an already closed stream, and anything it throws is ignored.
            outputStream.close();
            success = true;
        } catch (IOException ex) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ex);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            bufferPool.put(array);
        }
        return success;
    }

    /**
     * n is the position of the chosen item in the adapter. That CityVo's getCityId2 is returned as
     * "country", and getCityName followed by getCurrentName as "countryName", with result code -1
     * (Activity.RESULT_OK) before the activity finishes.
     */
    @Override
    public void onOffsetChanged(final int n) {
        final Intent intent = new Intent();
        final UserCountryActivity userCountryActivity = (UserCountryActivity) delegate;
        intent.putExtra("country", ((CityVo) userCountryActivity.adapter.items.get(n)).getCityId2());
        intent.putExtra("countryName", ((CityVo) userCountryActivity.adapter.items.get(n)).getCityName() + ((CityVo) userCountryActivity.adapter.items.get(n)).getCurrentName());
        userCountryActivity.setResult(-1, intent);
        userCountryActivity.finish();
    }

    /**
     * Reads n2 + n3 bytes starting at offset n, with each byte masked to 0..255, and passes them
     * to correctErrors together with n3 / n6. With n4 = 0 every byte is used; with n4 = 1 or 2
     * only even or odd positions are taken, and all sizes halve. Example: n2 = 4, n3 = 4, n4 = 2
     * gives n5 = 8 and n6 = 2; positions 1, 3, 5 and 7 go into indices 0 to 3, 2 is passed, and
     * only positions 1 and 3 are written back.
     */
    public void decodeSegment(final byte[] array, final int n, final int n2, final int n3, final int n4) throws DecodeException {
        final int n5 = n2 + n3;
        int n6;
        if (n4 == 0) {
            n6 = 1;
        } else {
            n6 = 2;
        }
        final int[] array2 = new int[n5 / n6];
        for (int i = 0; i < n5; ++i) {
            if (n4 == 0 || i % 2 == n4 - 1) {
                array2[i / n6] = (array[i + n] & 0xFF);
            }
        }
        try {
            ((RequestCallback) delegate).correctErrors(array2, n3 / n6);
            for (int j = 0; j < n2; ++j) {
                if (n4 == 0 || j % 2 == n4 - 1) {
                    array[j + n] = (byte) array2[j / n6];
                }
            }
        }
        catch (ReedSolomonException correctionException) {
            throw DecodeException.INSTANCE;
        }
    }

    /**
     * Returns the writer of the first entry whose type is the requested class or a supertype of
     * it, so list order decides between several matches; returns null when nothing matches.
     */
    public synchronized ResourceEncoder getWriter(Class type) {
        int size = ((ArrayList) delegate).size();
        for (int i = 0; i < size; i++) {
            WriterEntry entry = (WriterEntry) ((ArrayList) delegate).get(i);
            if (entry.type.isAssignableFrom(type)) {
                return entry.writer;
            }
        }
        return null;
    }

    /**
     * Counts the insets only when the bar fits system windows. The insets passed in are returned
     * unchanged either way, so nothing is consumed here.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, WindowInsetsCompat windowInsetsCompat) {
        final AppBarLayout appBarLayout = (AppBarLayout) delegate;
        final WindowInsetsCompat windowInsetsCompat2;
        if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
            windowInsetsCompat2 = windowInsetsCompat;
        } else {
            windowInsetsCompat2 = null;
        }
        // The bar draws only when it has a status bar foreground and a top inset to draw it in.
        int topInset = windowInsetsCompat2 != null ? windowInsetsCompat2.getSystemWindowInsetTop() : 0;
        appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && topInset > 0));
        appBarLayout.requestLayout();
        return windowInsetsCompat;
    }

    /**
     * Posts the activity's cameraSn as "sn" to the notify status endpoint with the shared headers.
     * The running request is registered under "toSyncNotifyStatus" in the presenter's model, and
     * NotifyStatusCallback receives the JSON response.
     */
    @Override
    public void onRefresh() {
        final NotificationSetupActivity activity = (NotificationSetupActivity) delegate;
        final int defaultState = NotificationSetupActivity.DEFAULT_STATE;
        final NotificationPresenter presenter = (NotificationPresenter) activity.presenter;
        final String cameraSn = activity.cameraSn;
        final KeyedCallbackMap subscriptions = presenter.model;
        final NotifyStatusCallback callback = new NotifyStatusCallback(presenter, 6);
        final String url = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/device/notify/status/get");
        final HashMap params = StringUtils2.mapOf("sn", cameraSn);
        final HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(params);
        request.addHeaders(FileUtils.buildHeaders());
        subscriptions.register("toSyncNotifyStatus", request.executeJson(callback));
    }

    /**
     * Kind 9 loads events for the chosen day on the fragment, clears its list, reloads through the
     * presenter, then moves the calendar's selected and current date to the fragment's
     * selectedDay. Any other kind stores the day on LikeActivity, clears its list and reloads.
     */
    public void onDateSelected(final CalendarDay calendarDay) {
        switch (kind) {
            case 9: {
                Logger.log();
                final DeviceEventListFragment deviceEventListFragment = (DeviceEventListFragment) delegate;
                deviceEventListFragment.loadEvents(calendarDay, 1);
                deviceEventListFragment.eventItems.clear();
                ((LikePresenter) deviceEventListFragment.presenter).reload();
                deviceEventListFragment.calendarView.setSelectedDate(deviceEventListFragment.selectedDay);
                deviceEventListFragment.calendarView.setCurrentDate(deviceEventListFragment.selectedDay);
                return;
            }
            default: {
                final LikeActivity likeActivity = (LikeActivity) delegate;
                likeActivity.selectedDay = calendarDay;
                likeActivity.eventItems.clear();
                ((LikePresenter) likeActivity.presenter).reload();
                return;
            }
        }
    }

    /**
     * Updates the text only while updateState is 1; for example, n = 42 shows "42%". In any other
     * state the call does nothing.
     */
    public void setProgress(final int n) {
        if (((FirmwareOTAUpdateActivity) delegate).updateState == 1) {
            ((FirmwareOTAUpdateActivity) delegate).tvUpdating.setText(n + "%");
        }
    }

    /**
     * Holds the CrashKeyStore monitor for the whole call, so uncaught exceptions from several
     * threads are handled one at a time. The task, stamped with the current time, runs on the
     * background worker while the crashing thread waits for it. A timeout or any other exception
     * is only logged, never rethrown.
     */
    public void handleUncaughtException(final FlowStep flowStep, final Thread thread, final Throwable t) {
        final CrashKeyStore crashKeyStore = (CrashKeyStore) delegate;
        synchronized (crashKeyStore) {
            final String message = "Handling uncaught exception \"" + t + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            final long currentTimeMillis = System.currentTimeMillis();
            final SettingsResult task = crashKeyStore.backgroundWorker.submitTask(new UncaughtExceptionTask(crashKeyStore, currentTimeMillis, t, thread, flowStep));
            try {
                TaskAwaiter.await(task);
            }
            catch (TimeoutException ex) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", (Throwable) null);
            }
            catch (Exception ex2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex2);
            }
        }
    }

    /**
     * Ordinary connections found in the map are unbound through their stored value, and the entry
     * is removed in finally even if unbinding throws. BoundServiceConnection instances, and
     * connections not in the map, are unbound directly. The three exception types are swallowed in
     * both paths.
     */
    public void unbindService(final Context context, final ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof BoundServiceConnection)) {
            final ConcurrentHashMap connections = (ConcurrentHashMap) delegate;
            if (connections.containsKey(serviceConnection)) {
                try {
                    final ServiceConnection trackedConnection = (ServiceConnection) connections.get(serviceConnection);
                    try {
                        context.unbindService(trackedConnection);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ex) {
                    }
                } finally {
                    connections.remove(serviceConnection);
                }
                return;
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ex) {
        }
    }

    /**
     * Uses the caller's class name as the tag in the duplicate warning and binds without an
     * executor.
     */
    public boolean bindService(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int n) {
        return bindTrackedService(context, context.getClass().getName(), intent, serviceConnection, n, null);
    }

    /**
     * Returns false when the target component's package is stopped; a package that cannot be found
     * counts as not stopped. Ordinary connections enter the map before binding and are removed if
     * bindService throws or returns false, so the map keeps only connections whose bind call
     * succeeded. The executor overload is used only on API 29 or later with a non-null executor.
     */
    public boolean bindTrackedService(final Context context, final String s, final Intent intent, final ServiceConnection serviceConnection, final int n, final Executor executor) {
        final ComponentName component = intent.getComponent();
        if (component != null) {
            final String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                stopped = (SingletonRegistry.getContextHolder(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
            }
            catch (PackageManager.NameNotFoundException ex) {
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean b;
        if (!(serviceConnection instanceof BoundServiceConnection)) {
            final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) delegate;
            final ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, s, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    b = context.bindService(intent, n, executor, serviceConnection);
                }
                else {
                    b = context.bindService(intent, serviceConnection, n);
                }
            }
            catch (Throwable ex) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw ex;
            }
            if (!b) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            b = context.bindService(intent, n, executor, serviceConnection);
        } else {
            b = context.bindService(intent, serviceConnection, n);
        }
        return b;
    }

    /**
     * Looks up the MeasurementHost for the stored context and passes its diagnostics helper to
     * checkInitialized before returning it.
     */
    public DiagnosticsHelper getCore() {
        final DiagnosticsHelper helper = MeasurementHost.obtain((Context) delegate, null, null).diagnostics;
        MeasurementHost.checkInitialized(helper);
        return helper;
    }
}
