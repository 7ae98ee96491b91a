package com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew;

public class DayData {
    public String statu;//状态
    public String dianming;//当前门店的名称
    public String pinpai; //品牌
    public String dianhao;//店的号
    public String shijian;//时间
    public String addr;//位置
}
