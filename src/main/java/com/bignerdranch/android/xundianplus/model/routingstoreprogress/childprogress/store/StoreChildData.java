/*
 * Holds a store's id, men_dian_hao and name along with da_cheng_lv, wan_cheng and gui_shu. All are
 * Strings, so numeric use needs parsing. The class is Serializable.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store;

import java.io.Serializable;

public class StoreChildData implements Serializable {
    public String id;
    public String men_dian_hao;
    public String name;
    public String da_cheng_lv;//达成率
    public String wan_cheng;//完成
    public String gui_shu;//规数

}
