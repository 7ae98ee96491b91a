package com.bignerdranch.android.xundianplus.model;

/**
 * 首页弹窗
 */

public class MessageData {

    //总公告
    public String zong;

    //公告
    public String gong_gao;

    //通知
    public String tong_zhi;
}
