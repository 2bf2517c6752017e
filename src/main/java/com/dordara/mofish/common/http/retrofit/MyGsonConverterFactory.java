/*
 * Plugs a Gson-based response converter into Retrofit. The factory holds one Gson instance and,
 * for each declared response type, pairs it with a matching TypeAdapter inside
 * MyGsonResponseBodyConverter.
 */
package com.dordara.mofish.common.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for response bodies. Each body goes through MyGsonResponseBodyConverter, which
 * checks the envelope code before parsing the body into the declared type. Request bodies are left
 * to the other factories.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static MyGsonConverterFactory create(Gson gson) {
        // Fails at setup time rather than on the first response.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new MyGsonConverterFactory(gson);
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps the full generic type, so for HttpResponse<Foo> the adapter also
        // parses data as Foo.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter, type);
    }
}
