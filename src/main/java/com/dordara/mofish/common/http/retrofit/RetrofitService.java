/*
 * Subscribes Retrofit observables to a DialogObserver using a thread transformer from RxScheduler,
 * either io-to-io or io-to-main. When the observer has a page whose bindAutoDispose is non-null,
 * the stream is tied to that page's lifecycle; otherwise it runs until it ends. The String
 * variants first wrap the raw text into an HttpResponse<String>, so the same observer type serves
 * both typed and raw endpoints. The static getters only forward to RetrofitManager.
 */
package com.dordara.mofish.common.http.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.dordara.mofish.app.MyApp;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RetrofitService {


    public static ApiService getApiService() {
        return RetrofitManager.getApiService();
    }

    /**
     * Each call with a timeout builds a new client and service rather than reusing the cached
     * default one.
     */
    public static ApiService getApiService(int connectTimeout) {
        return RetrofitManager.getApiServiceConnectTimeout(connectTimeout);
    }
    /**
     * 子线程 --子线程
     */
    public  <T> void toSubscribe_io(Observable<HttpResponse<T>> observable, DialogObserver<T> observer) {
        toSubscribe(observable, observer, RxScheduler.Obs_io_io());
    }
    /**
     * 子线程--主线程
     */
    public  <T> void toSubscribe_Main(Observable<HttpResponse<T>> observable, DialogObserver<T> observer) {
        toSubscribe(observable, observer, RxScheduler.Obs_io_main());
    }

    /**
     * 按给定的线程调度订阅，有页面时绑定其生命周期
     */
    private  <T> void toSubscribe(Observable<HttpResponse<T>> observable, DialogObserver<T> observer, ObservableTransformer<HttpResponse<T>, HttpResponse<T>> transformer) {

        // bindAutoDispose is read once for the check and again for as(). The map step passes each
        // response through unchanged.
        if (observer.getBaseView() != null && observer.getBaseView().bindAutoDispose() != null) {
            observable.compose(transformer)
                    .map(new Function<HttpResponse<T>, HttpResponse<T>>() {
                        @Override
                        public HttpResponse<T> apply(HttpResponse<T> httpResponse) throws Exception {
                            return httpResponse;
                        }
                    })
                    .as(observer.getBaseView().bindAutoDispose())
                    .subscribe(observer);
        } else {
            observable.compose(transformer)
                    .map(new Function<HttpResponse<T>, HttpResponse<T>>() {
                        @Override
                        public HttpResponse<T> apply(HttpResponse<T> httpResponse) throws Exception {
                            return httpResponse;
                        }
                    })
                    .subscribe(observer);
        }
    }


    public  <T> void toSubscribeStr_io(Observable<String> observable, DialogObserver<String> observer) {
        toSubscribeStr(observable, observer, RxScheduler.Obs_io_io());
    }

    public  <T> void toSubscribeStr_Main(Observable<String> observable, DialogObserver<String> observer) {
        toSubscribeStr(observable, observer, RxScheduler.Obs_io_main());
    }
    public  void toSubscribeStr(Observable<String> observable, DialogObserver<String> observer, ObservableTransformer<String, String> transformer) {

        // Here the map does real work: every raw string becomes an HttpResponse<String> through
        // getHttpResponseStr. As a result, a body that cannot be parsed reaches the observer as a
        // normal response with code 1000, not as an error.
        if (observer.getBaseView() != null && observer.getBaseView().bindAutoDispose() != null) {
            observable.compose(transformer)
                    .map(new Function<String, HttpResponse<String>>() {
                        @Override
                        public HttpResponse<String> apply(String httpResponse) throws Exception {
                            return getHttpResponseStr(httpResponse);
                        }
                    })
                    .as(observer.getBaseView().bindAutoDispose())
                    .subscribe(observer);
        } else {
            observable.compose(transformer)
                    .map(new Function<String, HttpResponse<String>>() {
                        @Override
                        public HttpResponse<String> apply(String httpResponse) throws Exception {
                            return getHttpResponseStr(httpResponse);
                        }
                    })
                    .subscribe(observer);
        }

    }

    /**
     * 转换为通用格式
     */
    private HttpResponse getHttpResponseStr(String stringResult) {
        HttpResponse dataBeanHttpResult = new HttpResponse();

        // Null or empty text gives code 1000 with the localized no_data message and null data.
        if (TextUtils.isEmpty(stringResult)) {
            dataBeanHttpResult.setCode(1000);
            dataBeanHttpResult.setMsg(MyApp.appContext.getString(com.dordara.mofish.R.string.no_data));
            dataBeanHttpResult.setData(null);
        } else {
            try {

                // Parsing through LinkedTreeMap means the top level must be a JSON object; an
                // array or plain text throws and lands in the catch. If the parser yields null,
                // the response is returned with nothing set.
                LinkedTreeMap linkedTreeMap = GsonUtils.fromJson(stringResult, LinkedTreeMap.class);
                if (linkedTreeMap == null) {
                    return dataBeanHttpResult;
                } else {
                    JsonObject linkedTreeMapJson = GsonUtils.getGson().toJsonTree(linkedTreeMap).getAsJsonObject();
                    JsonElement code = linkedTreeMapJson.get(HttpResponse.CODE_NAME);
                    JsonElement msg = linkedTreeMapJson.get(HttpResponse.MSG_NAME);
                    JsonElement data = linkedTreeMapJson.get(HttpResponse.DATA_NAME);
                    // Each field is copied only when present and not JSON null, so a missing code
                    // keeps the default. msg and data are stored as the element's JSON text, so an
                    // object data such as {"id":1} stays a string for the caller to parse.
                    if (code != null && !code.isJsonNull()) {
                        dataBeanHttpResult.setCode(code.getAsInt());
                    }
                    if (msg != null && !msg.isJsonNull()) {
                        dataBeanHttpResult.setMsg(msg.toString());
                    } else {
                        dataBeanHttpResult.setMsg("");
                    }
                    if (data != null && !data.isJsonNull()) {
                        dataBeanHttpResult.setData(data.toString());
                    }
                }

            } catch (Exception e) {
                // Any failure, including a code that is not numeric, gives code 1000 with a fixed
                // error message and null data.
                dataBeanHttpResult.setCode(1000);
                dataBeanHttpResult.setMsg("数据异常");
                dataBeanHttpResult.setData(null);

            }


        }
        return dataBeanHttpResult;

    }
}
