package com.fenroto.linaction.gilde;

import com.fenroto.android.CookieJarWrapper;
import com.fenroto.android.GlideCacheOptions;
import com.fenroto.android.ImageRegistry;
import com.fenroto.android.LoaderFactory;
import com.fenroto.android.LoaderRegistry;
import com.fenroto.android.Logger;
import com.fenroto.android.OkHttpClientWrapper;
import com.fenroto.android.OkHttpConfig;
import com.fenroto.android.TimeUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * okhttp 库替换 glide 的网络请求功能
 *
 */
public class OkHttpGlideModule {

    /**
     * Builds an OkHttp client with 10 second connect, read and write timeouts and no retry, then
     * installs it for image loading.
     */
    public final void applyOptions(ImageRegistry registry) {

        OkHttpConfig options = new OkHttpConfig();
        options.retryOnConnectionFailure = false;
        options.connectTimeout = TimeUtils.toMillis(10, TimeUnit.SECONDS);
        options.readTimeout = TimeUtils.toMillis(10, TimeUnit.SECONDS);
        options.writeTimeout = TimeUtils.toMillis(10, TimeUnit.SECONDS);
        try {
            // If the cookie jar fails to build, the client is created without one.
            options.cookieJar = new CookieJarWrapper(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpClientWrapper myClient = new OkHttpClientWrapper(options);
        GlideCacheOptions cacheOptions = new GlideCacheOptions(2);
        cacheOptions.client = myClient;

        LoaderRegistry loaderRegistry = registry.loaderRegistry;
        // Locked so other users of the registry do not see the factory list and the cache in
        // different states.
        synchronized (loaderRegistry) {
            // swap in the OkHttp based factory, then drop cached loaders
            for (LoaderFactory factory : (ArrayList<LoaderFactory>) loaderRegistry.factories.replace(cacheOptions)) {
                factory.getClass();
            }
            // Cached loaders are cleared so none of them keep using the old factories.
            loaderRegistry.cache.entries.clear();
        }
        Logger.trace();
    }
}
