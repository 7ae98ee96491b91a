/*
 * Groups StoreItemData entries under one men_dian_ping_pai value with five String totals. It is
 * Serializable, like the StoreItemData it lists.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyItemData implements Serializable {
    public String men_dian_ping_pai;
    public ArrayList<StoreItemData> mendian;
    public String biaoZhun;
    public String jiHua;
    public String shiJi;
    public String weiWanCheng;
    public String JiHuaWai;

    /**
     * A boolean that starts false in each new instance.
     */
    public boolean closeOrOpen;


}
