/*
 * Base fragment that loads the stored login record with id 1 and its token. Call initFragment only
 * once the fragment is attached, because it reads getActivity().
 */
package com.bignerdranch.android.xundianplus.comm;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bignerdranch.android.xundianplus.model.LoginModel;

public class ExtendsFragment extends Fragment {

    public Thread mThread;

    /**
     * These two fields are static, so every fragment shares the record loaded last.
     */
    public static LoginModel mLoginModel;
    public static Login mLogin;
    public String mToken;


    /**
     * 初始化
     */
    public void initFragment(Context mContext) {
        mLoginModel = LoginModel.get(getActivity());
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();
    }

}
