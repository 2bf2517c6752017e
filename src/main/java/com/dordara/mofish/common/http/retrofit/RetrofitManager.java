/*
 * Builds the Retrofit ApiService used for calls. It uses one OkHttp client with the signing,
 * logging and response-rewriting interceptors, the base URL from UrlConstant, a scalar converter
 * ahead of a Gson converter, and RxJava2 call adapters. getApiService caches one instance with the
 * 60-second default timeout, while asking for a custom connect timeout builds a fresh client and
 * service on every call.
 */
package com.dordara.mofish.common.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private static File httpCacheDirectory = new File(MyApp.appContext.getCacheDir(), "OkHttpCache");
    private static int cacheSize = 10 * 1024 * 1024; // 10 MiB
    private static ApiService apiService;
    private static final int DEFAULT_TIME = 60;
    private static Gson mGson;

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = getApiServiceConnectTimeout(DEFAULT_TIME);
        }
        return apiService;
    }

    /**
     * Only the connect timeout varies; write and read stay at DEFAULT_TIME. Interceptors run in
     * the order added, so a request is signed before it is logged. On the way back, a response
     * passes MyResponseBodyInterceptor before the logger sees it.
     */
    public static ApiService getApiServiceConnectTimeout(int connectTimeout) {
        synchronized (ApiService.class) {
            //创建OKhttp
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIME, TimeUnit.SECONDS)

                    .addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .addInterceptor(new MyResponseBodyInterceptor())
                    .build();

            // ScalarsConverterFactory is registered first so String and primitive bodies skip
            // Gson; every other type falls through to the shared gson() instance.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(UrlConstant.URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(MyGsonConverterFactory.create(gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            ApiService apiService = retrofit.create(ApiService.class);
            return apiService;
        }
    }

    /**
     * Lazily creates one lenient Gson that also writes null fields, and shares it with the
     * converter.
     */
    public static Gson gson() {
        if (mGson == null) {
            synchronized (RetrofitManager.class) {
                mGson = new GsonBuilder()
                        .setLenient()
                        .serializeNulls()
                        .create();
            }
        }
        return mGson;
    }

}
