/*
 * Declares a single Retrofit POST endpoint. It sends a caller-built body with an Authorization
 * header and returns a Call that parses a JSON list of ApiResponse.
 */
package com.bignerdranch.android.xundianplus.datanet;

import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FileUploadService {

    //拜访数据查询图片
    @POST(MyApi.visitExamineEditData)
    Call<List<ApiResponse>> visitExamineEditData(@Header("Authorization") String gAuthorization, @Body RequestBody body);

}
