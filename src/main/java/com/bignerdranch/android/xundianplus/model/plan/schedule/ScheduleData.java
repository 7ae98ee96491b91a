/*
 * One scheduled entry, with all values strings except the isEdited flag, which starts false. A
 * parallel set of *_edit fields sits beside the displayed values, so edited values can be held
 * without overwriting the originals.
 */
package com.bignerdranch.android.xundianplus.model.plan.schedule;

import java.io.Serializable;

public class ScheduleData implements Serializable {
    /**
     * kai_shi_time and jie_shu_time pair with kai_shi_time_edit and jie_shu_time_edit below. The
     * same pairing holds for the mendian, ri_qi and zhou fields.
     */
    public String jie_shu_time;
    public String kai_shi_time;
    public String bo_hui_yi_jian;
    public String mendian_hao;
    public String mendian_name;
    public String mendian_pin_pai;
    public String mendian_id;
    public String id;
    public String ri_qi;
    public String zhou;
    public String zhouStr;
    public String zhuang_tai;
    //用于修改
    public String kai_shi_time_edit;
    public String jie_shu_time_edit;
    public String mendian_hao_edit;
    public String mendian_name_edit;
    public String mendian_pin_pai_edit;
    public String ri_qi_edit;
    public String zhou_edit;
    //计划内是否已完成
    public String isWC;
    //是否可以编辑
    public boolean isEdited=false;
}
