/*
 * Holds the fields of one trace query as a mutable record: button text, event number, submitter, a
 * start and end time as text, store fields, event type and two int values. Each field is public
 * and also has a getter and setter that only read or write it, so code may use either route and
 * see the same value. Nothing is checked or converted, so empty or malformed values pass through
 * unchanged.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

/**
 * 追踪查询实体类
 */
public class ZhuiZongLike {
    /**
     * button内容
     */
    public String mLikebt;

    /**
     * 事件号
     */
    public String mShiJianHao;

    /**
     * 提交人
     */
    public String mTiJiaoRen;

    /**
     * 开始时间
     */
    public String mKstime;

    /**
     * 结束时间
     */
    public String mJstime;

    /**
     * 门店品牌
     */
    public String mPinPai;


    /**
     * 门店号
     */
    public String mDianHao;

    /**
     * 门店name
     */
    public String mDianName;


    /**
     * 事件类型
     */
    public String mShiJianLeiXing;

    /**
     * 事件状态
     */
    public int mShiJianZhuangTai;

    /**
     * Int with no doc comment; like mShiJianZhuangTai it reads 0 until set.
     */
    public int mChaoZuoHang;

    /**
     * Plain accessor; it does no validation or copying.
     */
    public String getLikebt() {
        return mLikebt;
    }

    public void setLikebt(String likebt) {
        mLikebt = likebt;
    }

    public String getShiJianHao() {
        return mShiJianHao;
    }

    public void setShiJianHao(String shiJianHao) {
        mShiJianHao = shiJianHao;
    }

    public String getTiJiaoRen() {
        return mTiJiaoRen;
    }

    public void setTiJiaoRen(String tiJiaoRen) {
        mTiJiaoRen = tiJiaoRen;
    }

    public String getKstime() {
        return mKstime;
    }

    /**
     * Stored as given, with no format check or comparison against the end time.
     */
    public void setKstime(String kstime) {
        mKstime = kstime;
    }

    public String getJstime() {
        return mJstime;
    }

    public void setJstime(String jstime) {
        mJstime = jstime;
    }

    public String getPinPai() {
        return mPinPai;
    }

    public void setPinPai(String pinPai) {
        mPinPai = pinPai;
    }

    public String getDianHao() {
        return mDianHao;
    }

    public void setDianHao(String dianHao) {
        mDianHao = dianHao;
    }

    public String getDianName() {
        return mDianName;
    }

    public void setDianName(String dianName) {
        mDianName = dianName;
    }

    public String getShiJianLeiXing() {
        return mShiJianLeiXing;
    }

    public void setShiJianLeiXing(String shiJianLeiXing) {
        mShiJianLeiXing = shiJianLeiXing;
    }

    /**
     * Returns 0 when never set, since int fields default to 0.
     */
    public int getShiJianZhuangTai() {
        return mShiJianZhuangTai;
    }

    public void setShiJianZhuangTai(int shiJianZhuangTai) {
        mShiJianZhuangTai = shiJianZhuangTai;
    }

    public int getChaoZuoHang() {
        return mChaoZuoHang;
    }

    public void setChaoZuoHang(int chaoZuoHang) {
        mChaoZuoHang = chaoZuoHang;
    }
}
