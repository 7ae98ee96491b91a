/*
 * Callback-style HTTP helpers built on one OkHttpClient per instance. The three POST helpers build
 * a URL under MyApi.MY_DOMAIN and attach the caller's Authorization header and a body. The GET
 * helper uses MyApi.MY_DOMAIN2 and sends no authorization. Every request is enqueued, so the
 * Callback runs on OkHttp's background threads, not the UI thread.
 */
package com.bignerdranch.android.xundianplus.datanet.myrequest;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyRequest {

    /**
     * Each timeout is 50000 ms, i.e. 50 seconds. This application interceptor runs before OkHttp's
     * own header handling, which only adds a User-Agent when none is set, so the custom value is
     * the one sent.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(50000, TimeUnit.MILLISECONDS)
            .writeTimeout(50000, TimeUnit.MILLISECONDS)
            .readTimeout(50000, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(new StethoInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    String exp = "WiseAPP/1.0(Android"+ Build.VERSION.RELEASE+";"+Build.MANUFACTURER+";"+Build.ID+")";
                    // addHeader appends rather than replaces, so removing first leaves exactly one
                    // User-Agent.
                    Request compressedRequest = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", exp)
                            .build();
                    return chain.proceed(compressedRequest);
                }
            })
            .build();


    //post请求，使用传入的请求体
    public void postData(String url, Callback callback, String gAuthorizationString,RequestBody body) {

        // OkHttp rejects a null header value, so gAuthorizationString must not be null.
        Request request = new Request.Builder()
                .url(MyApi.MY_DOMAIN + url)
                .addHeader("Authorization", gAuthorizationString)//添加请求头
                .post(body)
                .build();

        if (client != null) {
            client.newCall(request).enqueue(callback);
        }
    }

    //post请求，空表单
    public void postData(String url, Callback callback, String gAuthorizationString) {
        // OkHttp requires a body for POST, so an empty form body is sent.
        RequestBody body = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(MyApi.MY_DOMAIN + url)
                .addHeader("Authorization", gAuthorizationString)//添加请求头
                .post(body)
                .build();
        if (client != null) {
            client.newCall(request).enqueue(callback);
        }
    }


    // post请求，数据是json格式
    public void postJsonData(String url, Callback callback, String gAuthorizationString,String json) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The media type sets the Content-Type header and makes the string be encoded as UTF-8.
        RequestBody body = RequestBody.create(mediaType, json);//一定要带着类型发送

        Request request = new Request.Builder()
                .url(MyApi.MY_DOMAIN + url)
                .addHeader("Authorization", gAuthorizationString)//添加请求头
                .post(body)
                .build();


        if (client != null) {
            client.newCall(request).enqueue(callback);
        }
    }

    //get请求
    public void getData(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(MyApi.MY_DOMAIN2 + url)
                .get()
                .build();
        if (client != null) {
            client.newCall(request).enqueue(callback);
        }
    }

}
