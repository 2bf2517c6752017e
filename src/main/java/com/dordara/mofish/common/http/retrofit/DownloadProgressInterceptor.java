/*
 * Swaps each response body for a DownloadResponseBody built around the given listener. Progress
 * therefore reaches the listener only as the caller reads the body, not while the interceptor
 * runs.
 */
package com.dordara.mofish.common.http.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Replaces the body of each response with a DownloadResponseBody, so reading the body reports
 * the download progress to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadResponseBody.ProgressListener listener;

    public DownloadProgressInterceptor(DownloadResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without a body is passed on unchanged, so it gets no wrapper and no progress
        // calls.
        if (originalResponse.body() == null) {
            return originalResponse;
        }
        return originalResponse.newBuilder()
                .body(new DownloadResponseBody(originalResponse.body(), listener))
                .build();
    }
}
