/*
 * Describes one store with String totals and a nested list of details. Both this type and
 * StoreItemDataDetails are Serializable.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreItemData implements Serializable {
    public String id;//门店ID
    public String men_dian_hao;//门店号
    public String name;//门店名称
    public String biaoZhun;
    public String jiHua;
    public String shiJi;
    public String weiWanCheng;
    public String JiHuaWai;
    //计划外


    public boolean closeOrOpen;//是否打开

    /**
     * This list starts null until assigned, so readers must check it before iterating.
     */
    public ArrayList<StoreItemDataDetails> XiangXiData;

}
