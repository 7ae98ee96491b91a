package com.bignerdranch.android.xundianplus.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 路线查店
 */

public class RoutingStoreQueryNews implements Serializable {

    //当前页
    public String current_page;

    //最后一页
    public String last_page;

    //数据
    public ArrayList<RoutingStoreQueryListData> data;

}
