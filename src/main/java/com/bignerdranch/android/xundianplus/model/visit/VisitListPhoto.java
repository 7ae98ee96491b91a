/*
 * Serializable record of one visit photo. Every field, the pass flag included, is a String.
 */
package com.bignerdranch.android.xundianplus.model.visit;

import java.io.Serializable;

/**
 * 拜访的一张照片
 */
public class VisitListPhoto implements Serializable {
    public String id;
    public String path;
    //照片是否合格
    public String phone_is_hg;
    //照片反馈
    public String phone_fan_kui;
    public String created_at;
}
