/*
 * Holder for the eight string columns of a table row. It has only setters, which the caller fills
 * one by one; nothing here reads them back.
 */
package com.bignerdranch.android.xundianplus.comm;

/**
 * 巡店参数（本地数据库 xundian 表的一行）
 */
public class XunDianCanShu {
    private String mValue;
    private String mPhontPath;
    private String mXunKaiShiTime;
    private String mXunJieShuTime;
    private String mUserId;
    private String mBian_hao_name;
    private String mServerPhotoPath;
    private String mUuid;

    public void setValue(String value) {
        mValue = value;
    }

    public void setPhontPath(String phontPath) {
        mPhontPath = phontPath;
    }

    public void setXunKaiShiTime(String xunKaiShiTime) {
        mXunKaiShiTime = xunKaiShiTime;
    }

    public void setXunJieShuTime(String xunJieShuTime) {
        mXunJieShuTime = xunJieShuTime;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setBian_hao_name(String bian_hao_name) {
        mBian_hao_name = bian_hao_name;
    }

    public void setServerPhotoPath(String serverPhotoPath) {
        mServerPhotoPath = serverPhotoPath;
    }

    /**
     * Unlike the other setters, this name keeps the m prefix, so callers must use setmUuid.
     */
    public void setmUuid(String uuid) {
        mUuid = uuid;
    }
}
