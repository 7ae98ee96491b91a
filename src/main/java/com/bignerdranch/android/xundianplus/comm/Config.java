package com.bignerdranch.android.xundianplus.comm;

/**
 * 服务器地址和偏好设置的键名
 */
public class Config {

    // 服务器根地址，以 "/" 结尾；Java 系统属性 xundian.url 可改
    public static final String URL = System.getProperty("xundian.url", "http://203.0.113.1/");

    // 偏好设置文件名，也是公司id的键
    public static final String ProjectID = "xundianplus";
    // 公司名称的键
    public static final String CompanyName = "company_name";
    // 用户ID的键
    public static final String UserID = "user_id";

    // 巡店查询最多天数
    public static final int XunDianChaXunZuiDaTianShu = 31;
}
