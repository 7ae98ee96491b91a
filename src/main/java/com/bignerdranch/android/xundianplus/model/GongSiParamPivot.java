package com.bignerdranch.android.xundianplus.model;

/**
 * 公司数据
 */

public class GongSiParamPivot {

    //是否展示
    public int is_show;
}
