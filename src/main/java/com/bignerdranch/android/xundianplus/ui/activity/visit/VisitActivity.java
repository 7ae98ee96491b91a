/*
 * Runs the visit-recording screen. It loads the user record to learn how many photos the logged-in
 * company allows, lets the user pick a company brand, a store, start and end times and write the
 * visit text, and gathers photos into cameraDataArrayList. Each new photo is compressed and
 * uploaded at once, and the server path that comes back is written onto its CameraData. On submit,
 * the form is checked field by field, and the uploaded paths plus the latest location are packed
 * into a VisitSubmitData and posted as JSON. An exact success reply closes the screen.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.CameraAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.kehutuozhan.KeHuActivity;
import com.bignerdranch.android.xundianplus.model.CameraData;
import com.bignerdranch.android.xundianplus.model.CompanyData;
import com.bignerdranch.android.xundianplus.model.UserMineData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.ImgSuccessed;
import com.bignerdranch.android.xundianplus.model.visit.VisitSubmitData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.BasePositionActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.dialog.PlanStoreDialog;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用于 ： 拜访管理
 */
public class VisitActivity extends BasePositionActivity {
    TextView tv_title, tv_location, tv_2, tv_3, tv_4, tv_5, tv_common_style;
    EditText et_content;
    RecyclerView rc_item;
    private CameraAdapter cameraAdapter;
    /**
     * Photo limit for the visit, taken from the logged-in company's record in getUser_2. It stays
     * 0 until that reply arrives, and keeps its old value if no company id matches.
     */
    public int bai_fang_phone_num = 0;
    public int bai_fang_dang_qian = 0;
    /**
     * Snapshots of the four selector texts and the visit text. They are taken only when submit is
     * pressed, so later edits do not change a request already sent.
     */
    private String valuse1, valuse2, valuse3, valuse4, visitContent;
    /**
     * Photos in shown order. The entry added in initData is kept last, because new photos are
     * inserted just before it.
     */
    public ArrayList<CameraData> cameraDataArrayList;
    /**
     * Latest fix from getLocation; while it is null, submit is blocked.
     */
    private BDLocation location;
    /**
     * Store id from the store dialog, 0 when no store is chosen or the choice is cleared; it is
     * sent as men_dian_id.
     */
    private int mendian_id;

    @Override
    protected int getContentView() {
        return R.layout.activity_visit;
    }

    @Override
    public void initData() {
        super.initData();
        // The list must exist before pai_zhao_init feeds it to the adapter; its single starting
        // entry stays at the end.
        cameraDataArrayList = new ArrayList<>();
        cameraDataArrayList.add(new CameraData());
        requestPermission();
        DataUtils.setTextViewRS(tv_title, mActivity, R.string.visit_manage);
        // Three-column grid for the photo tiles.
        rc_item.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        cameraAdapter = new CameraAdapter(mActivity);
        rc_item.setAdapter(cameraAdapter);
        // The grid is first filled only after the user reply has set the photo limit.
        getUser_2();
        LogUtils.printD("拜访管理-initData");
    }

    //更新用户数据
    public void getUser_2() {
        mMyHttpForStr.postData("user", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String where) {
                super.onSuccess(where);
                UserMineData userData = null;
                try {
                    userData = gson.fromJson(where, UserMineData.class);
                } catch (Exception e) {
                    showToast("数据解析异常");
                }
                // A parse failure leaves userData null, so the method stops after the toast
                // without refreshing the grid.
                if (userData == null) return;
                // If several companies match the logged-in id, the last one's count wins.
                for (CompanyData companyData : userData.gong_si) {
                    if (companyData.id == userData.logined_gongsi_id) {
                        bai_fang_phone_num = companyData.bai_fang_phone_num;//需要存储图片的数量
                        Log.i("巡店", "拜访图片数量:" + companyData.bai_fang_phone_num);
                    }
                }
                pai_zhao_init();
            }
        }, ma.getToken());
    }

    @Override
    protected void getLocation(BDLocation location) {
        // Stored even when null, so a null callback clears an earlier fix and submit waits again;
        // the label is updated only for a real fix.
        this.location = location;
        if (null != location) {
            DataUtils.setTextView(tv_location, "当前地址 : " + location.getAddrStr() + "\n详细地址 : " + location.getLocationDescribe());
        }
    }

    @OnClick(value = {R.id.img_back, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.btn_submit})
    public void onClick(View vi) {
        switch (vi.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_1:
                // Request code 111 is not read back here; onActivityResult reacts only to result
                // code 666.
                startActivityForResult(new Intent(mActivity, KeHuActivity.class), 111);
                break;
            case R.id.ll_2:
                queryCompanyBrand2("3", tv_2, tv_3, null);
                break;
            case R.id.ll_3:
                new PlanStoreDialog(3, (BaseActivity) mActivity, tv_2, tv_3, new PlanStoreDialog.OnItemClickListener() {
                    @Override
                    public void onClick(DoorStoreNews doorStoreNews) {
                        // Any store pick, including a null one, overwrites the id so a stale store
                        // is never kept.
                        if (null != doorStoreNews)
                            mendian_id = doorStoreNews.id;
                        else mendian_id = 0;
                    }
                });
                break;
            case R.id.ll_4:
                new SingleSelectTime(mActivity, tv_4, 1).showCalendarDialog();
                break;
            case R.id.ll_5:
                new SingleSelectTime(mActivity, tv_5, 1).showCalendarDialog();
                break;
            case R.id.btn_submit:
                valuse1 = tv_2.getText().toString();
                valuse2 = tv_3.getText().toString();
                valuse3 = tv_4.getText().toString();
                valuse4 = tv_5.getText().toString();
                visitContent = et_content.getText().toString();

                // Checks run in order and only the first empty field shows its toast. The location
                // check before submitData guarantees location is non-null there.
                if (TextUtils.isEmpty(valuse1)) {
                    showToast("请选择公司品牌");
                } else if (TextUtils.isEmpty(valuse2)) {
                    showToast("请选择公司编号及名称");
                } else if (TextUtils.isEmpty(valuse3)) {
                    showToast("请选择开始时间");
                } else if (TextUtils.isEmpty(valuse4)) {
                    showToast("请选择结束时间");
                } else if (location == null) {
                    showToast("正在定位～，请稍等");
                } else if (TextUtils.isEmpty(visitContent)) {
                    showToast("请填写拜访内容");
                } else submitData();
                break;
        }
    }

    private void submitData() {
        try {

            VisitSubmitData submitData = new VisitSubmitData();
            JsonObject jsonObject = new JsonObject();
            // Keys are 1-based list positions, and entries without a server path are skipped, so
            // gaps can appear. For example, with three entries where only the second uploaded, the
            // JSON is {"2": path}.
            for (int index = 0; index < cameraDataArrayList.size(); index++) {
                CameraData cameraData = cameraDataArrayList.get(index);
                if (null != cameraData && !TextUtils.isEmpty(cameraData.getNetPath)) {
                    jsonObject.addProperty("" + (index + 1), "" + cameraData.getNetPath);//图片路径
                    // The local image of each uploaded entry is deleted before the request is
                    // sent, so those files are gone whatever the server replies.
                    if (null != cameraData && !TextUtils.isEmpty(cameraData.imgPath)) {
                        if (new File(cameraData.imgPath).exists())
                            new File(cameraData.imgPath).delete();
                    }
                }
            }
            // Photos travel as a JSON string nested inside the JSON body.
            submitData.phone = gson.toJson(jsonObject);//String	图片信息 json字串
            submitData.addr = location.getAddrStr();//简短地址
            submitData.addr1 = location.getLocationDescribe();//详细地址
            submitData.men_dian_id = mendian_id;
            submitData.lng = location.getLongitude();
            submitData.lat = location.getLatitude();
            submitData.bai_fang_nei_rong = visitContent;//String	拜访内容
            submitData.kai_shi_time = valuse3;
            submitData.jie_shu_time = valuse4;
            MyAppLoggerUtils.syso("提交的json数据是》》》" + gson.toJson(submitData));
            mMyHttpForStr.postJsonData("bai_fang_add", new MyCallBack(mActivity) {
                @Override
                public void onSuccess(String where) {
                    super.onSuccess(where);
                    MyAppLoggerUtils.syso("提交成功后的数据是》》》" + where);
                    // Every reply is shown; only a reply exactly equal to the success text closes
                    // the screen.
                    showToast("" + where);
                    if ("提交成功".equals(where)) {
                        finish();
                    }
                }
            }, ma.getToken(), gson.toJson(submitData));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onImagePickerSelectSuccess(CameraData cameraData) {
        super.onImagePickerSelectSuccess(cameraData);
        // The adapter is told about the new photo first. The photo then goes in just before the
        // last entry, so the entry from initData stays at the end.
        cameraAdapter.yi_num_jia();
        cameraDataArrayList.add(cameraDataArrayList.size() - 1, cameraData);
        // Upload starts right away. The reply later fills getNetPath on this same object, which is
        // the field submitData reads.
        submitPic(cameraData);
        pai_zhao_init();
    }

    //更新照片
    public void pai_zhao_init() {
        cameraAdapter.setData(cameraDataArrayList, bai_fang_phone_num, tv_common_style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so 666 from any started screen closes this one.
        switch (resultCode) {
            case 666://其他界面点击 返回首页
                finish();
                break;
        }
    }

    //拜访添加图片
    private void submitPic(final CameraData cameraData) {
        // Only the compressed copy is sent. It is deleted once a reply parses, while the original
        // imgPath file is deleted at submit.
        final File myHolderFile = PublicMethodUtils.compressBitmap2(new File(cameraData.imgPath), mActivity);
        mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian",
                new MyCallBack(mActivity) {
                    @Override
                    public void onSuccess(String where) {
                        super.onSuccess(where);
                        try {
                            ImgSuccessed submitBackData = gson.fromJson(where, new TypeToken<ImgSuccessed>() {
                            }.getType());
                            cameraData.getNetPath = submitBackData.path;//图片加载成功 替换网络路径（用于提交）
                            // An empty path leaves getNetPath empty, so submitData skips this
                            // photo.
                            if (TextUtils.isEmpty(submitBackData.path)) showToast("图片上传失败，请重新拍照");
                            PublicMethodUtils.deletFile(myHolderFile);//删除压缩后的图片 （本地）
                        } catch (Exception e) {
                            showToast("图片上传失败，请重新拍照");
                        }
                    }

                }, ma.getToken(), getPictureParamBody(myHolderFile));
    }

    /**
     * 删除文件后是否需要上传通知
     *
     * @param path path
     */
    @Override
    public void photo_del(String path, String deleNum) {
        try {
            // delete returns false rather than throwing for a missing file. Only an exception,
            // such as a SecurityException, sends an AppError report with the path, the exception
            // text and deleNum.
            if (new File(path).delete()) {
                Log.i("巡店", deleNum + "压缩后图片删除成功:" + path);
            } else {
                Log.i("巡店", deleNum + "压缩后图片删除失败:" + path);
            }
        } catch (Exception e) {
            mMyHttpForStr.postData("AppError",
                    new MyCallBack(mActivity) {
                        @Override
                        public void onSuccess(String where) {
                            super.onSuccess(where);
                        }
                    }, ma.getToken(), getErrorBody(path + "|" + e.toString(), deleNum));
        }
    }

    public MultipartBody getPictureParamBody(File myHolderFile) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            // A missing file still yields a body with fileName and id but no photo part. The toast
            // is the only signal, and submitPic posts the body anyway.
            if (null == myHolderFile || !myHolderFile.exists()) {
                PublicMethodUtils.showToast(mActivity, "没有得到图片，请重新拍照");
            } else {
                cameraAdapter.up_view();
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), myHolderFile);
                builder.addFormDataPart("photo", myHolderFile.getName(), fileBody);
                builder.addFormDataPart("type", "2");
            }
            // fileName joins the store text, the user name and the start time with spaces removed.
            // For example, tv_3 "S1", user "li" and tv_4 "a b" give "S1--li-ab-".
            builder.addFormDataPart("fileName", (tv_3.getText().toString() + "--" + CacheUtils.readUserName(mActivity) + "-" + tv_4.getText().toString().replaceAll(" ", "") + "-"));
            builder.addFormDataPart("id", "2");
        } catch (Exception e) {
        }
        // FORM type is set outside the try, so a body is still built even if adding a part threw.
        builder.setType(MultipartBody.FORM);
        MyAppLoggerUtils.syso("参数组合完成》》");
        return builder.build();
    }

}
