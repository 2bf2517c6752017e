/*
 * Sends asynchronous HTTP GET, form POST and multipart POST requests through OkHttp and hands the
 * text result to a StringCallback. The public methods go through the shared instance to private
 * variants, which build a Request and pass it to deliveryResult. deliveryResult enqueues the
 * request on a client built from the shared builder. Both outcomes are posted to the main-thread
 * Handler. On success the body is parsed as JSON, and a "402" code diverts to a dialog instead of
 * the callback.
 */
package com.dordara.mofish.ui.read.manager;

import android.os.Handler;
import android.os.Looper;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.SpUtil;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Handler mDelivery;
    /**
     * Kept as a builder, not a client. deliveryResult builds a new client from it for every
     * request, so later timeout changes apply to subsequent calls.
     */
    private OkHttpClient.Builder mOkHttpClient;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient().newBuilder();
        mOkHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.writeTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.readTimeout(60, TimeUnit.SECONDS);
        // BASIC level logs only request and response lines, without headers or bodies.
        mOkHttpClient.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        // A Handler on the main looper. Every callback is posted through it, so StringCallback
        // methods run on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Lowers the connect and read timeouts from 60 to 10 seconds for requests built afterwards,
     * and leaves the write timeout at 60. It reads mInstance directly, so getInstance must have
     * run first.
     */
    public static void setTimeOutLong() {
        mInstance.mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
        mInstance.mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Uses double-checked creation under the class lock, so only the first callers ever
     * synchronize.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }


    private void _getAsyn(String url, final StringCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // When the "header" preference is true, the request carries X-Select-Server: pre.
        // buildPostRequest does the same for form posts, but multipart requests never get this
        // header.
        boolean header = SpUtil.getInstance().getBoolean("header", false);
        if (header) {
            requestBuilder.addHeader("X-Select-Server","pre");
        }
        deliveryResult(callback, requestBuilder.build());

    }

    private void _postAsyn(String url, final StringCallback callback, Map<String, String> params) {
        Param[] paramsArr = map2Params(params);
        deliveryResult(callback, buildPostRequest(url, paramsArr));

    }

    private void _postAsyn(String url, final StringCallback callback, File[] files, String[] fileKeys, Param... params) throws IOException {
        deliveryResult(callback, buildMultipartFormRequest(url, files, fileKeys, params));
    }



    public void getAsyn(String url, final StringCallback callback) {
        OkHttpClientManager.getInstance()._getAsyn(url, callback);
    }


    public static void postAsyn(String url, final StringCallback callback, Map<String, String> params) {
        getInstance()._postAsyn(url, callback, params);
    }

    /**
     * Multipart upload: files[i] is sent under the part name fileKeys[i], and each Param becomes a
     * plain form field.
     */
    public static void postAsyn(String url, StringCallback callback, File[] files, String[] fileKeys, Param... params) throws IOException {
        getInstance()._postAsyn(url, callback, files, fileKeys, params);
    }




    private Request buildMultipartFormRequest(String url, File[] files,
                                              String[] fileKeys, Param[] params) {
        params = validateParam(params);

        // Uses the fixed boundary "AaB03x" with the multipart/form-data type. Params are added
        // before files, so text fields precede file parts in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                    RequestBody.create(null, param.value));
        }
        if (files != null) {
            RequestBody fileBody = null;
            // fileKeys must be at least as long as files, because index i is read from both
            // arrays. A shorter array throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""), fileBody);
            }
        }

        RequestBody requestBody = builder.build();

        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

    }

    /**
     * Looks up the content type from the file name in the platform's file name map, and falls back
     * to application/octet-stream when the map has no entry.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private Param[] validateParam(Param[] params) {
        if (params == null)
            return new Param[0];
        else return params;
    }

    /**
     * Copies the entries in the map's iteration order; for example, {"a":"1","b":"2"} gives two
     * Params in whatever order the map yields them. A null map gives an empty array.
     */
    private Param[] map2Params(Map<String, String> params) {
        if (params == null) return new Param[0];
        int size = params.size();
        Param[] res = new Param[size];
        Set<Map.Entry<String, String>> entries = params.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            res[i++] = new Param(entry.getKey(), entry.getValue());
        }
        return res;
    }

    /**
     * Enqueues on OkHttp's dispatcher, so the caller is never blocked. Both outcomes go to the
     * send methods, which switch to the main thread.
     */
    private void deliveryResult(final StringCallback callback, Request request) {
        mOkHttpClient.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                sendFailedStringCallback(call.request(), e, callback);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String str = null;
                try {
                    // Reading the body can itself throw IOException, which is routed to onFailure
                    // just like a network error.
                    str = response.body().string();
                    sendSuccessStringCallback(response.request(), str, callback);
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, callback);
                }
            }
        });
    }


    /**
     * A null callback is allowed: the Runnable is still posted but does nothing.
     */
    private void sendFailedStringCallback(final Request request, final IOException e, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFailure(request, e);
            }
        });
    }

    /**
     * Expects a JSON object with "code" and "msg". If either is missing or the text is not JSON,
     * the callback gets onFailure.
     */
    private void sendSuccessStringCallback(final Request request, final String str, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        // getString also accepts a numeric field, so {"code":402,"msg":"m"} yields
                        // "402" and takes the dialog branch.
                        JSONObject object = new JSONObject(str);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        // Code "402" shows msg in a dialog over the current activity and calls
                        // neither onResponse nor onFailure, so a caller waiting on either gets
                        // nothing.
                        if (code.equals("402")) {
                            BaseAppUtil.hindeBookDialog(MyApp.getCurrentActivity(), msg);
                        } else {
                            callback.onResponse(str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The cause is wrapped so that it fits the IOException-only failure
                        // signature of StringCallback.
                        callback.onFailure(request, new IOException(e));
                    }
                }

            }
        });

    }

    /**
     * Sends the params as a form-urlencoded body, and null params give an empty form.
     */
    private Request buildPostRequest(String url, Param[] params) {
        if (params == null) {
            params = new Param[0];
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        FormBody requestBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        boolean header = SpUtil.getInstance().getBoolean("header", false);
        if (header) {
            requestBuilder.addHeader("X-Select-Server","pre");
        }
        return requestBuilder.build();
    }

    /**
     * Key/value pair for form fields. The fields are package-private so that the request builders
     * read them directly.
     */
    public static class Param {
        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        String key;
        String value;
    }


    /**
     * Both methods are invoked on the main thread through mDelivery, never on OkHttp's worker
     * threads.
     */
    public static interface StringCallback {
        public void onFailure(Request request, IOException e);

        public void onResponse(String response);
    }


}
