/*
 * Runs one of several unrelated background jobs on its own thread, chosen by taskType and fed the
 * matching payload object, which is cast inside run(). The two-argument constructor accepts any
 * job type, while the three-argument one always builds type 1, a wrapper that runs a given
 * Runnable under a ThreadConfig. The jobs clear storage, show a toast, write a device diagnostics
 * report to the log file, prune old playback files, load the time-zone list for a screen, or send
 * a GET ping with query parameters. Each branch returns on its own, and types 0 and 5 hand control
 * back to the UI by posting a follow-up action.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.xm_live_p2p1.activity.TimeZoneActivity;
import com.xm.xm_log_lib.LogFileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask3 extends Thread {
    /**
     * Selects the branch taken in run(): values 0 to 5 are named cases, and any other value runs
     * the URL ping.
     */
    public final int taskType;
    /**
     * Its real type depends on taskType: an AboutActivity, a ThreadConfig, toast text, a
     * MainActivity, a PlaybackIoManager, a TimeZoneActivity, or a Map of query parameters; any
     * other type fails with ClassCastException inside run().
     */
    public final Object payload;

    public BackgroundTask3(int type, Object data) {
        this.taskType = type;
        this.payload = data;
    }

    /**
     * Wraps runnable as the thread body, and taskType 1 makes run() apply a fixed priority and the
     * config's network policy before calling it.
     */
    public BackgroundTask3(ThreadConfig config, Runnable runnable, String name) {
        super(runnable, name);
        this.taskType = 1;
        this.payload = config;
    }

    @Override
    public final void run() {
        // Declared outside the switch and used only as the ABI loop counter in case 3.
        int index = 0;
        Object payload = this.payload;
        switch (this.taskType) {
            case 0:
                // Caches are cleared first, then the whole storage directory tree is removed, and
                // only after both finish is the UI action posted to the activity's main thread.
                Preconditions.cleanCacheDirs(0);
                FileUtils.deleteRecursively(new java.io.File(FileUtils.getStorageDir(true)));
                ActionRunnable actionRunnable = new ActionRunnable(0, this);
                ((AboutActivity) payload).runOnUiThread(actionRunnable);
                return;
            case 1:
                // Niceness 9 puts this thread below the default priority of 0.
                android.os.Process.setThreadPriority(9);
                // With preventNetworkOperations set, any network access on this thread kills the
                // process through StrictMode's penaltyDeath.
                if (((ThreadConfig) payload).preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    // Runs the Runnable given to the three-argument constructor; any Throwable it
                    // throws ends here without propagating, and it is logged only when the tag
                    // allows error level 6.
                    super.run();
                    return;
                } catch (Throwable e) {
                    if (!Log.isLoggable("GlideExecutor", 6)) {
                        return;
                    }
                    Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    return;
                }
            case 2:
                // The toast is skipped when the activity stack reports no current activity.
                if (ActivityStack.getInstance().currentActivity() != null) {
                    ToastUtil.show((String) payload);
                }
                return;
            case 3:
                int defaultTab = MainActivity.DEFAULT_TAB;
                // The presenter's context holder supplies the Context for the package lookups, and
                // a failed cast to BaseActivity is a ClassCastException that the catch below
                // reports.
                ContextHolder contextHolder = ((ActivityRefHolder) ((MainActivity) payload).presenter).contextHolder;
                StringBuffer buffer = new StringBuffer();
                // The report is one newline-separated text; if a step throws, the catch keeps what
                // was appended so far, and that partial text is still written to the log file.
                try {
                    Context context = (BaseActivity) (ContextSource) contextHolder;
                    // getClass() throws NullPointerException when the holder is null, which the
                    // catch below reports.
                    context.getClass();
                    PackageManager packageManager = context.getPackageManager();
                    Context context1 = (BaseActivity) (ContextSource) contextHolder;
                    context1.getClass();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context1.getPackageName(), 0);
                    buffer.append("AppVersionName: ");
                    buffer.append(packageInfo.versionName);
                    buffer.append("\n");
                    buffer.append("AppVersionCode: ");
                    buffer.append(packageInfo.versionCode);
                    buffer.append("\n");
                    buffer.append("Language: ");
                    buffer.append(Locale.getDefault().getLanguage());
                    buffer.append("\n");
                    buffer.append("SystemVersion: ");
                    buffer.append(Build.VERSION.RELEASE);
                    buffer.append("\n");
                    buffer.append("SystemModel: ");
                    buffer.append(Build.MODEL);
                    buffer.append("\n");
                    buffer.append("DeviceBrand: ");
                    buffer.append(Build.BRAND);
                    buffer.append("\n");
                    buffer.append("density:" + Resources.getSystem().getDisplayMetrics().density);
                    buffer.append("\n");
                    boolean isHarmony = false;
                    // Reflection probes an optional system class; if it is absent or its method
                    // fails, the Throwable is ignored and isHarmony stays false.
                    try {
                        Class osClass = Class.forName("com.huawei.system.BuildEx");
                        isHarmony = "harmony".equalsIgnoreCase(osClass.getMethod("getOsBrand", null).invoke(osClass, null).toString());
                    } catch (Throwable ignored) {
                    }
                    if (isHarmony) {
                        buffer.append("HarmonyOs: ");
                        buffer.append(true);
                        buffer.append("\n");
                    }
                    Locale locale = Locale.getDefault();
                    if (locale != null) {
                        buffer.append("Country1: " + locale.getCountry());
                        buffer.append("\n");
                        buffer.append("Country2: " + locale.getDisplayCountry());
                        buffer.append("\n");
                        buffer.append("Country3: " + locale.getISO3Country());
                        buffer.append("\n");
                        buffer.append("DisplayName: " + locale.getDisplayName());
                        buffer.append("\n");
                        buffer.append("Language: " + locale.getLanguage());
                        buffer.append("\n");
                    } else {
                        buffer.append("locale=null");
                        buffer.append("\n");
                    }
                    buffer.append("SUPPORTED_ABIS: ");
                    // Each ABI is followed by ", ", so two ABIs give "arm64-v8a, armeabi-v7a, "
                    // with a trailing separator, and a null array leaves the line empty.
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (abis != null) {
                        int length = abis.length;
                        for (; index < length; index++) {
                            buffer.append(abis[index] + ", ");
                        }
                    }
                    buffer.append("\n");
                    buffer.append("BOARD: ");
                    buffer.append(Build.BOARD);
                    buffer.append("\n");
                    buffer.append("DEVICE: ");
                    buffer.append(Build.DEVICE);
                    buffer.append("\n");
                    buffer.append("DISPLAY: ");
                    buffer.append(Build.DISPLAY);
                    buffer.append("\n");
                    buffer.append("HARDWARE: ");
                    buffer.append(Build.HARDWARE);
                    buffer.append("\n");
                    buffer.append("ID: ");
                    buffer.append(Build.ID);
                    buffer.append("\n");
                    buffer.append("MANUFACTURER: ");
                    buffer.append(Build.MANUFACTURER);
                    buffer.append("\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogFileManager.get().putOtherLog(buffer.toString());
                return;
            case 4:
                PlaybackIoManager playback = (PlaybackIoManager) payload;
                // The flag is set before the directory check, so it is true even when the path is
                // missing or not a directory.
                playback.threadStarted = true;
                File dir = new File(playback.playbackDir);
                if (dir.isDirectory()) {
                    // listFiles returns null on an I/O error, and then nothing is deleted.
                    File[] files = dir.listFiles();
                    if (files != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Remove files older than three days
                        for (File f : files) {
                            if (currentTimeMillis - f.lastModified() > 259200000L) {
                                FileUtils.delete(f, 0);
                            }
                        }
                    }
                    return;
                }
                return;
            case 5:
                // The current zone is marked selected and stored on the activity before the asset
                // list is read.
                TimeZoneBean timeZone = BufferHelper.getCurrentTimeZone();
                TimeZoneActivity activity = (TimeZoneActivity) payload;
                activity.timeZoneBean = timeZone;
                timeZone.setSelect(true);
                ArrayList list = new ArrayList();
                try {
                    // The whole asset is buffered in 4 KB chunks and decoded with the platform
                    // default charset before parsing.
                    InputStream inputStream = activity.getAssets().open("timezone.json");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    while (true) {
                        int read = inputStream.read(chunk);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(chunk, 0, read);
                    }
                    String json = new String(outputStream.toByteArray());
                    JSONArray array = new JSONArray(json);
                    // Each entry pairs an integer hour offset with a utc array of zone ids, and
                    // one TimeZoneBean is made for each id.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        int offset = jsonObject.getInt("offset");
                        JSONArray jsonArray = jsonObject.getJSONArray("utc");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                TimeZoneBean zone = new TimeZoneBean();
                                String id = jsonArray.getString(j);
                                zone.setId(id);
                                StringBuilder gmtBuilder = new StringBuilder().append("GTM");
                                StringBuilder offsetBuilder;
                                // A negative offset already carries its minus sign, so only
                                // non-negative offsets get a '+': -5 gives the suffix "-5", 8
                                // gives "+8" and 0 gives "+0".
                                if (offset < 0) {
                                    offsetBuilder = new StringBuilder();
                                    offsetBuilder.append(offset);
                                    offsetBuilder.append("");
                                } else {
                                    offsetBuilder = new StringBuilder();
                                    offsetBuilder.append("+");
                                    offsetBuilder.append(offset);
                                }
                                zone.setGmt(gmtBuilder.append(offsetBuilder.toString()).toString());
                                // Hours become milliseconds: 8 becomes 28800000 and -5 becomes
                                // -18000000.
                                zone.setOffset(3600000 * offset);
                                zone.setLocalName(id);
                                zone.setPinYin(BytesUtil.toPinyinAscii(id));
                                // Region is the id after its last slash with underscores turned
                                // into spaces, so "America/New_York" becomes "New York"; the next
                                // line replaces the pinyin taken from the full id with one taken
                                // from this region.
                                zone.setRegion(id.replaceAll(".*/", "").replaceAll("_", " "));
                                zone.setPinYin(BytesUtil.toPinyinAscii(zone.getRegion()));
                                list.add(zone);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sorting uses the activity's comparator, and filteredZones copies the sorted list
                // before the current zone is inserted, so only zones gets it at index 0.
                activity.zones.addAll(list);
                Collections.sort(activity.zones, activity.searchWatcherTask);
                activity.filteredZones.addAll(activity.zones);
                TimeZoneBean currentZone = activity.timeZoneBean;
                if (currentZone != null) {
                    activity.zones.add(0, currentZone);
                }
                // Posting through titleBar runs the follow-up on the UI thread after both lists
                // are filled.
                activity.titleBar.post(new DelayedAction(13, this));
                return;
            default:
                // Any taskType other than 0 to 5 lands here; the payload must map String keys to
                // String values, and each pair is appended as a query parameter to a fixed ping
                // URL.
                Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                Map map = (Map) payload;
                for (String key : (Set<String>) map.keySet()) {
                    builder.appendQueryParameter(key, (String) map.get(key));
                }
                String url = builder.build().toString();
                try {
                    // Only the response code is read; the body is ignored, and the connection is
                    // always disconnected in finally.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int responseCode = connection.getResponseCode();
                        // Codes outside 200 to 299 are logged as a warning, so 204 passes while
                        // 302 or 404 is logged.
                        if (responseCode < 200 || responseCode >= 300) {
                            // Capacity hint: the URL length plus room for the fixed text and the
                            // code's digits.
                            int capacity = String.valueOf(url).length() + 65;
                            Log.w("HttpUrlPinger", new StringBuilder(capacity).append("Received non-success response code ").append(responseCode).append(" from pinging URL: ").append(url).toString());
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    int capacity = String.valueOf(url).length() + 32;
                    int capacity2 = String.valueOf(message).length() + capacity;
                    Log.w("HttpUrlPinger", new StringBuilder(capacity2).append("Error while parsing ping URL: ").append(url).append(". ").append(message).toString(), e);
                } catch (IOException | RuntimeException e) {
                    Throwable throwable = e;
                    String message = throwable.getMessage();
                    int capacity = String.valueOf(url).length() + 27;
                    int capacity2 = String.valueOf(message).length() + capacity;
                    Log.w("HttpUrlPinger", new StringBuilder(capacity2).append("Error while pinging URL: ").append(url).append(". ").append(message).toString(), throwable);
                } catch (Throwable e) {
                    throw e;
                }
        }
    }
}
