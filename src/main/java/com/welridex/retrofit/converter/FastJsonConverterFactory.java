/*
 * Plugs fastjson into Retrofit for reply bodies. responseBodyConverter returns a converter that
 * reads the whole body as a string and parses it into the call's declared return type. No request
 * body converter is defined, so Retrofit looks to other factories for those.
 */
package com.welridex.retrofit.converter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的应答转换:用 fastjson 解析
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws java.io.IOException {
                try {
                    // The captured Type keeps its generic arguments, so for
                    // IMHttpData<LoginResult> the res field is parsed as a LoginResult rather than
                    // a map.
                    return JSON.parseObject(body.string(), type);
                } finally {
                    // Closing in finally releases the body even when reading or parsing throws.
                    body.close();
                }
            }
        };
    }
}
