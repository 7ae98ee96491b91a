/*
 * One entry held in MyScheduleData.data_wai and ScheduleOtherRbData.rbOMData, with name, brand,
 * status, update time, start and end times, and number, all as strings.
 */
package com.bignerdranch.android.xundianplus.model.plan.schedule;

import java.io.Serializable;

/**
 * 计划外
 */

public class ScheduleOtherData implements Serializable {
    public String mendian_name;
    public String mendian_men_dian_ping_pai;
    public String mendian_status;
    public String updated_at;
    public String xun_kai_si_time;
    public String xun_jie_shu_time;
    public String mendian_men_dian_hao;
}
