/*
 * Mutable row of the login table. LoginActivity always uses id 1, and the token together with
 * isBaoCun decides whether a later launch skips the login form.
 */
package com.bignerdranch.android.xundianplus.comm;

/**
 * 登录信息（本地数据库 login 表的一行）
 */
public class Login {
    private int mId;
    private String mToken;
    private String mTime;
    private String mZhangHao;
    private String mMiMa;
    private int mIsBaoCun;   // 1 保存登录，2 不保存
    /**
     * LoginActivity stores 0 here when the server reply has no uid.
     */
    private int mUid;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getZhangHao() {
        return mZhangHao;
    }

    public void setZhangHao(String zhangHao) {
        mZhangHao = zhangHao;
    }

    public String getMiMa() {
        return mMiMa;
    }

    public void setMiMa(String miMa) {
        mMiMa = miMa;
    }

    public int getIsBaoCun() {
        return mIsBaoCun;
    }

    public void setIsBaoCun(int isBaoCun) {
        mIsBaoCun = isBaoCun;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }
}
