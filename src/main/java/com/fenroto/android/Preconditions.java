/*
 * Static helpers, stateless except for the context and tenantId fields. The path helpers build on
 * toPath and create their directory before returning. The header methods all return a fresh map
 * from buildHeaders. The check methods throw at once on bad input. The API helpers only fill in a
 * URL and pass the callback on to the request layer.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

/**
 * Merged static helpers: the app's storage paths and the default request headers of the cloud
 * API, plus the argument checks and type helpers that library copies in the tree call.
 */
public final class Preconditions {
    /**
     * Must be set before any path method is called; while it is null, toPath throws
     * NullPointerException.
     */
    public static Context context;
    /** The tenant of the cloud account, restored by AppConfig.init and sent with each request. */
    public static String tenantId = "";

    /** The app's storage root (its external files directory, else its internal one) plus path. */
    public static String toPath(String path) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + path;
    }

    /** Where a downloaded file named name is saved. */
    public static String getDownloadPath(String name) {
        // mkdirs makes sure the folder exists before the path is handed out, and it does nothing
        // when the folder is already there.
        File dir = new File(toPath("/download"));
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /** Where the last snapshot of the camera sn is kept. */
    public static String getSnapshotPath(String sn) {
        File dir = new File(toPath("/snapshot"));
        dir.mkdirs();
        // One file per camera, named after its sn, so a new snapshot overwrites the previous one.
        return new File(dir, sn + ".jpg").getPath();
    }

    /** Writes bitmap to path as a JPEG; a failure is only printed. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has no parent, so the null check avoids calling mkdirs on null.
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when compress or flush fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on Android's 0-100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes downloaded and cached files older than the given number of hours. */
    public static void cleanCacheDirs(int hours) {
        // The 3600000L literal makes the product long, so large hour counts do not overflow int;
        // for example, 24 hours gives a cutoff 86,400,000 ms before now.
        long oldest = System.currentTimeMillis() - hours * 3600000L;
        for (String dir : new String[]{"/download", "/cache"}) {
            File[] files = new File(toPath(dir)).listFiles();
            // listFiles returns null when the folder does not exist, so that folder is skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Only plain files are removed; subdirectories and their contents are left alone.
                if (file.isFile() && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The headers every cloud API request carries: the session token, the client's user agent,
     * the tenant, a request id and the language.
     */
    public static HashMap<String, String> buildHeaders() {
        // A new map is built on every call, so callers may add entries without affecting other
        // requests.
        HashMap<String, String> headers = new HashMap<>();
        String token = AppConfig.getToken();
        // The token and tenant headers are left out while empty, not sent blank.
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        if (AppConfig.userAgent != null) {
            headers.put("User-Agent", AppConfig.userAgent);
        }
        if (!TextUtils.isEmpty(tenantId)) {
            headers.put("tenant", tenantId);
        }
        // A new id is drawn on every call, so each request carries its own value.
        headers.put("request-id", String.valueOf(AppConfig.nextRequestId()));
        // Sends only the language code of the default locale, for example "en", without the
        // country.
        headers.put("language", Locale.getDefault().getLanguage());
        return headers;
    }

    public static HashMap<String, String> defaultHeaders() {
        return buildHeaders();
    }

    public static HashMap<String, String> getCommonHeaders() {
        return buildHeaders();
    }

    public static HashMap<String, String> getHeaders() {
        return buildHeaders();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int checkArgumentNonnegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /** Closes closeable, logging message when closing fails. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is caught; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException e) {
            android.util.Log.e("FirebaseCrashlytics", message, e);
        }
    }

    public static int toIntExact(long value) {
        // Throws ArithmeticException when the value does not fit in an int, for example
        // 2147483648.
        return Math.toIntExact(value);
    }

    public static Type canonicalizeType(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static boolean equalTypes(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String getTypeName(Type type) {
        return $Gson$Types.typeToString(type);
    }

    /** Asks for the signed-in user's avatar; the reply's XMRspAvatar holds its download URL. */
    public static CancelableCall toCallback(ComponentBase callback) {
        // Sends an empty body; the signed-in user comes from the default headers.
        return ApiRequests.post(ActiveDeviceHolder.getBaseUrl() + "/v1/app/user/avatar", new HashMap(), callback);
    }

    /** The firmware update (OTA) state of the camera sn. */
    public static CancelableCall getCameraVerStatus(String sn, ComponentBase callback) {
        return FileUtils.subscribe(sn, callback);
    }

    /** Uploads the local file at path to url (a pre-signed upload address). */
    public static CancelableCall uploadFile(String url, String path, ComponentBase callback) {
        return FileUtils.uploadFile(url, path, callback);
    }

    /** Asks for the service plans and their pay pages (the same list the service screen shows). */
    public static CancelableCall requestServiceUrl(ComponentBase callback) {
        return ApiRequests.post(AppConfig.getHost() + "/v1/app/pay/price/list", new HashMap(), callback);
    }
}
