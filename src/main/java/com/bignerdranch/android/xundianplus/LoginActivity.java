/*
 * Signs a user in and sends them to the main page. initData handles two cases. With flag 1 it
 * finishes every activity that AtyContainer recorded and stays on the form. Otherwise it skips the
 * form when login row 1 has a token and isBaoCun is not 2. login() posts the account and password
 * and saves row 1 when the reply has a token. getUserData then stores the user and company ids,
 * the company name and the user name before opening MainPageActivity; if this second step fails,
 * row 1 is deleted. The loading dialog appears when login starts, and each exit path of both
 * requests dismisses it.
 */
package com.bignerdranch.android.xundianplus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.comm.AtyContainer;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.CompanyData;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.UserMineData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MultipartBody;

/**
 * 登录：账号、密码、是否保持登录（isbaocun 1 保持，2 不保持）；保持了登录的下次直接进主页
 */
public class LoginActivity extends BaseActivity {

    /**
     * Extra key read by initData; an Intent without it reads as 0, the normal launch.
     */
    private static final String EXTRA_FLAG = "login_flag";

    private EditText et_zhanghao;
    private EditText et_mima;
    private CheckBox cb_baocun;
    private Button btn_login;
    private TextView tv_yinsi;

    /**
     * @param flag 1：从个人中心切换用户来，关掉主页，显示登录表单
     */
    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    /**
     * 用作照片文件名的时间，到毫秒
     */
    public static String getTime() {
        // The pattern gives 18 characters: 8 date digits, an underscore, then 9 digits for hours,
        // minutes, seconds and milliseconds, so two calls in the same millisecond give the same
        // name.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        et_zhanghao = (EditText) findViewById(R.id.et_zhanghao);
        et_mima = (EditText) findViewById(R.id.et_mima);
        cb_baocun = (CheckBox) findViewById(R.id.cb_baocun);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
    }

    @Override
    public void initData() {
        // Returning here skips the auto-login check, so the form stays visible even while a saved
        // token exists.
        if (getIntent().getIntExtra(EXTRA_FLAG, 0) == 1) {
            AtyContainer.finishAllActivity();
            return;
        }
        Login login = LoginModel.get(this).getLogin(1);
        // Any stored value other than 2 counts as "keep", so a row with a token and isBaoCun 1
        // opens the main page without showing the form.
        if (login != null && !TextUtils.isEmpty(login.getToken()) && login.getIsBaoCun() != 2) {
            toMainPage();
        }
    }

    @Override
    public void initEvents() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, YinSiZhengCesActivity.class));
            }
        });
    }

    private void login() {
        final String zhangHao = et_zhanghao.getText().toString().trim();
        final String miMa = et_mima.getText().toString().trim();
        // Both values are trimmed first, so an account of only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(zhangHao) || TextUtils.isEmpty(miMa)) {
            showToast("请输入账号和密码");
            return;
        }
        showLodingDialog();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("zhanghao", zhangHao)
                .addFormDataPart("mima", miMa)
                .build();
        mMyHttpForStr.postData(MyApi.login, new MyCallBack(mActivity) {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                dismissLoadingDialog();
                showToast("登录失败，请检查网络");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // getAsJsonObject throws on a non-object reply and parse throws on malformed text;
                // both leave jsonObject null, which the next check treats as failure.
                JsonObject jsonObject = null;
                try {
                    jsonObject = new JsonParser().parse(result).getAsJsonObject();
                } catch (Exception e) {
                }
                if (jsonObject == null || !jsonObject.has("token")) {
                    dismissLoadingDialog();
                    // The server's "message" is shown when the reply has one; otherwise a generic
                    // failure text is shown.
                    showToast(jsonObject != null && jsonObject.has("message")
                            ? jsonObject.get("message").getAsString() : "登录失败");
                    return;
                }
                Login login = new Login();
                // Always row 1: initData reads this id and loginFailed deletes it, so only one
                // saved login exists.
                login.setId(1);
                login.setToken(jsonObject.get("token").getAsString());
                // A reply without uid stores 0.
                login.setUid(jsonObject.has("uid") ? jsonObject.get("uid").getAsInt() : 0);
                login.setZhangHao(zhangHao);
                login.setMiMa(miMa);
                login.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                // Checked maps to 1 (keep login), unchecked to 2.
                login.setIsBaoCun(cb_baocun.isChecked() ? 1 : 2);
                LoginModel.get(mActivity).addLogin(login);
                // The loading dialog is left open here; getUserData closes it on every outcome.
                getUserData();
            }
        }, "", body);
    }

    /**
     * 登录后取用户信息：用户id、登录公司和名称、姓名
     */
    private void getUserData() {
        mMyHttpForStr.postData(MyApi.appUser, new MyCallBack(mActivity) {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                loginFailed();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UserMineData userMineData = null;
                try {
                    userMineData = gson.fromJson(result, UserMineData.class);
                } catch (Exception e) {
                }
                if (userMineData == null) {
                    loginFailed();
                    return;
                }
                ma.setUserId(String.valueOf(userMineData.id));
                ma.setCompanyId(String.valueOf(userMineData.logined_gongsi_id));
                if (userMineData.gong_si != null) {
                    for (CompanyData companyData : userMineData.gong_si) {
                        // The name comes from the gong_si entry whose id equals logined_gongsi_id.
                        // If several entries match, the last one wins; if none match, the company
                        // name is not set.
                        if (companyData != null && companyData.id == userMineData.logined_gongsi_id) {
                            ma.setCompanyName(companyData.name);
                        }
                    }
                }
                CacheUtils.saveUserName(mActivity, DataUtils.getStr(userMineData.name));
                dismissLoadingDialog();
                toMainPage();
            }
        }, ma.getToken());
    }

    private void loginFailed() {
        // Removing row 1 prevents the next launch from auto-logging in with the token saved before
        // the user info failed.
        LoginModel.get(mActivity).deleteLogin(1);
        dismissLoadingDialog();
        showToast("登录失败");
    }

    private void toMainPage() {
        startActivity(new Intent(mActivity, MainPageActivity.class));
        // Finishing removes the login screen from the back stack, so Back on the main page does
        // not return here.
        finish();
    }
}
