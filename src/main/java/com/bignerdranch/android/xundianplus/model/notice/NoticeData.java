/*
 * One notice entry with every field a string. This includes yiDu, so its read state has to be
 * compared as text, not as a boolean.
 */
package com.bignerdranch.android.xundianplus.model.notice;

import java.io.Serializable;

public class NoticeData implements Serializable {
    public String id;
    //类型
    public String lei_xing;
    //标题
    public String biao_ti;
    //公司id
    public String gong_si_id;
    //公司名字
    public String gong_name;
    //内容
    public String content;
    //跳转到详情的url
    public String url;
    //创建时间
    public String created_at;
    //是否已读
    public String yiDu;
}
