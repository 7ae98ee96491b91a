/*
 * Serializable visit record with the store's brand, number and name, start and end times, content
 * with its feedback and changed flag, and the attached photos. Every scalar field is a String.
 */
package com.bignerdranch.android.xundianplus.model.visit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条拜访记录
 */
public class VisitQueryListNews implements Serializable {
    public String id;
    //拜访人
    public String uname;
    public String men_dian_pin_pai;
    public String men_dian_hao;
    public String men_dian_name;
    public String kai_shi_time;
    public String jie_shu_time;
    //拜访内容
    public String bai_fang_nei_rong;
    //内容反馈
    public String nei_rong_fan_kui;
    //内容是否修改
    public String nei_xiugai_huang;
    //拜访照片
    public ArrayList<VisitListPhoto> BaiFangPhoneFan;
}
