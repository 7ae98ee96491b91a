package com.bignerdranch.android.xundianplus.datanet;

/**
 * 上传接口返回的一条结果
 */
public class ApiResponse {
    public String msg;
}
