package com.bignerdranch.android.xundianplus.datanet;

/**
 * 上传接口返回的一条结果（FileUploadService 的返回类型）
 */
public class ApiResponse {
}
