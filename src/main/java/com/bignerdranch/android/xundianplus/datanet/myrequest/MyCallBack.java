/*
 * Passes OkHttp results to the screen: a failure is only logged and never reaches onSuccess, while
 * a response body is handed to onSuccess on the activity's main thread, which subclasses override.
 */
package com.bignerdranch.android.xundianplus.datanet.myrequest;

import android.app.Activity;

import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求回调：读出返回体，在主线程交给 onSuccess
 */
public class MyCallBack implements Callback {

    protected Activity mActivity;

    public MyCallBack(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MyAppLoggerUtils.syso("网络请求的异常信息是》》》" + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on OkHttp's worker thread because string() blocks. Only the String is
        // passed on.
        final String body = response.body().string();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
            }
        });
    }

    public void onSuccess(String result) {
    }
}
