/*
 * Describes one parameter entry: descriptive Strings, a list of SelectStr names, a pivot record,
 * and the fields writeContent and scrollY for entered text and a scroll position.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

import java.util.ArrayList;

public class RoutingStoreNewsByIdParam {
    public String name;//名称
    public String is_bi_tian;//是否必填
    public int id;//id
    public String jian_cha_lei_xing;//检察类型
    public String tian_xie_shi;//填写时
    public String tian_xie_fang_shi;//填写方式
    public ArrayList<SelectStr> xuan_ze_qi;//选择器类型

    public RoutingStoreNewsBaIdParamPivot pivot;

    public String is_pai_zhao;
    public String writeContent;//填写的文本内容
    public String imgUrlpath;
    public String submitFileName;
    public String path;
    public int scrollY;//滑动的位置

    /**
     * SelectStr is a non-static inner class, so each instance needs an enclosing
     * RoutingStoreNewsByIdParam to be created.
     */
    public class SelectStr {
        public String name;
    }
}
