package com.bignerdranch.android.xundianplus.model;

import java.util.ArrayList;

/**
 * 用户个人页面
 */

public class UserMineData {

    //用户id
    public int id;

    //姓名
    public String name;

    //编号
    public String bian_hao;

    //工号
    public String gong_hao;

    //手机号
    public String mobile_phone;

    //头像
    public String touXiang;

    //登录公司
    public int logined_gongsi_id;

    //拥有的公司
    public ArrayList<CompanyData> gong_si;
}
