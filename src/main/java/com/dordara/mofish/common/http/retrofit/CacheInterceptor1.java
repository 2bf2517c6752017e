/*
 * Interceptor that leaves requests with no Cache-Control directives alone. When the app's
 * netConnected flag is false, it makes OkHttp answer from its cache, accepting entries up to a day
 * stale.
 */
package com.dordara.mofish.common.http.retrofit;

import android.text.TextUtils;

import com.dordara.mofish.app.MyApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class CacheInterceptor1 implements Interceptor {

    /**
     * 60 * 60 * 24 = 86400 seconds, one day.
     */
    private int OFFLINE_CACHE_TIME = 60 * 60 * 24;


    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.isEmpty(request.cacheControl().toString())) {
            return chain.proceed(request);
        }
        if (MyApp.netConnected) {
            return chain.proceed(request);
        } else {
            // only-if-cached stops OkHttp from using the network; with no usable cached entry it
            // returns a 504.
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + OFFLINE_CACHE_TIME)
                    .build();
            return chain.proceed(request);
        }

    }
}
