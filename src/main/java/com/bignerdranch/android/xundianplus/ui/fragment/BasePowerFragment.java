/*
 * Lets a fragment ask the server whether the user holds a named permission. requestPower shows a
 * loading dialog, posts the name to UserDataQuanXian, and passes the caller's flag to onPowerEnd
 * with true only when the reply is exactly "有". onCreate must run first because it creates the
 * request helper, the application reference and the dialog that requestPower uses. The dialog is
 * closed on failure and on every response, empty or not, through dismissDialog, which posts the
 * dismiss to the UI thread.
 */
package com.bignerdranch.android.xundianplus.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class BasePowerFragment extends Fragment {
    protected MyRequest mMyHttpForStr;
    protected Activity mActivity;
    protected Gson gson;
    protected App ma;
    /**
     * Shown for the duration of each permission query and dismissed by dismissDialog.
     */
    private Dialog requestPowerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mMyHttpForStr = new MyRequest();
        ma = (App) mActivity.getApplicationContext();
        gson = new Gson();
        requestPowerDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
    }
    //----------------权限验证-------------------------------------------------

    /**
     * @param flag  最终回调方法的标志
     * @param power 请求的权限名
     */
    public void requestPower(final String flag, String power) {
        // A call made while detached is dropped with no dialog and no callback.
        if (!isAdded()) {
            return;
        }
        requestPowerDialog.show();
        mMyHttpForStr.postData("UserDataQuanXian", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissed before the body is read, so the dialog closes even if reading throws;
                // an empty body still reaches no onPowerEnd.
                dismissDialog();
                final String responseStr = response.body().string();
                if (!TextUtils.isEmpty(responseStr)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean hasPower = "有".equals(responseStr);
                            onPowerEnd(flag, hasPower);
                        }
                    });
                }
            }
        }, ma.getToken(), getPowerParamBody(power));
    }

    /**
     * @param hasPower 是否有权限
     * @param flag     最终回调方法的标志
     */
    protected void onPowerEnd(String flag, boolean hasPower) {

    }


    public MultipartBody getPowerParamBody(String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("name", content);
        // 设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private void dismissDialog() {
        // Skipped once detached; the dismiss is posted to the UI thread because this is called
        // from the network callbacks.
        if (isAdded()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (requestPowerDialog != null) {
                        requestPowerDialog.dismiss();
                    }
                }
            });
        }
    }
}
