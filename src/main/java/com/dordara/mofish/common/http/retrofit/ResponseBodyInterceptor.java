/*
 * Lets a subclass inspect or rewrite responses using the body text. intercept proceeds with the
 * request, pulls the whole body into the source's buffer, and decodes a clone of that buffer. It
 * then passes the response, URL and text to the abstract intercept. The original buffer is left
 * untouched, so the body still reads in full downstream.
 */
package com.dordara.mofish.common.http.retrofit;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the response body as text without consuming it, then hands the response, its URL and the
 * text to the subclass, which may return a rewritten response. The body text is null when the
 * response has no body or an empty one.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Response response = chain.proceed(request);
        String body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Asks the source to buffer everything, so the whole body sits in memory at this
            // point.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            // A length of -1, meaning unknown, is still read; only an explicit 0 skips decoding.
            if (contentLength != 0) {
                body = buffer.clone().readString(charset);
            }
        }
        return intercept(response, url, body);
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract Response intercept(@NotNull Response response, String url, String body) throws IOException;
}
