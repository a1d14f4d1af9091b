/*
 * Runs one background job on its own thread, picked by mode. Mode 0 downloads an image into the
 * image cache unless the cache file changed in the last two seconds. Mode 1 downloads a splash
 * image only when the JSON "time" is newer than the stamp stored for the key, then resets three
 * preference values. Mode 2 saves a given bitmap and stamps the time. Any other mode zips the log
 * directory and reports the path. Modes 0, 1 and 2 post "bus_refresh_device_list" after saving a
 * bitmap; mode 0 and mode 1 post only when the download decoded.
 */
package com.fenroto.android;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.fenroto.android.activity.basics.SplashActivity;
import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.bean.OnZipListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundWorkerThread extends Thread {
    /**
     * 0 is the cached image download, 1 the splash refresh, 2 the save of a supplied bitmap; any
     * other value zips the logs.
     */
    public final int mode;
    /**
     * Cache key in modes 0 and 1, the saveBitmap path in mode 2, and the zip file name in the
     * default branch.
     */
    public final String key;
    /**
     * Cast by mode: ActivityRefHolder in 0, SplashActivity in 1, Bitmap in 2, LogFileManager
     * otherwise.
     */
    public final Object target;
    /**
     * Cast by mode: image URL String in 0, JSONObject in 1, the id for the "_time" stamp in 2, an
     * OnZipListener (may be null) otherwise.
     */
    public final Object payload;

    /**
     * General constructor; the argument named type is stored as target.
     */
    public BackgroundWorkerThread(int mode, String key, Object type, Object payload) {
        super();

        this.mode = mode;
        this.target = type;
        this.key = key;
        this.payload = payload;
    }

    /**
     * Splash constructor; mode is fixed to 1.
     */
    public BackgroundWorkerThread(SplashActivity activity, JSONObject payload, String key) {
        super();

        this.mode = 1;
        this.target = activity;
        this.payload = payload;
        this.key = key;
    }

    @Override
    public final void run() {
        String key = this.key;
        Object target = this.target;
        Object payload = this.payload;

        switch (mode) {
            case 0: {
                try {
                    // The two-second wait comes before the freshness check; an interrupt only logs
                    // and the job carries on.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String cacheKey = FileUtils.getImagePath(key);
                Logger.flush();

                try {
                    File cacheFile = new File(cacheKey);
                    // File.lastModified gives 0 for a missing file, so delta is large and the
                    // download goes ahead. Example: a file written 1500 ms ago gives 1500 < 2000,
                    // so the job returns.
                    long lastModified = cacheFile.lastModified();
                    long now = System.currentTimeMillis();
                    long delta = now - lastModified;

                    if (delta < 2000L) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String imageUrl = (String) payload;
                ActivityRefHolder holder = (ActivityRefHolder) target;

                Bitmap bitmap = null;

                // Only IOException is caught here, and MalformedURLException is one. A bad URL or
                // failed request leaves bitmap null, so nothing is saved or posted.
                try {
                    URL url = new URL(imageUrl);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Logger.flush();

                if (bitmap != null) {
                    // Saved to the same path whose age was checked above.
                    Preconditions.saveBitmap(cacheKey, bitmap);

                    try { Thread.sleep(200L); } catch (InterruptedException e) { e.printStackTrace(); }

                    EventBus.getInstance().post("bus_refresh_device_list");
                }

                break;
            }

            case 1: {
                JSONObject json = (JSONObject) payload;
                if (json.has("url")) {

                    // Stays 0 when "time" is absent or unreadable.
                    long serverTime = 0L;
                    if (json.has("time")) {
                        try {
                            serverTime = json.getLong("time");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    PreferenceStore prefs = PreferenceStore.getInstance();
                    String timeKey = key + "_time";

                    long localTime = 0L;

                    try {
                        SharedPreferences sp = prefs.context.getSharedPreferences("APP_MODE", 0);
                        localTime = sp.getLong(timeKey, 0L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The comparison is strict, so with both at 0 nothing downloads. Example:
                    // server 500 against local 400 downloads.
                    boolean shouldUpdate = serverTime > localTime;
                    if (shouldUpdate) {
                        try {
                            String imageUrl = json.getString("url");

                            SplashActivity splash = (SplashActivity) target;
                            int INITIAL_STATE = SplashActivity.INITIAL_STATE;

                            Bitmap bitmap = null;

                            try {
                                URL url = new URL(imageUrl);

                                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                connection.setDoInput(true);
                                connection.connect();

                                InputStream inputStream = connection.getInputStream();
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (bitmap != null) {
                                Preconditions.saveBitmap(FileUtils.getImagePath(key), bitmap);

                                PreferenceStore store = PreferenceStore.getInstance();
                                // The stamp is the local clock at save time, not the server's
                                // "time", and the next run compares against it. putValue takes the
                                // value first, then the key.
                                store.putValue(System.currentTimeMillis(), timeKey);
                                EventBus.getInstance().post("bus_refresh_device_list");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs whether or not "url" was present or a download happened.
                try { Thread.sleep(5000L); } catch (InterruptedException e) { e.printStackTrace(); }

                PreferenceStore.getInstance().putValue("", "key_camera_sn");
                PreferenceStore.getInstance().putValue(0, "key_push");
                PreferenceStore.getInstance().putValue(1, "key_push_activity");
                break;
            }

            case 2: {
                // key is passed to saveBitmap as the path itself, not through
                // FileUtils.getImagePath.
                Preconditions.saveBitmap(key, (Bitmap) target);

                try { Thread.sleep(100L); } catch (InterruptedException e) { e.printStackTrace(); }

                EventBus.getInstance().post("bus_refresh_device_list");
                PreferenceStore prefs = PreferenceStore.getInstance();
                StringBuilder sb = new StringBuilder();
                // The stamp key becomes "<payload>_time".
                sb.append((String) payload);
                sb.append("_time");
                String timeKey = sb.toString();
                prefs.putValue(System.currentTimeMillis(), timeKey);
                break;
            }

            default: {
                LogFileManager manager = (LogFileManager) target;
                String zipPath = null;

                // If building the path throws, for example on a null manager, zipPath stays null
                // and the listener receives null.
                try {
                    String logDir = manager.log_dir;
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(manager.log_dir);
                    pathBuilder.append(File.separator);
                    pathBuilder.append(key);
                    zipPath = pathBuilder.toString();

                    // Below API 28 the zip is written through a ZipOutputStream with
                    // LogUtils.addToZip from an empty prefix; otherwise LogUtils.zipLogDir builds
                    // it.
                    if (Build.VERSION.SDK_INT < 28) {
                        try {
                            FileOutputStream fos = new FileOutputStream(zipPath);
                            ZipOutputStream zos = new ZipOutputStream(fos);
                            LogUtils.addToZip("", new File(logDir), zos);
                            zos.close();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.zipLogDir(logDir, zipPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OnZipListener listener = (OnZipListener) payload;
                // The listener gets the path even when zipping threw, so this call alone doesn't
                // tell success from failure.
                if (listener != null) {
                    listener.onZip(zipPath);
                }
            }
        }
    }
}
