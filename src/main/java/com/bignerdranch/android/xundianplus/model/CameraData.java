/*
 * Holds a count plus network and local path strings for one camera item; only the count has
 * accessors.
 */
package com.bignerdranch.android.xundianplus.model;

/**
 * 相机数据
 */

public class CameraData {

    //次数
    public int num;
    //网络路径
    public String getNetPath;
    //本地路径
    public String imgPath;

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
