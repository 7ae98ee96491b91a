/*
 * Base screen for the store-visit pages: onCreate sets up the layout, HTTP clients, an image
 * compressor, the loading dialog and a camera helper, then calls the subclass hooks initView,
 * initData and initEvents. It also gets photos from the camera or gallery, compresses each one to
 * a new JPEG and hands the new path to subclass callbacks (onImagePickerSelectSuccess or
 * onGetPath), deleting camera originals afterwards. A server check for a named permission reports
 * back through onPowerEnd. The loading dialog, compressor and camera helper are shared by all of
 * these and only exist once onCreate has run.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.GalleryFinalComm;
import com.bignerdranch.android.xundianplus.datanet.RemoteService;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.CameraData;
import com.bignerdranch.android.xundianplus.utils.CountTime;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.TakeCameraUtils;
import com.bignerdranch.android.xundianplus.utils.WindowUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.PickTimeView;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.tbruyelle.rxpermissions.RxPermissions;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity implements PickTimeView.onSelectedChangeListener{
    protected Activity mActivity;
    protected Gson gson = new Gson();
    /**
     * Created in onCreate after initView returns and set to null in onDestroy, so only code
     * running between those two points can show or dismiss it.
     */
    protected Dialog loadingDialog;
    /**
     * Posts form bodies to named server endpoints; requestPower uses it.
     */
    protected MyRequest mMyHttpForStr;
    public App ma;
    public ImagePicker imagePicker = new ImagePicker();//选择
    public TakeCameraUtils takeCameraUtils;
    /**
     * Written by startCamera just before the camera opens, and read when TakeCameraUtils returns
     * the photo path, so the result is reported for the list position that asked for it.
     */
    private int cameraPosition;//拍摄照片的 position 巡店和工程巡店用
    /**
     * Read together with cameraPosition when a TakeCameraUtils photo arrives; a caller that needs
     * a check type must set it before calling startCamera.
     */
    public String jianchaleixing = "";//拍摄照片的 检查类型  工程巡店用
    /**
     * Made once in onCreate and used for the TakeCameraUtils, pai_zhao_qi and paizhao results;
     * startChooser makes its own instead.
     */
    private Compressor mCompressor;//压缩
    /**
     * Although annotated for injection, onCreate replaces it with a service built by
     * RemoteService.Creator.
     */
    @Inject
    public RemoteService mRemoteService;
    /**
     * Return 0 to skip setContentView, for a subclass that builds its own view.
     */
    protected abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvents();

    /**
     * 0 while a gallery pick is open; paizhao sets it to 1 once a compressed image has been
     * delivered.
     */
    int galleryPicked = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentView() != 0) {
            setContentView(getContentView());
        }
        mRemoteService = new RemoteService.Creator().createService();
        mMyHttpForStr = new MyRequest();

        imagePicker.setCropImage(false);
        try {
            // Binding needs the layout already set above; a bind failure is only logged, so the
            // activity still starts with unbound views.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("布局添加注解异常"+e);
        }
        mActivity = this;
        // mActivity must be set first because the compressor, the loading dialog and every toast
        // use it.
        mCompressor = new Compressor(mActivity);
        ma = (App) getApplicationContext();
        // The three hooks run before takeCameraUtils is created, so none of them may call
        // startCamera. initView also runs before loadingDialog exists, so it must not show or
        // dismiss the dialog.
        initView();
        loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        initData();
        initEvents();
        //设置状态栏的颜色为白色
        WindowUtils.setWhiteBg(mActivity);

        // Result path for startCamera: the photo is compressed to a file named IMG_<millis>.jpg
        // and passed to onGetPath with the stored cameraPosition and jianchaleixing.
        takeCameraUtils = new TakeCameraUtils(mActivity, new TakeCameraUtils.GetResultListener() {
            @Override
            public void getPath(String path) {
                try {
                    File newFile = mCompressor.compressToFile(new File(path), "IMG_" + System.currentTimeMillis() + ".jpg");
                    if (newFile != null && newFile.exists()) {
                        onGetPath(newFile.getPath(), cameraPosition, jianchaleixing);
                    } else {
                        showToast("图片压缩异常，请重试");
                    }
                } catch (Exception e) {
                }

                // This runs after the try block, so the camera original at path is deleted whether
                // or not compression worked.
                photo_del(path, "巡店拍照");
            }
        });


    }
    /**
     * 获得保存异常信息体
     *
     * @return
     */
    public MultipartBody getErrorBody( String body,String requestPath) {
        // Builds a form body with three fields: body, jie_kou set to AppError, and name set to
        // requestPath plus a note saying the compressed image could not be deleted. If adding a
        // part throws, the error is logged and shown, and the body is still built with whatever
        // parts were added.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        try {
            //追加表单数据
            multipartBodyBuilder.addFormDataPart("body", body);//参数1 请求key ；参数2 请求value
            multipartBodyBuilder.addFormDataPart("jie_kou", "AppError");//上传接口名
            multipartBodyBuilder.addFormDataPart("name", requestPath+":压缩后图片删除失败");//备注
        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》》"+e);
            showToast("提交时的异常信息是》》"+e);
        }
        multipartBodyBuilder.setType(MultipartBody.FORM);
        return multipartBodyBuilder.build();
    }
    /**
     * 显示加载框
     */
    public void showLodingDialog() {
        // Posted to the UI thread so background HTTP callbacks can call it. There is no null check
        // here, so it must not be called after onDestroy.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
    }

    /**
     * 关闭加载窗口
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The null check covers calls that arrive after onDestroy, and any exception
                    // from dismiss is caught without a message.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }

            }
        });

    }

    /**
     * toast 加强版
     */
    public void showToast(String content) {
        PublicMethodUtils.showToast(mActivity, content);
    }


    @Override
    public void onSelected(PickTimeView view, long timeMillis) {

    }

    /**
     * 选择图片的回调
     *
     * @param data
     */
    protected void onImagePickerSelectSuccess(CameraData data) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers, the image chooser used by startChooser and the camera
        // helper used by startCamera.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
        takeCameraUtils.onActivityResult(requestCode, resultCode, data);
    }

    /********************  权限请求的公共方法 开始  ************************************************************/

    public void requestPower(final String flag, String quanxianName) {
        // Posts the form field name=quanxianName with the app token to UserDataQuanXian. A
        // non-empty reply is passed to onPowerEnd on the UI thread. On a network failure only the
        // dialog is closed and onPowerEnd is not called.
        showLodingDialog();
        mMyHttpForStr.postData("UserDataQuanXian", new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Runs on the OkHttp callback thread; string() reads the whole response body.
                final String responseStr = response.body().string();
                if (!TextUtils.isEmpty(responseStr)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact reply 有 counts as granted; any other non-empty text
                            // gives has=false.
                            boolean isYes = "有".equals(responseStr);
                            onPowerEnd(flag, isYes);

                        }
                    });
                } else {
                    // On an empty reply onPowerEnd is not called at all.
                    showToast("请求权限异常，稍后请重试");
                }

            }
        }, ma.getToken(), getPowerParamBody(quanxianName));

    }

    /**
     * 返回权限请求的结果
     */
    protected void onPowerEnd(String powerCode, boolean has) {

    }

    /**
     * 权限请求的  请求参数body
     */
    public MultipartBody getPowerParamBody(String name) {
        // Single-field form body holding the permission name that requestPower checks.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //追加表单数据
        multipartBodyBuilder.addFormDataPart("name", name);
        multipartBodyBuilder.setType(MultipartBody.FORM);
        return multipartBodyBuilder.build();
    }

    /**
     * 跳转界面
     *
     * @param className 跳转界面的类
     */
    public void startActivity(Class className) {
        //防止多次点击
        if (!CountTime.isBeyoundTime("启动界面", 300)) {
            // Returns without navigating when CountTime reports that 300 has not passed under the
            // key 启动界面, so quick repeat taps open only one screen.
            return;
        }
        Intent intent = new Intent(this, className);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        // The slide-in animation must be set right after startActivity to apply to this
        // transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, showLodingDialog must not run; dismissLoadingDialog checks for null.
        loadingDialog = null;
    }
    /********************  权限请求的公共方法 结束  ************************************************************/

    /**
     * 添加权限请求的公共方法
     */
    protected void requestPermission() {
        // Asks for location, storage, phone-state and camera permissions in one prompt.
        // requestEach emits one result per permission, six in all. Only a granted permission is
        // logged; a denial has no effect here.
        new RxPermissions(this)
                .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(permission -> { // emits one Permission object per requested permission
                            if (permission.granted) {
                                // `permission.name` is granted !
                                MyAppLoggerUtils.syso("权限检测通过！！！");
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                            } else {
                                // Denied permission with ask never again
                            }
                        }
                );
    }


    /*********************** 相机  开始************************************************/

    /**
     * 弹出相机照片选择窗
     */
    public void startChooser(final CameraData cd) {
        // Gallery-or-camera chooser without cropping. The chosen image is compressed and its new
        // path is written into cd.imgPath before cd is passed to onImagePickerSelectSuccess, so
        // the caller's own CameraData object is updated. The picked original is not deleted.
        imagePicker.setCropImage(false);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri uri) {
                // Converts the content Uri into a file path, because the compressor needs a File.
                String oldPath = PublicMethodUtils.getRealPath(mActivity, uri);
                MyAppLoggerUtils.syso("压缩前的数据是》》》" + oldPath);
                Compressor compres = new Compressor(mActivity);
                try {
                    // A new Compressor is made for each pick here, not the shared mCompressor.
                    File newFile = compres.compressToFile(new File(oldPath), "IMG_" + System.currentTimeMillis() + ".jpg");
                    MyAppLoggerUtils.syso("压缩后的数据是》》》" + newFile.getPath());
                    if (newFile != null && newFile.exists()) {
                        cd.imgPath = newFile.getPath();
                        onImagePickerSelectSuccess(cd);
                    } else {
                        showToast("图片压缩异常，请重试");
                    }
                } catch (Exception e) {
                    showToast("拍照异常，请重试");
                }
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                showToast("请打开拍照权限");
            }
        });
    }

    /**
     * 获取相机所需要的存储目录
     *
     * @return
     */
    public File createImageFile() {
        // Returns the app's external files directory, or null if the lookup throws.
        File image = null;
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            image = mActivity.getExternalFilesDir(null);
        } catch (Exception e) {
        }

        return image;
    }

    /**
     * 删除照片
     *
     * @param photourl 照片地址
     * @param msg      拍照或压缩过程中出现的异常
     */
    public void photo_del(String photourl, String msg) {
        try {
            // Deletes the file at photourl directly, then runs deleteSingleFile on the same path,
            // which logs whether a file is still there. Any exception is logged. msg is not used
            // here.
            new File(photourl).delete();
            deleteSingleFile(photourl);//删除压缩后的照片
        } catch (Exception e) {
            LogUtils.printD(e.getMessage() + "-----------" + e.getLocalizedMessage());
        }

    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath$Name) {
        // Returns true only when the path exists, is a regular file and delete succeeds. A missing
        // path or a directory gives false.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LogUtils.printD("Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                LogUtils.printD("删除单个文件失败！");
                return false;
            }
        } else {
            LogUtils.printD("删除单个文件不存在！");
            return false;
        }
    }


    /******************** 公共相机选择  开始 **********************************/

    /**
     * 跳转相机
     *
     */
    public void pai_zhao_qi() {

        // Opens the camera with request code 21. Each returned photo gets a fresh CameraData whose
        // imgPath is the compressed copy, delivered through onImagePickerSelectSuccess. The
        // original is deleted afterwards.
        GalleryFinal.OnHanlderResultCallback hand = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> list) {
                // Results with any other request code are ignored.
                if(reqeustCode == 21){
                    for (PhotoInfo photoInfo : list) {
                        CameraData cameraData = new CameraData();
                        String photoPath = photoInfo.getPhotoPath();
                        try {
                            File newFile = mCompressor.compressToFile(new File(photoPath), "IMG_" + System.currentTimeMillis() + ".jpg");
                            MyAppLoggerUtils.syso("压缩后的数据是》》》" + newFile.getPath());
                            if (newFile != null && newFile.exists()) {
                                cameraData.imgPath = newFile.getPath();
                                onImagePickerSelectSuccess(cameraData);
                            } else {
                                showToast("拍照图片压缩异常，请重试");
                            }

                            // This is inside the try block, so if compression throws, the original
                            // is kept and only a toast is shown.
                            photo_del(photoPath, "拜访管理");
                        } catch (Exception e) {
                            showToast("拍照异常，请重试");
                        }
                    }
                }

            }


            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                showToast("拍照异常，请重试");
            }
        };
        new GalleryFinalComm(mActivity).openCamera(21, hand);
    }
    public void paizhao(int shuliang) {

        // Opens the gallery with request code 20, allowing up to shuliang images. Each image is
        // compressed and delivered one by one through onImagePickerSelectSuccess. The gallery
        // originals are not deleted.
        GalleryFinal.OnHanlderResultCallback hand = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> list) {
                if(reqeustCode ==20){
                    // galleryPicked is set once any picked image is delivered and reset when the
                    // next pick opens, so only a repeated result of the same pick is ignored.
                    // Within one result, all images in the list are still handled.
                    if (galleryPicked != 0)return;
                    for (PhotoInfo photoInfo : list) {
                        CameraData cameraData = new CameraData();
                        String photoPath = photoInfo.getPhotoPath();
                        try {
                            // For example, with 3 images selected, this runs three times, and
                            // galleryPicked becomes 1 after the first success.
                            File newFile = mCompressor.compressToFile(new File(photoPath), "IMG_" + System.currentTimeMillis() + ".jpg");
                            MyAppLoggerUtils.syso("压缩后的数据是》》》" + newFile.getPath());
                            if (newFile != null && newFile.exists()) {
                                cameraData.imgPath = newFile.getPath();
                                onImagePickerSelectSuccess(cameraData);
                                galleryPicked=1;
                            } else {

                                showToast("相册选择图片压缩异常，请重试");
                            }
                        } catch (Exception e) {
                            showToast("相册选择异常，请重试");
                        }
                    }

                }


            }


            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                showToast("相册选择异常，请重试");

            }
        };
        // Limits how many images can be selected in this gallery session.
        FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(shuliang).build();//相册最多选择条数
        // Reset before opening so the result of this new pick is accepted.
        galleryPicked = 0;
        new GalleryFinalComm(mActivity).openGalleryMuti(20, functionConfig,hand);
    }
    public void onGetPath(String uri, int postion, String lx) {

    }
    /**
     * 打开相机拍照
     */
    public void startCamera(int p) {
        // Stores the list position before opening the camera; the TakeCameraUtils callback in
        // onCreate reads it back when the photo arrives.
        cameraPosition = p;
        takeCameraUtils.startCamera();
    }

    /**
     * 工程巡店用的 打开相机拍照 因为有 检查类型需要判断
     */
    public void startCamera_gx(final int postion, final String leixing) {
        //postion  list 的位置
        //leixing  检查类型  - 为了区分不同的项目的   公司
        GalleryFinal.OnHanlderResultCallback hand = new GalleryFinal.OnHanlderResultCallback() {

            // Uses the same request code 21 as pai_zhao_qi, but the position and check type come
            // from the final parameters, not from the shared fields. Compression here uses
            // PublicMethodUtils.compressBitmap, which signals failure by returning null rather
            // than throwing. The original photo is deleted after each photo whether or not
            // compression worked.
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> list) { //如果有照片
                if(reqeustCode ==21){
                    for (PhotoInfo photoInfo : list) {
                        CameraData data = new CameraData();
                        String photoPath = photoInfo.getPhotoPath();
                        File newFile = PublicMethodUtils.compressBitmap(new File(photoPath), mActivity);
                        LogUtils.printD("压缩后的数据是-->" + (newFile != null ? newFile.getPath() : null));
                        if (newFile != null && newFile.exists()) {
                            onGetPath(newFile.getPath(), postion, leixing);

                        } else {
                            showToast("图片压缩异常，请重试");
                        }

                        //不保存照片
                        photo_del(photoPath, "巡店拍照");
                    }
                }

            }


            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                LogUtils.printD(requestCode + errorMsg);
                // Code 21 is this camera request, so its failure is shown as a cancel with no
                // photo; any other code shows the library's error text.
                if(requestCode == 21){
                    showToast("拍照取消，没有照片");
                }else {
                    showToast(errorMsg);
                }

            }
        };
        new GalleryFinalComm(mActivity).openCamera(21, hand);
    }

    /********************  公共相机选择  结束 **********************************/


    /**********************  相机  结束************************************************/

}
