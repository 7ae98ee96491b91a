/*
 * Holds three String fields and is Serializable, which RoutingManage relies on because it keeps
 * one in its own pivot field.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

import java.io.Serializable;

public class RoutingStoreNewsBaIdParamPivot implements Serializable {
    public String sort_id;//排序ID
    public String men_dian_can_shu_lei_xing_id;//门店参数类型ID
    public String men_dian_can_shu_id;//门店参数id
}
