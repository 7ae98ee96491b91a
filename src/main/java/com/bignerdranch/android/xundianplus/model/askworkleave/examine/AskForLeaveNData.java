/*
 * Has the same leave-request shape as AskWorkLeaveData, plus an int id and the strings
 * bu_tong_yi_yuan_yin and creates, but it is not Serializable. AttendanceCollectionData.qingJia
 * holds a list of these.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave.examine;

import com.bignerdranch.android.xundianplus.model.attendance.examine.UserInfo;

public class AskForLeaveNData {
    public int id;
    public UserInfo users_id_s;
    public String an_tian_qing_jia;
    public String qing_jia_lei_xing;
    public String qing_jia_yuan_yin;
    public String qing_jia_zhuang_tai;
    public String an_shi_jian_duan_shang_wu_kai_shi;
    public String an_shi_jian_duan_shang_wu_jie_shu;
    public String an_shi_jian_duan_xia_wu_kai_shi;
    public String an_shi_jian_duan_xia_wu_jie_shu;
    public String an_shi_jian_dun;
    /**
     * In each numbered pair, the digit in users_id_N_s matches the digit in its zhuang_tai_N
     * status string.
     */
    public UserInfo users_id_1_s;
    public String zhuang_tai_1;
    public UserInfo users_id_2_s;
    public String zhuang_tai_2;
    public UserInfo users_id_3_s;
    public String zhuang_tai_3;
    public String created_at;
    public String bu_tong_yi_yuan_yin;
    public String  creates;
}
