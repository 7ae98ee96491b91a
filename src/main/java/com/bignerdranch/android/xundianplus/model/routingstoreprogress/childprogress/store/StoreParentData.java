/*
 * Holds men_dian_ping_pai, three String progress fields and a closeOrOpen flag that starts false.
 * The class is Serializable.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store;

import java.io.Serializable;

public class StoreParentData implements Serializable {
    public String men_dian_ping_pai;
    public String da_cheng_lv;//达成率
    public String wan_cheng;//完成
    public String gui_shu;//规数
    //计算 关闭和打开
    public boolean closeOrOpen;//是否打开

}
