/*
 * Sits in front of the next registered response converter and returns null for a body whose
 * declared length is 0, passing all other bodies through. It must be added to Retrofit before that
 * converter to be asked first.
 */
package com.bignerdranch.android.xundianplus.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体为空时给出 null，不交给 Gson（Gson 遇到空内容会报错）
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // An unknown length (-1) does not count as empty and still reaches the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
