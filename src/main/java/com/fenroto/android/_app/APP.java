/*
 * Sets up process-wide services when the application starts. onCreate first stores the running
 * instance in APP.instance, then turns on crash report collection, records the device's supported
 * ABIs as a crash key, and starts two StartupTask objects. initSdk gives the application context
 * to a series of static holders and singletons, installs a default uncaught exception handler,
 * registers connectivity receivers, installs a time zone rules loader once, and configures file
 * logging and push. Several steps in initSdk read APP.instance rather than this, so initSdk
 * depends on onCreate having run first.
 */
package com.fenroto.android._app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.AppContext;
import com.fenroto.android.CollectionArbiter;
import com.fenroto.android.ConfigType;
import com.fenroto.android.ConnectivityListener2;
import com.fenroto.android.CrashHandler;
import com.fenroto.android.CrashKeyStore;
import com.fenroto.android.CrashReporting;
import com.fenroto.android.CrashReportingCore;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.InitGuard;
import com.fenroto.android.InitHolder;
import com.fenroto.android.LifecycleCallbacks;
import com.fenroto.android.Logger;
import com.fenroto.android.LogUtils;
import com.fenroto.android.Parser;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.Preconditions;
import com.fenroto.android.PushManager;
import com.fenroto.android.StartupTask;
import com.fenroto.android.TaskSourceHolder;
import com.fenroto.android.TzdbAssetLoader;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.UserSession;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.xm_mqtt.utils.NetChangeReceiver;
import com.xm.sdk.apis.XMStreamComCtrl;
import com.xm.sdk.log.XMLog;
import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.LogStatisticsManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class APP extends Application {

    /**
     * Built with this application and later handed to ConfigType in initSdk, so both share one
     * callbacks object.
     */
    public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);
    /**
     * Null until onCreate assigns it; initSdk reads it for several context fields.
     */
    public static APP instance;
    public final Parser parser;

    {
        // Runs while the application object is being constructed, so the handler is bound to the
        // looper of the constructing thread; this same parser is later given to DialogBuilder in
        // initSdk.
        Parser parser = new Parser(5, false);
        parser.handler = new Handler(Looper.myLooper());
        this.parser = parser;
    }

    public final void initSdk() {
        // Reads APP.instance rather than this, so it stays null if onCreate has not run yet.
        PreferenceStore.getInstance().context = APP.instance;
        try {
            // Builds country_language_displayName; for example, a US English default locale gives
            // "US_en_English (United States)".
            Locale locale = Locale.getDefault();
            if (locale != null) {
                String language = locale.getLanguage();
                String displayName = locale.getDisplayName();
                String country = locale.getCountry();
                LogUtils.setLocale(country + "_" + language + "_" + displayName);
            }
        } catch (Exception e2) {
            // A failure here is only printed, and the rest of setup still runs.
            e2.printStackTrace();
        }

        ToastUtil.context = APP.instance;

        ActiveDeviceHolder.init(this);

        XMStreamComCtrl.initAPI(this, "");
        AppContext.context = this;

        ImageLoader.appContext = this;

        ConfigType.getInstance().callbacks = this.lifecycleCallbacks;

        Preconditions.context = this;

        CrashHandler crashHandler;
        // Creates the shared CrashHandler lazily under the class lock, so concurrent callers all
        // get the same instance.
        synchronized (CrashHandler.class) {
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler();
            }
            crashHandler = CrashHandler.instance;
        }
        crashHandler.context = APP.instance;
        Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide default handler, so any uncaught exception on any thread goes
        // to crashHandler from this point on.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        UserSession accountManager = UserSession.getInstance();
        accountManager.application = this;
        accountManager.listener = new ConnectivityListener2(1, accountManager);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ((Application) accountManager.application).registerReceiver((ConnectivityListener2) accountManager.listener, intentFilter);

        APP app = APP.instance;
        // Installs the time zone rules loader once; a second, different initializer is an error
        timeZoneInit:
        {
            // getAndSet makes sure only the first call enters this block; any later initSdk call
            // skips time zone setup entirely.
            if (!InitGuard.started.getAndSet(true)) {
                TzdbAssetLoader loader = new TzdbAssetLoader(app);
                // A holder already marked initialized is rejected before the loader is published.
                if (InitHolder.initialized.get()) {
                    throw new IllegalStateException("Already initialized");
                }
                AtomicReference atomicReference = InitHolder.holder;
                do {
                    // compareAndSet succeeds only while the slot is empty, and the loop retries
                    // only while the slot still reads null; if another initializer already
                    // occupies the slot, control falls through to the throw.
                    if (atomicReference.compareAndSet(null, loader)) {
                        break timeZoneInit;
                    }
                } while (atomicReference.get() == null);
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }

        DeviceControl.getInstance().debug = false;
        DeviceControl.getInstance().application = this;
        DeviceControl deviceControl = DeviceControl.getInstance();
        Application application = deviceControl.application;
        if (application == null) {
            deviceControl.logMqtt("\u8bf7\u5148\u521d\u59cb\u5316 init()");
        } else {
            application.registerActivityLifecycleCallbacks(deviceControl.lifecycleCallbacks);
            (deviceControl.netChangeReceiver = new NetChangeReceiver()).listener = deviceControl.reconnectTask;
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            deviceControl.application.registerReceiver(deviceControl.netChangeReceiver, netFilter);
        }

        // Enables file logging in the /log directory resolved by Preconditions; of the
        // per-category switches, only push logging is turned on, while p2p, playback and http
        // logging stay off.
        LogFileManager.get().setLog(true);
        LogFileManager.get().setLog_dir(Preconditions.toPath("/log"));
        LogStatisticsManager.getInstance().setLog(true);
        LogFileManager.get().setLogP2p(false);
        LogFileManager.get().setLogPlayback(false);
        LogFileManager.get().setLogHttp(false);
        LogFileManager.get().setLogPush(true);

        // The flag is set and logged before PushManager.init is called.
        PushManager.getInstance().enabled = true;
        PushManager.getInstance().log(1, "FCM：" + PushManager.getInstance().enabled);

        PushManager.getInstance().init(this);

        DialogBuilder.watching = true;
        DialogBuilder.getInstance().parser = parser;

        try {
            LogUtils.setLocale(UserSession.current().getUserId());
        } catch (Exception e3) {
        }
        String logDir = Preconditions.toPath("/log");

        LogFileManager.get().setLog(true);

        LogFileManager.get().setLog_dir(logDir);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        APP.instance = this;

        // Turns crash collection on and saves the choice in preferences; the task lock keeps the
        // state flag and the pending task consistent with each other.
        CrashReportingCore core = CrashReporting.getInstance().core;
        Boolean enabled = Boolean.TRUE;

        CollectionArbiter arbiter = core.arbiter;
        synchronized (arbiter) {
            arbiter.setInManifest = false;
            arbiter.enabled = enabled;
            SharedPreferences.Editor edit = arbiter.preferences.edit();
            edit.putBoolean("firebase_crashlytics_collection_enabled", true);
            edit.apply();
            synchronized (arbiter.taskLock) {
                if (arbiter.isCollectionEnabled()) {
                    // Resolves the pending task only once, because taskResolved guards against
                    // setting its result a second time.
                    if (!arbiter.taskResolved) {
                        arbiter.enabledTask.setResult(null);
                        arbiter.taskResolved = true;
                    }
                } else if (arbiter.taskResolved) {
                    // When collection ends up disabled, a resolved task is replaced by a fresh
                    // one, so later waiters block again until collection is enabled.
                    arbiter.enabledTask = new TaskSourceHolder();
                    arbiter.taskResolved = false;
                }
            }
        }

        String[] strArr = Build.SUPPORTED_ABIS;
        if (strArr != null) {
            // Joins the ABIs with a trailing space after each one; for example, {"arm64-v8a",
            // "armeabi-v7a"} gives "arm64-v8a armeabi-v7a ".
            StringBuffer stringBuffer = new StringBuffer();
            for (String str : strArr) {
                stringBuffer.append(str);
                stringBuffer.append(" ");
            }
            Log.e("abis", stringBuffer.toString());
            String key = stringBuffer.toString();
            CrashKeyStore crashKeyStore = CrashReporting.getInstance().core.keyStore;
            try {
                crashKeyStore.metadata.setKey(key);
            } catch (IllegalArgumentException e) {
                Context context = crashKeyStore.context;
                if (context != null) {
                    // The exception is rethrown only when a context is present and bit 2 of its
                    // application flags is set; otherwise it is logged and startup continues.
                    if ((context.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    }
                }
                Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
            }
        }
        // Two StartupTask objects are started, with ids 0 and 1.
        new StartupTask(this, 0).start();
        new StartupTask(this, 1).start();

        int mPushChannel = Logger.level;
        try {
            // If assigning the activity class fails, the error is printed and the error logs are
            // uploaded.
            PushManager.getInstance().activityClass = MainActivity.class;
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger.uploadErrorLogs();
        }
        ActiveDeviceHolder.debug = false;
        XMLog.DEBUG = false;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // isBackgroundRestricted only exists from API level 28, which is why it is guarded by this
        // version check.
        if (Build.VERSION.SDK_INT >= 28) {
            am.isBackgroundRestricted();
            Logger.uploadErrorLogs();
        }

    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Records the low-memory callback through Logger after the framework's own handling.
        Logger.log("onLowMemory");
    }

}
