/*
 * Four string fields. Every users_id_s and users_id_N_s field in these models has this type.
 */
package com.bignerdranch.android.xundianplus.model.attendance.examine;

public class UserInfo {
    public String name;
    public String id;
    public String touXiang;
    public String zhuang_tai;
}
