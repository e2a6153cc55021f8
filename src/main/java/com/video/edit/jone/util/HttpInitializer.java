package com.video.edit.jone.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.f.i.p;
import l.f.l.a;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();
    public static void init(Application application){
        File sdcache =new File(application.getExternalCacheDir(),"RxHttpCookie");

        a.c cfg = a.c();
        // Connect, read and write timeouts are each 10 seconds. The SSL socket factory and trust
        // manager both come from cfg.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(sdcache))
                //设置超时
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(cfg.a, cfg.b)
                .build();
        p.m(client);
        p.p(true,true);
        // The cache folder sits beside the cookie folder under the external cache directory.
        l.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, l.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        l.e_2.j("time");
    }
}
