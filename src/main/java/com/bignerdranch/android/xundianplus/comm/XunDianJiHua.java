/*
 * One plan row with a setter for each of its eleven fields. Getters exist only for the date, the
 * start and end times, the brand text and the store id, name and number; id, uid, week and brand
 * id are write-only here.
 */
package com.bignerdranch.android.xundianplus.comm;

/**
 * 巡店计划（本地数据库 xundianjihua 表的一行）
 */
public class XunDianJiHua {
    private int mId;
    private int mUid;
    private String mZhou;
    private String mRiQi;
    private String mShiJian;     // 开始时间
    private String mJSShiJian;   // 结束时间
    /**
     * The brand is kept both as an id and as display text. Each is set separately, and nothing
     * here keeps the two in agreement.
     */
    private int mPingPaiId;
    private String mPingPaiStr;
    /**
     * Like the brand, the store is stored three ways (id, name, number), each set on its own.
     */
    private int mMenDianId;
    private String mMenDianStr;
    private String mMenDianHao;

    public void setId(int id) {
        mId = id;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public void setZhou(String zhou) {
        mZhou = zhou;
    }

    public void setRiQi(String riQi) {
        mRiQi = riQi;
    }

    public void setShiJian(String shiJian) {
        mShiJian = shiJian;
    }

    public void setJSShiJian(String JSShiJian) {
        mJSShiJian = JSShiJian;
    }

    public void setPingPaiId(int pingPaiId) {
        mPingPaiId = pingPaiId;
    }

    public void setPingPaiStr(String pingPaiStr) {
        mPingPaiStr = pingPaiStr;
    }

    public void setMenDianId(int menDianId) {
        mMenDianId = menDianId;
    }

    public void setMenDianStr(String menDianStr) {
        mMenDianStr = menDianStr;
    }

    public void setMenDianHao(String menDianHao) {
        mMenDianHao = menDianHao;
    }

    public String getRiQi() {
        return mRiQi;
    }

    public String getShiJian() {
        return mShiJian;
    }

    public String getJSShiJian() {
        return mJSShiJian;
    }

    public String getPingPaiStr() {
        return mPingPaiStr;
    }

    public int getMenDianId() {
        return mMenDianId;
    }

    public String getMenDianStr() {
        return mMenDianStr;
    }

    public String getMenDianHao() {
        return mMenDianHao;
    }
}
