/*
 * Holds one leave request as public fields: the applicant as a UserInfo, the leave type, reason,
 * state and arranged times as strings, and a creation time. It implements Serializable, so
 * instances can go through Java object serialization.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave;

import com.bignerdranch.android.xundianplus.model.attendance.examine.UserInfo;

import java.io.Serializable;

/**
 * 请假详细信息
 */

public class AskWorkLeaveData implements Serializable {
    //申请人
    public UserInfo users_id_s;
    //安排天请
    public String an_tian_qing_jia;
    //请假类型
    public String qing_jia_lei_xing;
    //请假原因
    public String qing_jia_yuan_yin;
    //安排时间段(上午开始，下午结束时间)
    public String an_shi_jian_duan_shang_wu_kai_shi;
    //安排时间段(上午结束时间)
    public String an_shi_jian_duan_shang_wu_jie_shu;
    //安排时间段(下午开始时间)
    public String an_shi_jian_duan_xia_wu_kai_shi;
    //安排时间段(下午结束时间)
    public String an_shi_jian_duan_xia_wu_jie_shu;
    //安排时间点
    public String an_shi_jian_dun;
    //请假状态
    public String qing_jia_zhuang_tai;
    //审批时间
    public String created_at;
    /**
     * Three numbered pairs follow. The digit in each users_id_N_s matches the digit of its
     * zhuang_tai_N status string.
     */
    public UserInfo users_id_1_s;
    public String zhuang_tai_1;
    public UserInfo users_id_2_s;
    public String zhuang_tai_2;
    public UserInfo users_id_3_s;
    public String zhuang_tai_3;
}
