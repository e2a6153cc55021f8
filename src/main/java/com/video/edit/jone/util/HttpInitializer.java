/*
 * Configures the HTTP stack that RxHttp uses. init builds an OkHttp client with a file-backed
 * cookie store in the external cache folder, ten-second timeouts and an SSL socket factory from
 * HttpsUtils, then registers it with RxHttp. It also turns on debug logging and sets up a disk
 * response cache.
 */
package com.video.edit.jone.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.ssl.HttpsUtils;

public class HttpInitializer {
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();
    public static void init(Application application){
        File sdcache =new File(application.getExternalCacheDir(),"RxHttpCookie");

        HttpsUtils.SSLParams cfg = HttpsUtils.getSslSocketFactory();
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(sdcache))
                //设置超时
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(cfg.sSLSocketFactory, cfg.trustManager)
                .build();
        RxHttp.init(client);
        RxHttp.setDebug(true,true);
        // The cache is capped at 100000 bytes and is read only when a network request fails.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The "time" parameter is left out of cache keys, so requests that differ only in it share
        // one entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
