/*
 * Holder for five int columns of a table row; this class only has setters, so nothing here reads
 * the values back.
 */
package com.bignerdranch.android.xundianplus.comm;

/**
 * 超时信息（本地数据库 chaoshi 表的一行）
 */
public class ChaoShi {
    private int mId;
    private int mIsChaoShi;
    private int mChaoShi;
    private int mWeiChaoShi;
    private int mZhongShi;

    public void setId(int id) {
        mId = id;
    }

    public void setIsChaoShi(int isChaoShi) {
        mIsChaoShi = isChaoShi;
    }

    public void setChaoShi(int chaoShi) {
        mChaoShi = chaoShi;
    }

    public void setWeiChaoShi(int weiChaoShi) {
        mWeiChaoShi = weiChaoShi;
    }

    public void setZhongShi(int zhongShi) {
        mZhongShi = zhongShi;
    }
}
