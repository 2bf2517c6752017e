/*
 * Normalises every JSON response body before the rest of the stack sees it. The body text is
 * parsed into HttpResponse, a null msg becomes an empty string, and an empty [] or {} data becomes
 * null. The result is re-serialised and becomes the new body. Any parse or build failure leaves
 * the original response untouched.
 */
package com.dordara.mofish.common.http.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MyResponseBodyInterceptor extends ResponseBodyInterceptor {

    // OkHttp拦截器 ， 根据业务需求 ， 修改返回的数据
    @Override
    Response intercept(@NotNull Response response, String url, String body) throws IOException {
        Log.d("OkHttp intercept","url: "+url);
        Log.d("OkHttp intercept","responseBody: "+body);
        if (body != null) {
            try {
                Gson gson = new  GsonBuilder().serializeNulls().create();
                HttpResponse httpResponse = gson.fromJson(body, HttpResponse.class);

                //basemodel data 处理
                if (httpResponse != null) {

                    if (httpResponse.getMsg() == null) {
                        httpResponse.setMsg("");
                    }
                    // optString gives the compact JSON text of the data value, so an empty array
                    // or object reads as exactly [] or {}. An absent key gives an empty string,
                    // which is left alone.
                    String dataStr = new JSONObject(body).optString("data");
                    if ("[]".equals(dataStr) || "{}".equals(dataStr)) {
                        //说明是空数据
                        httpResponse.setData(null);
                    }
                }
                String responShipString = gson.toJson(httpResponse);
                ResponseBody responseBody = ResponseBody.create(MediaType.get("text/plain"), responShipString);
                return response.newBuilder().body(responseBody).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
