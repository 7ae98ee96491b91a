/*
 * Describes the app's JSON endpoints as a Retrofit interface and builds the implementation in the
 * nested Creator. Every method takes the Authorization header from the caller and sends its other
 * arguments as query parameters, even for POST, so the request bodies are empty. Page numbers and
 * sizes travel as strings, and Retrofit leaves out any query parameter whose argument is null.
 * Each call returns an RxJava Single that emits one parsed model or an error. GGAMenDian is
 * declared twice with different queries and result types. MyApi.menDian is declared twice with
 * identical signatures apart from the method name.
 */
package com.bignerdranch.android.xundianplus.datanet;

import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;
import com.bignerdranch.android.xundianplus.model.MessageData;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryNews;
import com.bignerdranch.android.xundianplus.model.askworkleave.AskWorkLeaveData;
import com.bignerdranch.android.xundianplus.model.notice.Notice;
import com.bignerdranch.android.xundianplus.model.plan.schedule.MyScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.submit.DoorStoreLoadData;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.RoutingStoreProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.CompanyItemData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.SelectStore;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryData;
import com.bignerdranch.android.xundianplus.utils.NullOnEmptyConverterFactory;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

/**
 * Each call of Creator.createService builds a new OkHttpClient, Gson and Retrofit. Sharing one
 * instance therefore depends on callers keeping the returned service.
 */
@Singleton
public interface RemoteService {

    //首页公告
    @GET("get_tong_zhi_gong_gao_is")
    Single<MessageData> getMessageData(@Header("Authorization") String gAuthorization);

    //公告
    @POST("get_tong_zhi_gong_gao")
    Single<Notice> getNoticeData(@Header("Authorization") String gAuthorization,
                                         @Query("is") String is,
                                         @Query("page") String page,
                                         @Query("pageno") String num);

    //本周巡店计划
    @POST(MyApi.ben_zhou_xun_dian_ji_hua)
    Single<MyScheduleData> getMyScheduleData(@Header("Authorization") String gAuthorization,
                                             @Query("is") String is,
                                             @Query("ri_qi") String ri_qi);

    //申请请假数据
    @POST(MyApi.mQingQiuDataUrl)
    Single<ArrayList<AskWorkLeaveData>> getAskWorkData(@Header("Authorization") String gAuthorization,
                                                       @Query("xx") String xx);

    //巡店计划审核
    @POST("ji_hua_wei_shen_he_data")
    Single<ArrayList<PlanExamineData>> getPlanExamineData(@Header("Authorization") String gAuthorization, @Query("is") String is);

    //巡店计划审核已审核
    @POST("ji_hua_shen_he_app_yi")
    Single<ArrayList<PlanExamineData>> getPlanExaminedData(@Header("Authorization") String gAuthorization, @Query("date") String date);

    //获取品牌列表
    @POST("ChaXunPingPai")
    Single<List<CommonJsonStr>> queryCompanyBrand2(@Header("Authorization") String gAuthorization,
                                                   @Query("moshi") String moshi,
                                                   @Query("name") String name,
                                                   @Query("lei_xing") String lei_xing);

    //获取品牌
    @POST(MyApi.storeBrand)
    Single<List<CommonJsonStr>> queryCompanyBrand(@Header("Authorization") String authorization);

    /*
*动态获取门店
    */
    @POST("menDianx")
    Single<DoorStoreLoadData> getDoorStorNewsX(@Header("Authorization") String gAuthorization,
                                               @Query("name") String name,
                                               @Query("pin_pai") String pin_pai,
                                               @Query("moshi") String moshi,
                                               @Query("page") String page,
                                               @Query("paginate") String paginate);



    //巡店中心首页查询
    @POST("XunDianShuJuData")
    Single<RoutingStoreQueryNews> getRoutingStoreNews(@Header("Authorization") String gAuthorization,
                                                      @Query("likebt") String likebt,
                                                      @Query("tiJiaoRen") String tiJiaoRen,
                                                      @Query("kstime") String kstime,
                                                      @Query("jstime") String jstime,
                                                      @Query("pinPai") String pinPai,
                                                      @Query("canShuLeiXing") String canShuLeiXing,
                                                      @Query("XiangMuMingCheng") String XiangMuMingCheng,
                                                      @Query("page") String page,
                                                      @Query("pageno") String pageno,
                                                      @Query("moshi") String moshi,
                                                      @Query("gongSiName") String gongSiName);


    //拜访查询
    @POST("BaiFangShuJuChaXun")
    Single<VisitQueryData> getVisitQuerData(@Header("Authorization") String gAuthorization,
                                            @Query("likebt") String likebt,
                                            @Query("tiJiaoRen") String tiJiaoRen,
                                            @Query("kstime") String kstime,
                                            @Query("jstime") String jstime,
                                            @Query("pinPai") String pinPai,
                                            @Query("ShenHeZhuang") String ShenHeZhuang,
                                            @Query("page") String page,
                                            @Query("pageno") String pageno);


    //获取公司列表
    @POST("GGAGongSi")
    Single<ArrayList<CompanyProgressData>> getCompanyList(@Header("Authorization") String gAuthorization);

    /*
获取门店
 */
    @POST(MyApi.menDian)
    Single<ArrayList<DoorStoreNews>> getDoorStorNews(@Header("Authorization") String gAuthorization,
                                                     @Query("pin_pai") String pin_pai,
                                                     @Query("moshi") String moshi,
                                                     @Query("lei_xing") String lei_xing);

    //按公司获取门店
    @POST("GGAMenDian")
    Single<List<DoorStoreNews>> getDoorStorNews2(@Header("Authorization") String gAuthorization,
                                                 @Query("like") String like,
                                                 @Query("gsid") String gsid,
                                                 @Query("moshi") String moshi);

    /*
获取门店
 */
    @POST(MyApi.menDian)
    Single<ArrayList<DoorStoreNews>> getDoorStorNewsWityType(@Header("Authorization") String gAuthorization,
                                                             @Query("pin_pai") String pin_pai,
                                                             @Query("moshi") String moshi,
                                                             @Query("lei_xing") String lei_xing);

    //巡店进度-人员
    @POST("XDJD_ren_yuan")
    Single<ArrayList<RoutingStoreProgressData>> getPeopleRoutingStoreDetails(@Header("Authorization") String gAuthorization,
                                                                             @Query("gsid") String gsid,
                                                                             @Query("uid") String uid,
                                                                             @Query("date") String date,
                                                                             @Query("is") String is);

    //巡店进度-首页
    @POST("XDJD_shou_ye")
    Single<RoutingStoreProgressData> getRoutingStoreDetails(@Header("Authorization") String gAuthorization,
                                                            @Query("date") String date,
                                                            @Query("is") String is,
                                                            @Query("gsid") String gsid);

    //巡店进度-公司
    @POST("XDJD_jin_du")
    Single<ArrayList<CompanyItemData>> getRoutingStoreDetailsTwo(@Header("Authorization") String gAuthorization,
                                                                 @Query("gsid") String gsid,
                                                                 @Query("uid") String uid,
                                                                 @Query("date") String date);

    //门店列表（分页）
    @POST("GGAMenDian")
    Single<SelectStore> getStoreListData(@Header("Authorization") String gAuthorization,
                                         @Query("pp") String pp,
                                         @Query("like") String like,
                                         @Query("gsid") String gsid,
                                         @Query("moshi") String moshi,
                                         @Query("page") String page,
                                         @Query("paginate") String paginate);

    //用户门店列表（分页）
    @POST("GGAMenDian_user")
    Single<SelectStore> getStoreListDataSpeed(@Header("Authorization") String gAuthorization,
                                              @Query("like") String like,
                                              @Query("gsid") String gsid,
                                              @Query("moshi") String moshi,
                                              @Query("page") String page,
                                              @Query("paginate") String paginate,
                                              @Query("date") String date);

    /**
     * As a member type of an interface, Creator is implicitly public and static, so it can be
     * created with new Creator() without any RemoteService instance.
     */
    class Creator {

        public Creator() {
        }

        @Inject
        public RemoteService createService() {
            // A connection attempt fails after 10 seconds, but reads and writes may stall for up
            // to 3000 seconds (50 minutes) before a timeout error reaches the Single. Stetho is
            // added as a network interceptor, so it records requests as sent on the wire, after
            // OkHttp has added its own headers.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(3000, TimeUnit.SECONDS)
                    .readTimeout(3000, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();

            // In this pattern T and Z are quoted literal characters rather than pattern letters,
            // and the three S letters are milliseconds.
            final String HTTP_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            // This Gson is the one handed to GsonConverterFactory, so every model parsed through
            // this interface uses this date pattern.
            Gson gson = new GsonBuilder()
                    .setDateFormat(HTTP_DATE_FORMAT)
                    .create();

            // Retrofit asks converter factories in the order they were added, and the first one
            // that returns a converter for a type wins, so NullOnEmptyConverterFactory sees each
            // response body before Gson. RxJavaCallAdapterFactory.create() is what allows Single
            // return types, and its calls run synchronously on the subscribing thread, so callers
            // pick the thread with subscribeOn. Relative paths resolve against MY_DOMAIN, which
            // ends in app/, so menDianx becomes Config.URL followed by app/menDianx.
            return new Retrofit.Builder()
                    .baseUrl(MyApi.MY_DOMAIN)
                    .client(mOkHttpClient)
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RemoteService.class);
        }
    }
}
