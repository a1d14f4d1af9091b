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
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpRequestBuilder {
    public ul0 client;
    public ComponentBase callback;
    public int requestType;
    public String url;
    public HashMap params;
    public HashMap headers;
    public kh1 requestBody;
    public int timeoutSeconds;
    public String fileName;
    public String saveDir;
    public String downloadUrl;
    public wg0 mediaType;
    public kh1 pendingBody;
    public long downloadedBytes;
    public MessageHandler mainHandler;
    public MessageHandler uiHandler;
    public long totalBytes;
    public File cacheDir;

    static {
        Pattern pattern = wg0.c;
        zj.k("application/json; charset=utf-8");
    }

    public static void logDebug(String message) {
        if (ActiveDeviceHolder.logEnabled) {
            android.util.Log.e("", message);
        }
    }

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

    public final x2 applyHeaders(StringBuffer sb) {
        x2 requestBuilder = new x2();

        // Add custom headers
        HashMap headers = this.headers;
        if (!headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String name = (String) entry.getKey();
                String value = (String) entry.getValue();

                c90.d(name, "name");
                c90.d(value, "value");
                u50 headerBuilder = (u50) requestBuilder.c;
                w80.d(name);
                w80.f(value, name);
                headerBuilder.a(name, value);
            }
        }

        if (sb != null) {
            sb.append("\nhead:" + headers.toString());
        }

        return requestBuilder;
    }

    public static String truncate(String message) {
        if (message.length() > 1000) {
            return message.substring(0, 1000) + "\n...Only 1000 characters...\n";
        }

        return message;
    }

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
        Pattern pattern = wg0.c;
        builder.mediaType = zj.k(requestTypeName);
        builder.mainHandler = new MessageHandler(builder, Looper.getMainLooper(), 0);
        builder.downloadedBytes = 0L;
        builder.totalBytes = 0L;
        builder.uiHandler = new MessageHandler(builder, Looper.getMainLooper(), 1);
        tl0 config = new tl0();
        config.f = false;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        c90.d(timeUnit, "unit");
        long timeout = TimeUtilsHolder.placeholder(timeUnit);

        config.v = timeout;

        config.u = r91.b(10L, timeUnit);

        config.w = r91.b(30L, timeUnit);

        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager manager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");

            context.init(null, new TrustManager[]{manager}, new SecureRandom());
            config.a(context.getSocketFactory(), manager);
            config.r = new CookieJarWrapper(1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.client = new ul0(config);
        return builder;
    }

    public final void addParams(HashMap newParams) {
        this.params.putAll(newParams);
    }

    public final void addHeaders(HashMap newHeaders) {
        if (!newHeaders.isEmpty()) {
            headers.putAll(newHeaders);
        }
    }

    public final ct0 execute(ComponentBase cb) {
        callback = cb;
        mainHandler.sendEmptyMessage(10001);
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
                ArrayList list1 = new ArrayList();
                ArrayList list2 = new ArrayList();
                for (String key : (Set<String>) uploadUrl.keySet()) {
                    String value = (String) uploadUrl.get(key);
                    c90.d(key, "name");
                    c90.d(value, "value");
                    list1.add(bp.p(key, 0, 0, "", false, false, true, false, (Charset) null, 91));
                    list2.add(bp.p(value, 0, 0, "", false, false, true, false, (Charset) null, 91));
                }

                if (sbp != null) {
                    sbp.append(uploadUrl.toString());
                }
                this.requestBody = new v20(list1, list2);
            }
        } else {
            downParams = GsonBinder.toJsonStr(uploadUrl);
            c90.d(downParams, "content");
            Charset charset = nh.a;
            wg0 mediaType = this.mediaType;
            if (mediaType != null) {
                Pattern pattern = wg0.c;
                Charset parsedCharset = mediaType.a(null);
                if (parsedCharset == null) {
                    mediaType = zj.k(mediaType + "; charset=utf-8");
                } else {
                    charset = parsedCharset;
                }
            }
            byte[] bytes = downParams.getBytes(charset);
            c90.c(bytes, "(this as java.lang.String).getBytes(charset)");
            int length = bytes.length;
            r91.c(bytes.length, 0, length);
            su0 rb = new su0(bytes, mediaType, length, 0);
            this.requestBody = rb;
            if (sbp != null) {
                sbp.append(downParams);
            }
        }

        z00 rb = null;
        type = this.requestType;

        if (type == 1002) {
            x2 requestBuilder;
            if (sbh != null) {

                sbh.append("- \nGET:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.E(this.url);
            requestBuilder.t("GET", null);
            rb = requestBuilder.j();

        } else if (type == 1001) {
            x2 requestBuilder;
            if (sbh != null) {
                sbh.append("- \nPOST:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.E(this.url);
            kh1 body = this.requestBody;
            c90.d(body, "body");
            requestBuilder.t("POST", body);
            rb = requestBuilder.j();

        } else if (type == 1003) {
            x2 requestBuilder;
            if (sbh != null) {
                sbh.append("- \nDELETE:" + this.url);
            }

            requestBuilder = applyHeaders(sbh);
            requestBuilder.E(this.url);
            requestBuilder.t("DELETE", this.requestBody);
            rb = requestBuilder.j();
        }

        if (rb == null && sbh != null) {
            sbh.append("\nno definition request method:" + this.requestType);
        }

        if (sbh != null && sbp != null) {
            logDebug(sbh.append(("\nparams:" + sbp.toString())).toString());
        }

        if (rb == null) {
            return null;
        }

        String path;
        try {
            StringBuffer logText = new StringBuffer();
            ((ActivityTracker) ConfigType.getInstance().delegate).getClass();
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity != null) {
                logText.append(activity.getClass().getSimpleName());
                logText.append(": ");
            }

            path = this.url.split("net")[1];
            StringBuffer logLine = logText.append(path).append("\n").append(downParams == null ? "" : downParams);
            LogFileManager.get().putHttpLog(logLine.toString());
        } catch (Exception e) {
            path = this.url;
        }

        ul0 client = this.client;
        ct0 call = new ct0(client, rb);
        call.e(new UserSession(this, path, downParams, 22));
        return call;
    }

    public final ct0 executeJson(ComponentBase cb) {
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

    public final ct0 executeDownload(kh1 pb) {
        this.pendingBody = pb;
        x2 requestBuilder = new x2();
        requestBuilder.E(this.downloadUrl);
        z00 request = requestBuilder.j();
        String downUrl = this.downloadUrl;
        ul0 client = this.client;
        ct0 call = new ct0(client, request);
        call.e(new UserSession(this, pb, downUrl, 23));
        return call;
    }

}
