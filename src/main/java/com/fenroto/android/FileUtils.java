/*
 * Shared static helpers whose only state is two public flags. The folder helpers build on the
 * storage root and context kept in Preconditions and create folders on demand; the file helpers
 * size, format, delete, decode and write files; sharing and opening use content URIs from
 * AppConfig. Most cloud calls pass through the private post, which prefixes the host and hands the
 * map and callback to ApiRequests. The two uploads are built on OkHttp directly and report back on
 * the main thread with onResult or onError, followed by onFinish. Many public methods only forward
 * to a sibling under another name.
 */
package com.fenroto.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenroto.xmapi.entity.XMRspBase;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static helpers: the app's folders and files (sizes, bitmaps, text, sharing), argument checks,
 * the request headers, and the cloud API calls that have no helper of their own. Each API call
 * returns the running request, so that the caller's model can cancel it.
 */
public final class FileUtils {
    /** 1 when the user agreed to send usage data from the live screen, 2 when declined. */
    public static int dataCollectionType = 1;
    /** The stream file mode of new P2P sessions (fixed; 1 would delete playback files on release). */
    public static int defaultMode = 0;

    // ---- checks ----

    public static <T> T checkNotNull(T value) {
        // Returns its argument, so the check can be used inline, as in this.x = checkNotNull(x).
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        // Same check as checkNotNull; the two names are interchangeable.
        return checkNotNull(value);
    }

    public static String checkNotEmpty(String value) {
        // isEmpty is true both for null and for a zero-length string, while a string of spaces
        // passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String requireNonEmpty(String value) {
        return checkNotEmpty(value);
    }

    /** Rethrows errors the program cannot go on after; others are left to the caller. */
    public static void rethrowFatal(Throwable t) {
        // Only these three families are rethrown; an IOException or a RuntimeException returns
        // normally and the caller decides what to do.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    // ---- folders ----

    /** A folder under the app's storage root, created when missing. */
    public static String getSubDir(String path) {
        // The result of mkdirs is not checked, so the path is returned whether or not the folder
        // now exists.
        String dir = Preconditions.toPath(path);
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * externalDir, getDir and resolveDir all forward here and give the same result.
     */
    public static String externalDir(String path) {
        return getSubDir(path);
    }

    public static String getDir(String path) {
        return getSubDir(path);
    }

    public static String resolveDir(String path) {
        return getSubDir(path);
    }

    /** The app's cache folder when cache is set, else its storage root. */
    public static String getStorageDir(boolean cache) {
        // Preconditions.context has to be set before any of the folder helpers runs.
        Context context = Preconditions.context;
        if (cache) {
            File dir = context.getExternalCacheDir();
            // getExternalCacheDir is null when shared storage is unavailable, so the internal
            // cache folder is used instead.
            return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
        }
        return Preconditions.toPath("");
    }

    /** A folder of the given shared type (e.g. Environment.DIRECTORY_PICTURES) plus sub. */
    public static String getStorageDir(String type, String sub) {
        Context context = Preconditions.context;
        File root = context.getExternalFilesDir(type);
        // Without shared storage, the same type folder is made under the internal files folder; a
        // null type means the files folder itself.
        if (root == null) {
            root = new File(context.getFilesDir(), type == null ? "" : type);
        }
        File dir = new File(root, sub);
        // sub may name nested folders, and mkdirs creates every missing level.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where the last picture of the camera sn is kept. */
    public static String getImagePath(String sn) {
        return Preconditions.getSnapshotPath(sn);
    }

    public static String getDeviceFilePath(String sn) {
        return getImagePath(sn);
    }

    // ---- files ----

    /** Size in bytes of a file, or of everything inside a folder. */
    public static long getSize(File file) {
        // A null or missing file counts as 0 rather than failing.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        // A folder sums its children recursively. For example, a folder holding a 100-byte file
        // and a subfolder with a 50-byte file gives 150; an unreadable folder, where listFiles
        // returns null, adds nothing.
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** A byte count for display, e.g. 1536 as "1.50KB". */
    public static String formatSize(long bytes) {
        // Below 1024 the plain byte count is kept, so 512 gives 512B.
        if (bytes < 1024L) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Each pass divides by 1024 and moves up one unit, stopping at TB. For example, 1536
        // becomes 1.5 KB, 1048576 takes two passes to reach 1.00MB, and 2^50 stops after four
        // passes at 1024.00TB.
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes a file, or a folder with its content; depth is the current nesting level. */
    public static void delete(File file, int depth) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete refuses a folder that still has content.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, depth + 1);
                }
            }
        }
        file.delete();
    }

    public static void deleteRecursively(File file) {
        delete(file, 0);
    }

    public static Bitmap decodeBitmap(String path) {
        // Returns null for an empty path or a missing file; decodeFile also returns null for data
        // it cannot decode.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }

    /** Writes the bitmap as a JPEG of the given quality; returns whether it was written. */
    public static boolean writeBitmap(Bitmap bitmap, String path, int quality) {
        // Nothing is written for a null bitmap or path.
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created first so that the stream can open.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream both on success and on IOException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap into the app's pictures folder; returns its path, or null on failure. */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // Writes at quality 100 into the root of the app's pictures folder, since an empty sub
        // adds no folder level.
        String path = getStorageDir(Environment.DIRECTORY_PICTURES, "") + "/" + fileName;
        return writeBitmap(bitmap, path, 100) ? path : null;
    }

    /**
     * Saves the bitmap to path, on a worker thread when async is set, recycling it afterwards when
     * recycle is set; a Runnable done is run once the file is written.
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean recycle, boolean async, Object done) {
        // Quality is 90 here. The bitmap is recycled after the attempt even when writing failed,
        // while done runs only after a successful write; a done that is not a Runnable is ignored.
        Runnable save = () -> {
            boolean written = writeBitmap(bitmap, path, 90);
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (written && done instanceof Runnable) {
                ((Runnable) done).run();
            }
        };
        if (async) {
            // Starts a new thread per call, so done then runs on that worker thread, not on the
            // main thread.
            new Thread(save).start();
        } else {
            save.run();
        }
    }

    public static void writeTextFile(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Text is stored as UTF-8. An IOException is only printed, so the caller is not told of
        // the failure.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeFile(String path, String text) {
        writeTextFile(path, text);
    }

    public static Uri getUriForFile(Context context, File file) {
        // All share and open helpers get their content URI through AppConfig.
        return AppConfig.getUriForFile(context, file);
    }

    /** Offers the file to other apps through the share sheet. */
    public static void shareFile(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getUriForFile(context, new File(path)));
        // Grants the receiving app read access to the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the file in an app that can show it (video by default). */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, new File(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service makes this a no-op.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    // ---- text ----

    public static String toHex(byte[] bytes) {
        // The builder is sized for two hex characters per byte.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns negative bytes into two hex digits: -1 becomes ff and 10
            // becomes 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The SHA-1 digest of the text, in hex. */
    public static String toHexDigest(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // String.valueOf turns a null text into the four letters null, which are then hashed;
            // a missing algorithm surfaces as IllegalStateException.
            return toHex(digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The line the minute log keeps for the screen in front. */
    public static String formatActivityLog(String activityName) {
        // A new SimpleDateFormat is made per call, because that class keeps mutable state that
        // concurrent callers would otherwise share.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return time + " activity:" + activityName;
    }

    /** Runs the callback on the main thread after delayMs. */
    public static void runWithCallback(int what, int arg1, int arg2, int delayMs, Runnable callback) {
        // A fresh main-looper Handler is made each time, so the callback runs on the main thread
        // whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMs);
    }

    // ---- request headers ----

    public static HashMap<String, String> getHeaders() {
        // Every header helper below returns Preconditions.buildHeaders(), so a header change is
        // made there once.
        return Preconditions.buildHeaders();
    }

    public static HashMap<String, String> getDefaultHeaders() {
        return Preconditions.buildHeaders();
    }

    public static HashMap<String, String> getCommonHeaders() {
        return Preconditions.buildHeaders();
    }

    public static HashMap<String, String> headers() {
        return Preconditions.buildHeaders();
    }

    public static HashMap<String, String> buildHeaders() {
        return Preconditions.buildHeaders();
    }

    // ---- cloud API ----

    private static CancelableCall post(String path, HashMap params, ComponentBase callback) {
        // The host from AppConfig is prefixed to path; sending the request and calling back are
        // left to ApiRequests.
        return ApiRequests.post(AppConfig.getHost() + path, params, callback);
    }

    private static HashMap sn(String sn) {
        // A fresh map holding only the sn key, so callers can add more keys without affecting
        // other requests.
        HashMap params = new HashMap();
        params.put("sn", sn);
        return params;
    }

    public static CancelableCall login(String email, String password, String region, ComponentBase callback) {
        // Login and password reset go through ApiRequests' own methods rather than through post.
        return ApiRequests.login(email, password, region, callback);
    }

    public static CancelableCall requestLogin(String email, String password, String region, ComponentBase callback) {
        // requestLogin, requestRegister, requestForgetLink and requestCheckVerify only forward to
        // the call just above them.
        return login(email, password, region, callback);
    }

    /** Creates the account once the e-mailed code (verify token) is confirmed. */
    public static CancelableCall register(String email, String password, String name, String region, String verify, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("password", password);
        params.put("name", name);
        params.put("region", region);
        params.put("verify", verify);
        return post("/v1/app/user/register", params, callback);
    }

    public static CancelableCall requestRegister(String email, String password, String name, String region, String verify, ComponentBase callback) {
        return register(email, password, name, region, verify, callback);
    }

    /** E-mails a verification code; type 1 for a registration, 2 for a forgotten password. */
    public static CancelableCall sendVerificationCode(String email, String language, String region, int type, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("lang", language);
        params.put("region", region);
        // type is sent as the int passed in, without a range check.
        params.put("type", type);
        return post("/v1/app/user/verify/send", params, callback);
    }

    public static CancelableCall requestForgetLink(String email, String language, String region, int type, ComponentBase callback) {
        return sendVerificationCode(email, language, region, type, callback);
    }

    public static CancelableCall checkVerify(String verify, String email, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("verify", verify);
        params.put("email", email);
        return post("/v1/app/user/verify/check", params, callback);
    }

    public static CancelableCall requestCheckVerify(String verify, String email, ComponentBase callback) {
        return checkVerify(verify, email, callback);
    }

    public static CancelableCall resetPassword(String email, String password, String region, String language, String verify, ComponentBase callback) {
        return ApiRequests.resetPassword(email, password, region, language, verify, callback);
    }

    /** Turns the camera's push notifications off (disable) or on between start and end (ms). */
    public static CancelableCall disableNotification2(String sn, boolean disable, long start, long end, ComponentBase callback) {
        HashMap params = sn(sn);
        // The flag is sent as 1 or 0, and the times as the given longs.
        params.put("disable", disable ? 1 : 0);
        params.put("start_time", start);
        params.put("end_time", end);
        return post("/v1/app/device/notify/disable", params, callback);
    }

    /** Asks for the URL the new avatar is uploaded to. */
    public static CancelableCall wrapCallback(ComponentBase callback) {
        // Sends an empty parameter map.
        return post("/v1/app/user/avatar/url", new HashMap(), callback);
    }

    /**
     * Uploads the local file with a PUT to url (a pre-signed upload address); the callback gets
     * an XMRspBase whose result tells whether the upload was accepted.
     */
    public static CancelableCall uploadFile(String url, String localPath, ComponentBase callback) {
        // OkHttp calls back on its own threads, so results are posted to a main-looper Handler
        // before they reach the callback.
        Handler main = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(new File(localPath), MediaType.parse("application/octet-stream")))
                .build();
        CancelableCall call = new CancelableCall(client, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Some IOExceptions have no message; toString keeps at least the exception class.
                String error = e.getMessage() == null ? e.toString() : e.getMessage();
                LogFileManager.get().putHttpLog("upload failure:" + url + " " + error);
                // On the main thread, onError always comes before onFinish.
                main.post(() -> {
                    callback.onError(error);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Status and success are read before the response is closed; the body is never
                // read.
                boolean ok = response.isSuccessful();
                int code = response.code();
                response.close();
                main.post(() -> {
                    // A 2xx status gives XMRspBase("", 0, true); any other status, for example
                    // 403, gives ("http 403", 403, false).
                    callback.onResult(new XMRspBase(ok ? "" : "http " + code, ok ? 0 : code, ok));
                    callback.onFinish();
                });
            }
        });
        return call;
    }

    /** Tells the cloud the uploaded avatar is the user's new one; the reply holds its URL. */
    public static CancelableCall commitAvatar(ComponentBase callback) {
        return post("/v1/app/user/avatar/save", new HashMap(), callback);
    }

    /**
     * Sends a log zip to the cloud as a multipart upload; the callback gets the reply as an
     * XMRspBase.
     */
    public static CancelableCall uploadLog(String zipPath, ComponentBase callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File zip = new File(zipPath);
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", zip.getName(), RequestBody.create(zip, MediaType.parse("application/zip")));
        // Unlike uploadFile, this request copies every common header onto itself.
        Request.Builder request = new Request.Builder().url(AppConfig.getHost() + "/v1/app/user/log/upload").post(body.build());
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        CancelableCall call = new CancelableCall(new OkHttpClient(), request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                String error = e.getMessage() == null ? e.toString() : e.getMessage();
                main.post(() -> {
                    callback.onError(error);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The body is read fully before the response is closed, and a missing body counts
                // as an empty string.
                String text = response.body() == null ? "" : response.body().string();
                int code = response.code();
                response.close();
                XMRspBase reply;
                try {
                    // Gson returns null for an empty body and throws on text that is not a JSON
                    // object; both cases end as null here.
                    reply = new com.google.gson.Gson().fromJson(text, XMRspBase.class);
                } catch (Exception e) {
                    reply = null;
                }
                // A parsed reply is used whatever the status; only an unparseable body becomes a
                // fallback, so an HTML page with status 502 gives ("http 502", 502, false).
                XMRspBase result = reply != null ? reply : new XMRspBase("http " + code, code, false);
                main.post(() -> {
                    callback.onResult(result);
                    callback.onFinish();
                });
            }
        });
        return call;
    }

    public static CancelableCall saveAvatar(String url, String localPath, ComponentBase callback) {
        // Same PUT upload as uploadFile.
        return uploadFile(url, localPath, callback);
    }

    /**
     * Zips the log files whose name holds date (yyyyMMdd) into zipName in the log folder; the
     * callback gets the zip's path, or an error when nothing could be written.
     */
    public static void zipLogFiles(String date, String zipName, ComponentBase callback) {
        String logDir = LogFileManager.get().getLog_dir();
        // When LogFileManager gives no folder, the log folder under the storage root is used.
        File dir = new File(logDir == null ? Preconditions.toPath("/log") : logDir);
        // The zip is written inside the folder it packs, which is why .zip files, this one
        // included, are skipped below.
        File zip = new File(dir, zipName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File[] files = dir.listFiles();
            if (files != null) {
                // One 8 KiB buffer is reused for all files.
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // A file is packed when its name contains date anywhere.
                    if (!file.isFile() || !file.getName().contains(date) || file.getName().endsWith(".zip")) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (FileInputStream in = new FileInputStream(file)) {
                        int n;
                        // read returns -1 at end of file, which ends the copy.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure only onError is called, on the caller's thread, and onFinish is never
            // called; entries written before the error stay in the zip file.
            callback.onError(e.toString());
            return;
        }
        // Success hands back the absolute path through onResult, again without onFinish.
        callback.onResult(zip.getAbsolutePath());
    }

    /** The camera's firmware update (OTA) state. */
    public static CancelableCall subscribe(String sn, ComponentBase callback) {
        // subscribe, requestDeviceVersion, loadDeviceFunction and wrap all send only the sn; the
        // path alone selects what is asked for.
        return post("/v1/app/device/ota/status", sn(sn), callback);
    }

    /** The camera's firmware versions and available updates. */
    public static CancelableCall requestDeviceVersion(String sn, ComponentBase callback) {
        return post("/v1/app/device/version", sn(sn), callback);
    }

    public static CancelableCall getDeviceVersion(String sn, ComponentBase callback) {
        return requestDeviceVersion(sn, callback);
    }

    /** The camera's function settings (auto response, notification mode, video quality ...). */
    public static CancelableCall loadDeviceFunction(String sn, ComponentBase callback) {
        return post("/v1/app/device/function", sn(sn), callback);
    }

    public static CancelableCall fetchDeviceFunction(String sn, ComponentBase callback) {
        return loadDeviceFunction(sn, callback);
    }

    public static CancelableCall requestDeviceFunction(String sn, ComponentBase callback) {
        return loadDeviceFunction(sn, callback);
    }

    /** Renames the camera: params hold name and sn. */
    public static CancelableCall updateDevice(Map params, ComponentBase callback) {
        // The caller's map is copied into a new HashMap because post takes one, so any Map
        // implementation can be passed.
        return post("/v1/app/device/update", new HashMap(params), callback);
    }

    public static CancelableCall updateDeviceName(Map params, ComponentBase callback) {
        return updateDevice(params, callback);
    }

    /** Whether the camera given the bind token has registered with the cloud yet. */
    public static CancelableCall queryBindToken(String bindToken, ComponentBase callback) {
        HashMap params = new HashMap();
        params.put("bind_token", bindToken);
        return post("/v1/app/bind/device/token/status", params, callback);
    }

    /** The camera's custom recording settings (clip length, re-trigger time). */
    public static CancelableCall wrap(String sn, ComponentBase callback) {
        return post("/v1/app/device/custom/record", sn(sn), callback);
    }
}
