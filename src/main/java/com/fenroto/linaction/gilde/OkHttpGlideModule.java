package com.fenroto.linaction.gilde;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.fenroto.android.CookieJarWrapper;
import com.fenroto.android.Logger;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okhttp 库替换 glide 的网络请求功能
 *
 */
public class OkHttpGlideModule {

    /**
     * Builds an OkHttp client with 10 second connect, read and write timeouts and no retry, then
     * installs it for image loading.
     */
    public final void applyOptions(Registry registry) {

        OkHttpClient.Builder options = new OkHttpClient.Builder();
        options.retryOnConnectionFailure(false);
        options.connectTimeout(10, TimeUnit.SECONDS);
        options.readTimeout(10, TimeUnit.SECONDS);
        options.writeTimeout(10, TimeUnit.SECONDS);
        try {
            // If the cookie jar fails to build, the client is created without one.
            options.cookieJar(new CookieJarWrapper(2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpClient myClient = options.build();
        OkHttpUrlLoader.Factory cacheOptions = new OkHttpUrlLoader.Factory(myClient);

        // Swaps in the OkHttp based factory; Registry.replace also drops the loaders it replaces,
        // so none of them keep using the old factories.
        registry.replace(GlideUrl.class, InputStream.class, cacheOptions);
        Logger.trace();
    }
}
