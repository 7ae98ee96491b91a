/*
 * One page of notices: the NoticeData list plus current_page, which is held as a string.
 */
package com.bignerdranch.android.xundianplus.model.notice;

import java.io.Serializable;
import java.util.ArrayList;

public class Notice implements Serializable {
    //全部消息
    public ArrayList<NoticeData> data;
    public String current_page;
}
