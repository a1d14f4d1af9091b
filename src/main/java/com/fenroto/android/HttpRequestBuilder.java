/*
 * Builds OkHttp requests from public mutable fields and sends them asynchronously. createGet,
 * createPost and createDownload start from createDefault, which makes empty param and header maps,
 * two main-looper handlers and a client with default TLS trust and a cookie jar. Callers fill
 * params and headers, then call execute, executeJson or executeDownload. execute posts a start
 * message, turns params into a form or JSON body, builds a GET, POST or DELETE request, logs it
 * and enqueues a CancelableCall with a UserSession holding this builder. executeDownload enqueues
 * a plain GET of downloadUrl.
 */
package com.fenroto.android;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.fenroto.xmapi.http.GsonBinder;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpRequestBuilder {
    public OkHttpClient client;
    public ComponentBase callback;
    /**
     * 1001 is POST, 1002 GET and 1003 DELETE; the default 1000 matches none of them, so execute
     * returns null.
     */
    public int requestType;
    public String url;
    public HashMap params;
    public HashMap headers;
    public RequestBody requestBody;
    /**
     * execute reads this as the body format rather than passing it to the client. 301 sends params
     * as JSON, 302 keeps the existing requestBody, and any other value, the default 300 included,
     * form-encodes params.
     */
    public int timeoutSeconds;
    public String fileName;
    public String saveDir;
    public String downloadUrl;
    public MediaType mediaType;
    public ComponentBase pendingBody;
    public long downloadedBytes;
    public MessageHandler mainHandler;
    public MessageHandler uiHandler;
    public long totalBytes;
    public File cacheDir;

    static {
        MediaType.get("application/json; charset=utf-8");
    }

    /**
     * Logs at error level with an empty tag, and only while ActiveDeviceHolder.logEnabled is true.
     */
    public static void logDebug(String message) {
        if (ActiveDeviceHolder.logEnabled) {
            android.util.Log.e("", message);
        }
    }

    /**
     * Needs size plus 1 MiB, and a location counts only when it has strictly more available bytes.
     * Mounted external storage with room wins; otherwise the data directory decides. So size 0
     * with exactly 1 MiB free everywhere returns false.
     */
    public static boolean hasEnoughSpace(HttpRequestBuilder builder, long size) {
        // keep one extra megabyte free on top of the requested size
        long required = size + 1048576L;
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        boolean enough = false;
        if (mounted) {
            long externalAvailable;
            if (Environment.getExternalStorageState().equals("mounted")) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs fs = new StatFs(externalStorageDirectory.getPath());
                long blockSize = fs.getBlockSize();
                externalAvailable = fs.getAvailableBlocks() * blockSize;
            } else {
                externalAvailable = -1L;
            }
            if (externalAvailable <= required) {
                File dataDirectory = Environment.getDataDirectory();
                StatFs fs = new StatFs(dataDirectory.getPath());
                long blockSize = fs.getBlockSize();
                if (fs.getAvailableBlocks() * blockSize <= required) {
                    return enough;
                }
            }
        } else {
            File dataDirectory = Environment.getDataDirectory();
            StatFs fs = new StatFs(dataDirectory.getPath());
            long blockSize = fs.getBlockSize();
            if (fs.getAvailableBlocks() * blockSize <= required) {
                return enough;
            }
        }
        return true;
    }

    /**
     * Returns a new Request.Builder with every header entry. Keys and values are cast to String,
     * so other types throw ClassCastException. A non-null sb also receives the header map for the
     * debug log.
     */
    public final Request.Builder applyHeaders(StringBuffer sb) {
        Request.Builder requestBuilder = new Request.Builder();

        // Add custom headers
        HashMap headers = this.headers;
        if (!headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String name = (String) entry.getKey();
                String value = (String) entry.getValue();

                requestBuilder.addHeader(name, value);
            }
        }

        if (sb != null) {
            sb.append("\nhead:" + headers.toString());
        }

        return requestBuilder;
    }

    /**
     * A 1500-character message becomes its first 1000 characters plus the marker; a message of
     * exactly 1000 characters is returned unchanged.
     */
    public static String truncate(String message) {
        if (message.length() > 1000) {
            return message.substring(0, 1000) + "\n...Only 1000 characters...\n";
        }

        return message;
    }

    /**
     * requestType stays 1000, so execute builds no request from this builder; only executeDownload
     * sends one.
     */
    public static HttpRequestBuilder createDownload(String url, String fileDir) {
        HttpRequestBuilder builder = createDefault();
        builder.downloadUrl = url;
        builder.saveDir = fileDir;
        logDebug("downUrl:" + builder.downloadUrl + " \n" + builder.hashCode());

        logDebug("fileDir:".concat(String.valueOf(builder.saveDir)));

        return builder;
    }

    public static HttpRequestBuilder createGet(String url) {
        HttpRequestBuilder builder = createDefault();
        builder.requestType = 1002;
        builder.url = url;
        return builder;
    }

    public static HttpRequestBuilder createPost(String url) {
        HttpRequestBuilder builder = createDefault();
        builder.requestType = 1001;
        builder.url = url;
        return builder;
    }

    public static HttpRequestBuilder createDefault() {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.requestType = 1000;
        builder.params = new HashMap();
        builder.headers = new HashMap();
        new HashMap();
        builder.timeoutSeconds = 300;
        String requestTypeName = "application/json; charset=utf-8";
        builder.mediaType = MediaType.get(requestTypeName);
        builder.mainHandler = new MessageHandler(builder, Looper.getMainLooper(), 0);
        builder.downloadedBytes = 0L;
        builder.totalBytes = 0L;
        builder.uiHandler = new MessageHandler(builder, Looper.getMainLooper(), 1);
        OkHttpClient.Builder config = new OkHttpClient.Builder();
        // OkHttp will not retry the request after a connection failure.
        config.retryOnConnectionFailure(false);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The read timeout keeps OkHttp's default; connect and write get 10 s and 30 s.
        config.connectTimeout(10L, timeUnit);

        config.writeTimeout(30L, timeUnit);

        // If any TLS step throws, the trace is printed and the client is built without this socket
        // factory. Because the cookie jar is set in the same try, it is skipped as well.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager manager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");

            context.init(null, new TrustManager[]{manager}, new SecureRandom());
            config.sslSocketFactory(context.getSocketFactory(), manager);
            config.cookieJar(new CookieJarWrapper(1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.client = config.build();
        return builder;
    }

    /**
     * Duplicate keys take the newer value; form mode later casts every value to String.
     */
    public final void addParams(Map newParams) {
        this.params.putAll(newParams);
    }

    public final void addHeaders(Map newHeaders) {
        if (!newHeaders.isEmpty()) {
            headers.putAll(newHeaders);
        }
    }

    /**
     * Body and headers are copied into the request here, so addParams and addHeaders must come
     * first. Exceptions while building propagate; executeJson catches them.
     */
    public final CancelableCall execute(ComponentBase cb) {
        callback = cb;
        // The start message is posted before building, so it goes out even when this method
        // returns null or throws.
        mainHandler.sendEmptyMessage(MessageHandler.MSG_START);
        StringBuffer sbh = null;
        StringBuffer sbp = null;
        if (ActiveDeviceHolder.logEnabled) {
            sbh = new StringBuffer();
            sbp = new StringBuffer();
        }
        // Build the request body from the params
        String downParams = null;
        int type = this.timeoutSeconds;
        HashMap uploadUrl = this.params;
        if (type != 301) {
            if (type != 302) {
                // Parallel lists keep keys and values paired in the map's iteration order; a
                // non-String value throws ClassCastException.
                ArrayList list1 = new ArrayList();
                ArrayList list2 = new ArrayList();
                for (String key : (Set<String>) uploadUrl.keySet()) {
                    String value = (String) uploadUrl.get(key);
                    list1.add(key);
                    list2.add(value);
                }

                if (sbp != null) {
                    sbp.append(uploadUrl.toString());
                }
                FormBody.Builder form = new FormBody.Builder();
                for (int i = 0; i < list1.size(); i++) {
                    form.add((String) list1.get(i), (String) list2.get(i));
                }
                this.requestBody = form.build();
            }
        } else {
            // downParams keeps the JSON text for the log line and the UserSession; it stays null
            // in form mode.
            downParams = GsonBinder.toJsonStr(uploadUrl);
            Charset charset = Charset.forName("UTF-8");
            MediaType mediaType = this.mediaType;
            // A charset named in the media type is used for the bytes. Without one, utf-8 is
            // appended, so "application/json" becomes "application/json; charset=utf-8".
            if (mediaType != null) {
                Charset parsedCharset = mediaType.charset(null);
                if (parsedCharset == null) {
                    mediaType = MediaType.get(mediaType + "; charset=utf-8");
                } else {
                    charset = parsedCharset;
                }
            }
            byte[] bytes = downParams.getBytes(charset);
            RequestBody rb = RequestBody.create(bytes, mediaType);
            this.requestBody = rb;
            if (sbp != null) {
                sbp.append(downParams);
            }
        }

        Request rb = null;
        type = this.requestType;

        if (type == 1002) {
            Request.Builder requestBuilder;
            if (sbh != null) {

                sbh.append("- \nGET:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.url(this.url);
            requestBuilder.method("GET", null);
            rb = requestBuilder.build();

        } else if (type == 1001) {
            Request.Builder requestBuilder;
            if (sbh != null) {
                sbh.append("- \nPOST:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.url(this.url);
            RequestBody body = this.requestBody;
            // In 302 mode this is whatever requestBody already held; OkHttp rejects a null POST
            // body with IllegalArgumentException.
            requestBuilder.method("POST", body);
            rb = requestBuilder.build();

        } else if (type == 1003) {
            Request.Builder requestBuilder;
            if (sbh != null) {
                sbh.append("- \nDELETE:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.url(this.url);
            requestBuilder.method("DELETE", this.requestBody);
            rb = requestBuilder.build();
        }

        if (rb == null && sbh != null) {
            sbh.append("\nno definition request method:" + this.requestType);
        }

        if (sbh != null && sbp != null) {
            logDebug(sbh.append(("\nparams:" + sbp.toString())).toString());
        }

        // Reached for requestType 1000 or any unknown code; nothing is enqueued.
        if (rb == null) {
            return null;
        }

        String path;
        try {
            StringBuffer logText = new StringBuffer();
            ConfigType.getInstance().delegate.getClass();
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity != null) {
                logText.append(activity.getClass().getSimpleName());
                logText.append(": ");
            }

            // path is the text between the first and second "net": "a.net/user/login" gives
            // "/user/login", but "a.net/network" gives only "/". Without "net", indexing throws
            // and the catch uses the whole URL; a null delegate above ends the same way.
            path = this.url.split("net")[1];
            StringBuffer logLine = logText.append(path).append("\n").append(downParams == null ? "" : downParams);
            LogFileManager.get().putHttpLog(logLine.toString());
        } catch (Exception e) {
            path = this.url;
        }

        OkHttpClient client = this.client;
        CancelableCall call = new CancelableCall(client, rb);
        call.enqueue(new UserSession(this, path, downParams, 22));
        return call;
    }

    public final CancelableCall executeJson(ComponentBase cb) {
        // Mode 301 stays set, so a later plain execute on this builder also sends JSON.
        this.timeoutSeconds = 301;

        try {
            return execute(cb);
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("http error:" + e.getMessage());
            if (cb != null) {
                cb.onError();
            }
            return null;
        }
    }

    /**
     * Sends a GET of downloadUrl without the stored headers or params; pb is kept in pendingBody
     * and passed to the UserSession.
     */
    public final CancelableCall executeDownload(ComponentBase pb) {
        this.pendingBody = pb;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.downloadUrl);
        Request request = requestBuilder.build();
        String downUrl = this.downloadUrl;
        OkHttpClient client = this.client;
        CancelableCall call = new CancelableCall(client, request);
        call.enqueue(new UserSession(this, pb, downUrl, 23));
        return call;
    }

}
