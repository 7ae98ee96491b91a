/*
 * Uploads one locally stored inspection photo, chosen by index from the parameter list of a
 * RoutingStoreNewById, to the "xun_dian_ti_jiao/tuPian" endpoint as a multipart form. Building the
 * object starts the work: the constructor compresses the image, getPictureParamBody builds the
 * form, and MyRequest posts it with submitPictureCallback. That callback parses the reply and
 * reports to PicCallBack on the Activity's UI thread. The shared parameter list is changed along
 * the way, because each uploaded entry gets a submitFileName and a new imgUrlpath.
 */
package com.bignerdranch.android.xundianplus.threadutil;

import android.app.Activity;
import android.text.TextUtils;

import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.ImgSuccessed;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SubmitPicUtils {

    private MyRequest mMyHttpForStr;
    private String token;
    private Activity mActivity;
    private RoutingStoreNewById mRoutingStoreNewById;
    private int position;
    private PicCallBack mPicCallBack;
    private File myHolderFile;

    /**
     * Number of entries whose jian_cha_lei_xing equals "日常检查". It is filled only by submitPics and
     * is used as the index offset for entries that are not of that type.
     */
    int count = 0;

    /**
     * Field initializers, including submitPictureCallback, run before this body even though some
     * are declared further down. The callback therefore already exists when submitPic posts.
     */
    public SubmitPicUtils(MyRequest mMyHttpForStr, String token, Activity mActivity, RoutingStoreNewById mRoutingStoreNewById, int position, PicCallBack mPicCallBack) {
        this.mMyHttpForStr = mMyHttpForStr;
        this.token = token;
        this.mActivity = mActivity;
        this.mRoutingStoreNewById = mRoutingStoreNewById;
        this.position = position;
        this.mPicCallBack = mPicCallBack;

        submitPic();
    }

    /**
     * Stays "" with the first constructor, so the callback takes its else branch with count 0 and
     * still reads the entry at position.
     */
    String jianchaleixing = "";
    public SubmitPicUtils(MyRequest mMyHttpForStr, String token, Activity mActivity, RoutingStoreNewById mRoutingStoreNewById, int position,String jianchaleixing, PicCallBack mPicCallBack){
        this.mMyHttpForStr = mMyHttpForStr;
        this.token = token;
        this.mActivity = mActivity;
        this.mRoutingStoreNewById = mRoutingStoreNewById;
        this.position = position;
        this.mPicCallBack = mPicCallBack;
        this.jianchaleixing = jianchaleixing;

        submitPics(jianchaleixing);
    }

    private void submitPic(){
        // With no data nothing is posted, and neither callback method is ever called.
        if(mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null){
            return;
        }
        //压缩图片
        myHolderFile = PublicMethodUtils.compressBitmap2(new File(mRoutingStoreNewById.can_shu.get(position).imgUrlpath), mActivity);
        // The parameter id comes from the entry's pivot, and uid comes from saveUid.
        mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian", submitPictureCallback, token, getPictureParamBody(position, mRoutingStoreNewById.saveUid, mRoutingStoreNewById.can_shu.get(position).pivot.men_dian_can_shu_id, myHolderFile));
    }

    /**
     * position is read against one of two index ranges. For a daily-check entry it indexes can_shu
     * directly. For any other entry it is shifted by count: with 3 daily entries, position 1
     * becomes index 4.
     */
    private void submitPics(String jianchaleixing){
        if(mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null){
            return;
        }
        for (RoutingStoreNewsByIdParam r:mRoutingStoreNewById.can_shu){
            if("日常检查".equals(r.jian_cha_lei_xing)){
                count++;
            }
        }

        // The comparison is on the jianchaleixing argument, not on the type stored in the entry.
        if("日常检查".equals(jianchaleixing)){
            //压缩图片
            myHolderFile = PublicMethodUtils.compressBitmap2(new File(mRoutingStoreNewById.can_shu.get(position).imgUrlpath), mActivity);
            mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian", submitPictureCallback, token, getPictureParamBody(position, mRoutingStoreNewById.saveUid, mRoutingStoreNewById.can_shu.get(position).pivot.men_dian_can_shu_id, myHolderFile));
        }else{
            //压缩图片
            myHolderFile = PublicMethodUtils.compressBitmap2(new File(mRoutingStoreNewById.can_shu.get(count+position).imgUrlpath), mActivity);
            mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian", submitPictureCallback, token, getPictureParamBody(count+position, mRoutingStoreNewById.saveUid, mRoutingStoreNewById.can_shu.get(count+position).pivot.men_dian_can_shu_id, myHolderFile));
        }
    }

    //上传图片回调
    private Callback submitPictureCallback = new Callback() {
        // A network failure only reports onError. Unlike a parse failure, it sends no error data.
        @Override
        public void onFailure(Call call, IOException e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mPicCallBack != null){
                        mPicCallBack.onError();
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            // The body is read here on the OkHttp thread, before switching to the UI thread, and
            // it can be consumed only once.
            final String responseStr = response.body().string();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImgSuccessed bean = new Gson().fromJson(responseStr, new TypeToken<ImgSuccessed>() {
                        }.getType());
                        // Success requires a non-empty path in the reply. A reply with an empty
                        // path goes to onError without sending error data.
                        if (bean != null && !TextUtils.isEmpty(bean.path)) {
                            if(mPicCallBack != null){
                                // localPath uses the same index choice as submitPics. By this
                                // point imgUrlpath may already be the compressed file's path set
                                // in getPictureParamBody.
                                if("日常检查".equals(jianchaleixing)){
                                    mPicCallBack.onSuccess(bean.path,mRoutingStoreNewById.can_shu.get(position).imgUrlpath);
                                }
                                else{
                                    mPicCallBack.onSuccess(bean.path,mRoutingStoreNewById.can_shu.get(count+position).imgUrlpath);
                                }
                            }
                        }
                        //图片提交错误/失败
                        else {
                            if(mPicCallBack != null){
                                mPicCallBack.onError();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as malformed JSON or a bad index, reports onError
                        // and then forwards the raw response text with the entry's saveToken.
                        if(mPicCallBack != null){
                            mPicCallBack.onError();
                        }
                        PublicMethodUtils.submitErrorData(mMyHttpForStr, responseStr, mRoutingStoreNewById.saveToken,"xun_dian_ti_jiao/tuPian", "巡店图片提交");
                    }
                }
            });
        }
    };

    //上传图片封装项目
    public MultipartBody getPictureParamBody(int position, String uid, String menDianCanShuId, File file) {
        // Any exception in the try block is swallowed, and the form is still built from the parts
        // added so far.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try{
            //fileName格式：图片头-门店名-用户名-日期-参数名
            String fileName = mRoutingStoreNewById.picture_head + "-" + mRoutingStoreNewById.name + "-" + CacheUtils.readUserName(mActivity) + "-" + PublicMethodUtils.getAllCurrentDate() + "-" + mRoutingStoreNewById.can_shu.get(position).name.replace("/", "|");

            // The fileName is made of picture head, store name, user name, current date and
            // parameter name. Any "/" in the parameter name is replaced with "|" before it goes
            // into the name.
            LogUtils.printD(mRoutingStoreNewById.can_shu.get(position).name+"---------");

            // The name is stored on the entry so that other code holding the same list can read
            // what was sent.
            mRoutingStoreNewById.can_shu.get(position).submitFileName = fileName;

            // When the compressed file is missing, a toast is shown and the form is sent without a
            // photo part, but the text fields are still added.
            if (file != null && file.exists()) {
                mRoutingStoreNewById.can_shu.get(position).imgUrlpath = file.getPath();
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photo", file.getName(), body);
            } else {
                PublicMethodUtils.showToast(mActivity, "没有得到图片，请重新拍照");
            }
            // The "" + concatenation sends a null uid or id as the text "null" instead of
            // throwing.
            builder.addFormDataPart("uid", "" + uid);
            builder.addFormDataPart("fileName", fileName);
            builder.addFormDataPart("id", "" + menDianCanShuId);
            builder.addFormDataPart("type", "1");
        }catch(Exception e){}

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Both methods are invoked on the UI thread. onSuccess receives the server path first and the
     * local image path second.
     */
    public interface PicCallBack{
        void onSuccess(String path,String localPath);
        void onError();
    }

}
