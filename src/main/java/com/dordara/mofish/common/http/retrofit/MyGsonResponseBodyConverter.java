/*
 * Turns a Retrofit response body into the requested type T after checking the JSON envelope. It
 * reads the body once into a String and parses that as HttpResponse to test the code. It then
 * parses the same text again with the adapter for T.
 */
package com.dordara.mofish.common.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private Type type;


    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String response = value.string();

        HttpResponse httpResponse = gson.fromJson(response, HttpResponse.class);
        //先检查返回数据是否为空，以及code是否等于200
        if (null == httpResponse) {
            // Gson returns null for an empty body, which becomes ApiException with code 0 and the
            // no_data text.
            throw new ApiException(0, MyApp.appContext.getString(R.string.no_data));
        } else if (httpResponse.getCode() != 200) {
            // Any code other than 200 throws with the server's code and message, so T is parsed
            // only for code 200.
            throw new ApiException(httpResponse.getCode(), httpResponse.getMsg());
        }

        MediaType mediaType = value.contentType();

        Charset charset = null;
        if (mediaType != null) {
            charset = mediaType.charset(StandardCharsets.UTF_8);
        } else {
            charset = StandardCharsets.UTF_8;
        }

        // 将JSON字符串转为Java对象。
        ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        // JsonReader 类可以确切地控制正在解析的 JSON 数据的来源以及解析数据的方式
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Runs whether adapter.read returns or throws.
            value.close();
        }
    }
}
