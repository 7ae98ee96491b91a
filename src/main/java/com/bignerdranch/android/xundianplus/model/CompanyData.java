/*
 * Plain data for one company entry, with two phone counts and a pivot.
 */
package com.bignerdranch.android.xundianplus.model;

/**
 * 公司列表
 */

public class CompanyData {

    public int id;
    public String name;

    public int bai_fang_phone_num;

    public int zhui_zong_phone_num;

    public GongSiParamPivot pivot;


}
