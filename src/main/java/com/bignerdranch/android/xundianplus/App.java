/*
 * Holds process-wide state for the app and sets up crash reporting, preferences, location,
 * vibration and the Baidu map SDK when the process starts. Company and user fields are saved to a
 * private SharedPreferences file and read back with an empty-string default. The login token is
 * read from the locally stored login record with id 1 and cached in mToken and uId, which getToken
 * refreshes on every call before prefixing it for request headers. init must run before any
 * preference getter or setter, because sSharedPreferences stays null until then.
 */
package com.bignerdranch.android.xundianplus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.utils.AppUtils;
import com.bignerdranch.android.xundianplus.utils.LocationService;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class App  extends Application{
    private SharedPreferences sSharedPreferences;
    public LocationService locationService;  //定位服务
    public Vibrator mVibrator;               //用于震动提升
    public boolean isSpeed = false;           // 是否在配图速传
    public String  moreUid = null;            //存储上个界面的uid（更多里的UID）
    public String  moredate = null;           //存储上个界面的Date（更多里的Date）
    public String  moregsid = null;           //存储上个界面的gsid（更多里的gsid）
    public boolean isShowDialog;             //判断是不是第一次弹出选择速传对话框
    public String mToken = null ;              //用来请求网络的钥匙
    public String uId ;
    public int clickPosition = 0 ;
    public  static LoginModel mLoginModel ;    //登录信息
    public  static Login mLogin;                  //Login实体
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Runs before setToken and the other services so that sSharedPreferences exists before
        // anything can read or write it.
        init(getApplicationContext());
        setToken(App.this);

        locationService = new LocationService(getApplicationContext());
        //震动相关
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        //百度地图SDK相关
        SDKInitializer.initialize(getApplicationContext());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }



    public void init(Context context) {
        AppUtils.init(this);
        // The preferences file is named by Config.ProjectID, and setCompanyId reuses that same
        // string as its key inside the file.
        sSharedPreferences = context.getSharedPreferences(Config.ProjectID, Context.MODE_PRIVATE);
    }

    // 公司id
    public void setCompanyId(String CompanyId){
        sSharedPreferences.edit().putString(Config.ProjectID, CompanyId).apply();

    }

    // 公司名称
    public void setCompanyName(String CompanyName){
        sSharedPreferences.edit().putString(Config.CompanyName, CompanyName).apply();
    }
    // 公司id
    public  String getCompanyId(){
        // Returns "" rather than null when no company id has been saved, so callers can check it
        // with TextUtils.isEmpty.
        return  sSharedPreferences.getString(Config.ProjectID, "");
    }

    // 公司名称
    public  String getCompanyName(){
        return  sSharedPreferences.getString(Config.CompanyName, "");
    }

    // 用户ID
    public void setUserId(String UserId){
        sSharedPreferences.edit().putString(Config.UserID, UserId).apply();
    }
    //返回用户ID
    public  String getUserId_2(){
        return  sSharedPreferences.getString(Config.UserID, "");
    }


    /**
     * 设置token
     */

    public  void setToken(Context context){
        try {
            // Only the login record with id 1 is read; if it is absent, mToken and uId keep
            // whatever values they held before.
            mLoginModel = LoginModel.get(context);
            mLogin = mLoginModel.getLogin(1);
            if (mLogin != null){
                mToken = mLogin.getToken();
                // String concatenation turns the uid into text, so uid 42 becomes "42".
                uId = mLogin.getUid()+"";
            }
            MyAppLoggerUtils.syso("查询到的token值为》》"+(TextUtils.isEmpty(mToken) ? mToken : "***"));
        }catch (Exception e){
            MyAppLoggerUtils.syso("查询到的token异常信息是》》"+e);
        }
    }
    /**
     * 返回token
     */
    public String getToken(){
        try {
            // Reloads the record on every call, so a token saved after startup is picked up
            // without restarting the process.
            mLoginModel = LoginModel.get(getApplicationContext());
            mLogin = mLoginModel.getLogin(1);
            if (mLogin != null){
                mToken = mLogin.getToken();
                uId = mLogin.getUid()+"";
            }
            MyAppLoggerUtils.syso("查询到的token值为》》"+(TextUtils.isEmpty(mToken) ? mToken : "***"));
        }catch (Exception e){
            MyAppLoggerUtils.syso("查询到的token异常信息是》》"+e);
        }
        if (TextUtils.isEmpty(mToken)){
            // Retries the same lookup once through setToken when nothing usable was found.
            setToken(App.this);
        }
        // For token "abc" this returns "Bearer abc"; if no token was ever found, the concatenation
        // gives "Bearer null".
        return "Bearer " +mToken;
    }
}
