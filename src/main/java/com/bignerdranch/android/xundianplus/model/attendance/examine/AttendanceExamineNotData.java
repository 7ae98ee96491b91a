/*
 * Describes one attendance record for review: its id, type, time, GPS address and state, the
 * submitter, three numbered UserInfo/status pairs, and bo_hui as a further string.
 */
package com.bignerdranch.android.xundianplus.model.attendance.examine;

public class AttendanceExamineNotData {

    public String id;
    public UserInfo users_id_s;
    public String type;
    public String time;
    public String gps_addr;
    public String state;
    public UserInfo users_id_1_s;
    public String zhuang_tai_1;
    public UserInfo users_id_2_s;
    public String zhuang_tai_2;
    public UserInfo users_id_3_s;
    public String zhuang_tai_3;
    public String created_at;
    public String bo_hui;


}
