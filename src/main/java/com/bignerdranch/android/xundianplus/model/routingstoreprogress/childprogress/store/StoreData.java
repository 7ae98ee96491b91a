/*
 * Holds five String fields. id and men_dian_id are separate fields, so code must read the one it
 * actually needs.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store;

public class StoreData {
    public String men_dian_ping_pai;
    //    ID
    public String id;
    //    门店号
    public String men_dian_hao;
    //    名称
    public String name;
    //    门店ID
    public String men_dian_id;
}
