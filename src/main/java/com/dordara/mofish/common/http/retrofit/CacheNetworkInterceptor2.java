package com.dordara.mofish.common.http.retrofit;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class CacheNetworkInterceptor2 implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.cacheControl().toString();
        // contains tests whether cacheControl is a substring of "no-store", so an empty value,
        // "no" or "store" all become no-store.
        if (TextUtils.isEmpty(cacheControl) || "no-store".contains(cacheControl)){
            cacheControl = "no-store";
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control",cacheControl)
                .build();
    }
}
