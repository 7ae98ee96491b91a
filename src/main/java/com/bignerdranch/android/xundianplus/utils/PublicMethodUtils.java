/*
 * Static helpers used across the app. They show one reusable toast and a loading dialog, format
 * and compare date and time strings, drive the soft keyboard, create, compress and delete image
 * files, measure distances, check connectivity and post error reports. State is shared through
 * static fields: one Toast and its inflated views, a lazily built Compressor, and the sdkFile
 * directory. The compression methods write into sdkFile, and the delete methods clear it along
 * with the app's external Pictures directory. Many parsing helpers catch their own exceptions and
 * return null, 0, false or an empty string instead of throwing.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.LoginActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Constant;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class PublicMethodUtils {

    /**
     * The layout and text view of the single shared toast. creatToast inflates them once and then
     * reuses them for every later message.
     */
    private static RelativeLayout toast_text;
    private static TextView tv_toast;
    /**
     * Never assigned in this class, so the toast gets the int default 0. That value equals
     * Toast.LENGTH_SHORT.
     */
    private static int toastTime;
    private static Toast toast;
    /**
     * Created on first use by compressBitmap or compressBitmap2 from whichever context calls
     * first. Because it is public, other code can replace it.
     */
    public static Compressor compressor;
    /**
     * Output directory for compressed images. It is created with mkdir only when a compression
     * method runs, and deleteFilesByDirectory empties it.
     */
    private static File sdkFile = new File(Constant.sdkPath);


    /**
     * @param context 传递上下文，主要用来切换回主线程
     * @param str     需要显示的文本
     */
    public static void showToast(final Context context, final String str) {
        // The cast requires an Activity. Any other Context type throws ClassCastException here,
        // even for an empty string, because the cast runs before the text check.
        final Activity mContext = (Activity) context;
        if (!TextUtils.isEmpty(str)) {
            // The UI thread is detected by its thread name. From any other thread the toast is
            // posted through runOnUiThread, because a Toast must be built and shown on the main
            // thread.
            if ("main".equals(Thread.currentThread().getName())) {
                creatToast(mContext, str);
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        creatToast(mContext, str);
                    }
                });
            }
        }
    }

    /**
     * 创建Toast
     *
     * @param mContext 为了通用性，传递了上下文
     * @param str      需要显示的文本
     */
    private static void creatToast(Activity mContext, String str) {
        // Only the first call builds the Toast and inflates its layout, using the Activity passed
        // at that time. Later calls reuse it, so a new message replaces the text of a toast that
        // may still be visible rather than stacking another one.
        if (toast == null) {
            toast = new Toast(mContext);
            toast_text = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.toast_text, null);
            tv_toast = (TextView) toast_text.findViewById(R.id.tv_toast);
            toast.setView(toast_text);
            toast.setDuration(toastTime);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // tv_toast is non-null here because it is assigned together with toast in the block above.
        tv_toast.setText(str);
        toast.show();

    }


    //获取时间，枚举类型
    public static String getDangQianTime(int tag) {
        // Any tag other than 2 gives the date-only pattern, so tag 1 and unknown tags behave
        // alike. With tag 2, date and time are separated by a space.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (tag == 1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else if (tag == 2) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 以周一为首日

        calendar.setTimeInMillis(System.currentTimeMillis());
        return formatter.format(calendar.getTime());
    }

    //获取日期和时分的转化
    public static String getDayAndHours(String date) {
        // The input goes through StrToDate, so it must match "yyyy-MM-ddHH:mm:ss" with no
        // separator between day and hour. If parsing fails, StrToDate returns null and this format
        // call throws.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(StrToDate(date));
    }

    //按照天来显示
    public static String getMonth(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(StrToDate(date));
    }

    //获取月份的转化
    public static String getOnlyMonth(String date) {
        // Unlike getDayAndHours, this parses with StrToMonth, so the input is a plain "yyyy-MM-dd"
        // date. The output keeps only month and day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(StrToMonth(date));
    }

    /**
     * 时间转换
     *
     * @param date
     * @return
     */
    public static String StrToHours(String date) {
        // Empty or null input returns "" before parsing. Any other input must still match
        // StrToDate's pattern, or the format call throws on the null Date.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(StrToDate(date));
    }

    //获取当前时间
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取当前月份
     */
    public static String getCurrentMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(System.currentTimeMillis());
    }

    //详细点的时间
    public static String getAllCurrentDate() {
        // The pattern has no separator between day and hour. This matches what StrToDate expects,
        // so its output can be parsed back by StrToDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        return dateFormat.format(System.currentTimeMillis());
    }


    //获取当前小时和分钟
    public static String getCurrentHour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(System.currentTimeMillis());
    }


    /**
     * Returns null when the text does not start with a "yyyy-MM-dd" date. The ParseException is
     * only printed.
     */
    public static Date StrToMonth(String dates) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 转化成日期
     *
     * @param dates
     * @return
     */
    public static Date StrToDate(String dates) {
        // Shared by getDayAndHours, getMonth and StrToHours. They all fail when this returns null
        // for text that does not match the concatenated date-time pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-ddHH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * description：
     *
     * @param context 传递上下文，主要用来切换到布局
     * @param tipStr  提醒文本
     * @return
     */
    public static Dialog creatLoadDialog(Context context, String tipStr) {
        // The dialog is built but not shown, so the caller must call show() and later dismiss it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v
                .findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        tipTextView.setText(tipStr);


        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // Back dismisses the dialog, but a touch outside it does not.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        Window dialogWindow = loadingDialog.getWindow();
        // A dim amount of 0 leaves the screen behind the dialog undimmed. The attributes then make
        // the window full width and wrap its height.
        dialogWindow.setDimAmount(0f);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 设置动画 - 自定义
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        return loadingDialog;

    }

    /**
     * 弹出软键盘
     *
     * @param widght
     */
    public static void showSoftInPut(Activity mActivity, EditText widght) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(widght, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 切换软键盘
     */
    public static void changeSoft(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state: it opens the keyboard when hidden and hides it
        // when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hidsoft(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires a focused view. With none, getCurrentFocus returns null and this line throws
        // NullPointerException.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static File createImageFile(Activity mContext) {
        try {
            // The timestamp plus the random digits that createTempFile inserts before ".jpg" give
            // each call a distinct file. A null Pictures directory makes createTempFile use the
            // system temp directory, and any exception returns null.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            image.getAbsolutePath();
            return image;
        } catch (Exception e) {
            return null;
        }
    }

    public static File comprossPic(Activity mContext, Bitmap mBitmap) {

        // getPhotoFile returns null when external storage is unavailable. f.exists() then throws
        // inside the try, the exception is printed, and null is returned.
        File f = getPhotoFile(mContext, getPhotoFilename());
        try {
            // An existing file with the same name is removed first, so the new JPEG replaces it.
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // Quality 100 keeps the bitmap at full JPEG quality, so this stores the image rather
            // than shrinking it.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }


    /**
     * 取得存放某个文件的File对象
     *
     * @param fileName
     * @return
     */
    public static File getPhotoFile(Activity mContext, String fileName) {
        File filesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {//外部存储空间不可用时返回null
            return null;
        }
        return new File(filesDir, fileName);//如：sdcard/Android/data/包名/files/1.jpg
    }


    /**
     * 获取文件名
     *
     * @return
     */
    public static String getPhotoFilename() {
        // The name depends only on LoginActivity.getTime(). Two calls that get the same value
        // produce the same name, and comprossPic then overwrites the earlier file.
        return "IMG_" + LoginActivity.getTime() +
                ".jpg";
    }


    //计算两个纬度和经度的距离
    public static double GetShortDistance(double lon1, double lat1, double lon2,
                                          double lat2) {
        double ew1, ns1, ew2, ns2;
        double dx, dy, dew;
        double distance;
        // 角度转换为弧度
        ew1 = lon1 * 0.01745329252;
        // Each coordinate is multiplied by the degrees-to-radians factor before the trigonometry.
        ns1 = lat1 * 0.01745329252;
        ew2 = lon2 * 0.01745329252;
        ns2 = lat2 * 0.01745329252;
        // 经度差
        dew = ew1 - ew2;
        // 若跨东经和西经180 度，进行调整
        if (dew > 3.14159265359)
            dew = 6.28318530712 - dew;
        else if (dew < -3.14159265359)
            dew = 6.28318530712 + dew;
        // Flat approximation: the east-west span uses the cosine of the first point's latitude
        // only. The result is the straight-line hypotenuse, so accuracy drops for long distances.
        // Wrap example: lon1 179 and lon2 -179 give dew ≈ 6.248 rad, which is above π, so it
        // becomes 2π − 6.248 ≈ 0.035 rad (2 degrees) rather than 358 degrees. The sign of dew does
        // not matter because dx is squared.
        dx = Math.cos(ns1) * 6370693.5 * dew; // 东西方向长度
        dy = 6370693.5 * (ns1 - ns2); // 南北方向长度
        // 勾股定理求斜边长
        distance = Math.sqrt(dx * dx + dy * dy);
        return distance;
    }


    /**
     * 判断当前系统时候有网络
     *
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and so false. Otherwise the answer is
        // NetworkInfo.isAvailable, which says a connection is possible, not that one is
        // established.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 压缩图片-使用Compressor
     *
     * @param mActivity
     * @param actualImage
     * @return
     */
    public static File wantC(Context mActivity, File actualImage) {

        // Compress image in main thread using custom Compressor
        File mFile = null;
        try {
            // Runs on the calling thread. The image is scaled to fit within 640×480, re-encoded as
            // JPEG at quality 75 and written to the public Pictures directory. Any exception
            // leaves mFile null, so callers must handle a null result.
            mFile = new Compressor(mActivity)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToFile(actualImage);
        } catch (Exception e) {

        }
        return mFile;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel. With
            // density 3.0, 10.2 dp gives 30.6 + 0.5 = 31.1, which becomes 31.
            return (int) (dpValue * scale + 0.5f);
        }
        // Without a context no density is known, so the dp value is only truncated, as if density
        // were 1.
        return (int) dpValue;
    }


    //获取图片的尺寸 宽 高
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//避免图片太大oom，true可以避免spend大量的内存
        BitmapFactory.decodeFile(path, options);
        // Only the header is read, so no pixels are allocated. When the file cannot be decoded,
        // BitmapFactory leaves both fields at -1.
        return new int[]{options.outWidth, options.outHeight};
    }


    /**
     * 压缩图片，压缩后删除原图
     *
     * @param actualImage
     * @return
     */
    public static File compressBitmap(final File actualImage, Context mActivity) {

        // Files under 100 × 1024 bytes are returned as they are: no copy is made and the original
        // is not deleted. Callers get the same File back.
        if (actualImage != null && actualImage.exists() && actualImage.length() < 100 * 1024) {
            return actualImage;
        }
        long time = System.currentTimeMillis();
        // mkdir creates only the last path element, so the parent of Constant.sdkPath must already
        // exist for later writes to succeed.
        if (!sdkFile.exists()) {
            sdkFile.mkdir();
        }
        MyAppLoggerUtils.syso("开始压缩图片");
        if (compressor == null) {
            compressor = new Compressor(mActivity);
        }
        Bitmap mBitmap = null;
        try {
            mBitmap = compressor.compressToBitmap(actualImage);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("压缩图片异常" + e);
        }
        // A failed first-stage compression returns null, and the source file is left untouched.
        if (mBitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        // Integer division means the loop runs only while the encoded size is at least 71 × 1024
        // bytes. Quality drops by 10 each pass and stops after the pass at 20, so at most 8
        // re-encodes. Example: 110 KB at 100, 85 KB at 90, then 64 KB at 80, which ends the loop
        // at quality 80.
        while (baos.toByteArray().length / 1024 > 70) {
            baos.reset();
            options -= 10;

            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options <= 20) {
                break;
            }
        }


        // The name joins the sdkPath string directly with "androidxundian", so Constant.sdkPath
        // must end with a separator for the file to land inside sdkFile. getRandomFileName keeps
        // collisions unlikely.
        File filenameFile = new File(Constant.sdkPath + "androidxundian" + getRandomFileName() + ".jpeg");
        try {
            FileOutputStream fos = new FileOutputStream(filenameFile);
            MyAppLoggerUtils.syso("压缩后到大小是》》》》" + baos.toByteArray().length);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                // The source image is deleted only after the compressed bytes are written and the
                // stream closes. A write failure is caught below and the original is kept.
                actualImage.delete();
                MyAppLoggerUtils.syso("删除了》》》" + actualImage.getAbsolutePath());
            } catch (IOException e) {
                MyAppLoggerUtils.syso("写入的异常信息是》》" + e);
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyAppLoggerUtils.syso("写入的异常信息是》》" + e);
        }
        MyAppLoggerUtils.syso("压缩图片用的时间是》》》" + (System.currentTimeMillis() - time) + "ms");
        return filenameFile;
    }

    public static File compressBitmap2(final File actualImage, Context mActivity) {

        // Same steps as compressBitmap, except that the source file is never deleted. Both the
        // original and the compressed copy remain afterwards.
        if (actualImage != null && actualImage.exists() && actualImage.length() < 100 * 1024) {
            return actualImage;
        }
        long time = System.currentTimeMillis();
        if (!sdkFile.exists()) {
            sdkFile.mkdir();
        }
        MyAppLoggerUtils.syso("开始压缩图片");
        if (compressor == null) {
            compressor = new Compressor(mActivity);
        }
        Bitmap mBitmap = null;
        try {
            mBitmap = compressor.compressToBitmap(actualImage);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("压缩图片异常" + e);
        }
        if (mBitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        while (baos.toByteArray().length / 1024 > 70) {
            baos.reset();
            options -= 10;

            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options <= 20) {
                break;
            }
        }


        File filenameFile = new File(Constant.sdkPath + "androidxundian" + getRandomFileName() + ".jpeg");
        try {
            FileOutputStream fos = new FileOutputStream(filenameFile);
            MyAppLoggerUtils.syso("压缩后到大小是》》》》" + baos.toByteArray().length);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                MyAppLoggerUtils.syso("写入的异常信息是》》" + e);
                e.printStackTrace();
            }
            MyAppLoggerUtils.syso("删除了》》》" + actualImage.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyAppLoggerUtils.syso("写入的异常信息是》》" + e);
        }
        MyAppLoggerUtils.syso("压缩图片用的时间是》》》" + (System.currentTimeMillis() - time) + "ms");
        return filenameFile;
    }


    /**
     * 随机生成文件的名称
     *
     * @return
     */
    public static String getRandomFileName() {

        SimpleDateFormat simpleDateFormat;

        simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        Date date = new Date();

        String str = simpleDateFormat.format(date);

        Random random = new Random();

        // nextDouble lies in [0, 1), so the product ranges over 0 to 89999 and adding 10000 gives
        // 10000 to 99999: always five digits. The digits come before the 14-digit yyyyMMddHHmmss
        // timestamp.
        int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;//获取5位随机数

        return rannum + str;
    }

    /**
     * 释放掉bitmap占用的内存
     *
     * @param bitmaps
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            // Null entries and bitmaps that are already recycled are skipped, so passing the same
            // bitmap twice is harmless.
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 判断日期是否过了
     *
     * @param dateStr
     * @return
     */
    public static boolean isUseDay(String dateStr, String nowDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date date2 = null;
        try {
            date = sdf.parse(dateStr);
            date2 = sdf.parse(nowDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when dateStr is strictly later than nowDay. The same day, or a parse failure
        // of either string, gives false.
        if (date2 != null && date != null && date.getTime() > date2.getTime()) {
            return true;
        }
        return false;

    }

    /**
     * 判断时间是否过了
     *
     * @param dateStr
     * @return
     */
    public static boolean isUseTime(String dateStr, String nowTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;
        Date date2 = null;
        try {
            date = sdf.parse(dateStr);
            date2 = sdf.parse(nowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values are parsed onto the same base day, so only hour and minute are compared.
        // Equal times give false.
        if (date2 != null && date != null && date.getTime() > date2.getTime()) {
            return true;
        }
        return false;

    }

    /**
     * 转时间戳
     *
     * @param dateStr
     * @return
     */
    public static int strToInt(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        int time = 0;
        try {
            // The parsed month and day fall in 1970, so the count in seconds fits an int after
            // the cast. Any failure, including a null parse, leaves 0.
            time = (int) (sdf.parse(dateStr).getTime() / 1000);
        } catch (Exception e) {

        }
        // The parsed instant is local midnight on that month and day in 1970, so the number
        // depends on the device's default time zone.
        MyAppLoggerUtils.syso(dateStr + "返回的值是》》" + time);
        return time;
    }


    //将2019-06-30转成20190630
    public static int strToInt2(String time) {
        // Every "-" is removed before parsing. Null input, leftover non-digit characters or a
        // value beyond int range throw rather than return a default.
        String dd = time.replace("-", "");
        return Integer.parseInt(dd);
    }

    /**
     * 反射设备编码
     *
     * @return
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection. get is static,
            // so the receiver passed to invoke is ignored. Any failure is printed and the method
            // returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }


    //获取空格前半段
    public static String StrToRight(String address) {
        // Returns the text before the first space. With no space the whole string comes back, and
        // a leading space or an empty input gives "".
        String[] aa = address.split(" ");
        return aa[0];
    }


    //以"-"来切割，拿后面的数据  只返回和尾部相对应的数据
    public static String getEndStr(String temp) {
        String str = "";
        // Null, empty or hyphen-free input returns "". Trailing empty pieces are dropped by split,
        // so "a-b-c" and "a-b-c-" both give "c".
        if (!TextUtils.isEmpty(temp) && temp.contains("-")) {
            String[] arr = temp.split("-");
            str = arr[arr.length - 1];
        }
        return str;
    }


    /**
     * 获取百分比
     *
     * @param num1
     * @param num2
     * @return
     */
    public static String getPercent(int num1, int num2) {
        NumberFormat nt = NumberFormat.getInstance();
        // 设置百分数精确度2即保留两位小数
        nt.setMaximumFractionDigits(2);
        // The float division happens before scaling, so 1 of 3 gives 33.333… and formats as
        // "33.33". No percent sign is added, and grouping follows the default locale. A num2 of 0
        // produces float infinity or NaN, which is formatted as such.
        return nt.format((float) num1 / (float) num2 * 100);
    }


    /**
     * 一键删除图片
     */
    public static void deleteAllPic(Context mActivity) {
        MyAppLoggerUtils.syso("开始删除》》》");
        // Deletion runs on a new background thread, so it does not block the caller and nothing
        // reports when it finishes. deleteOld runs after deleteFilesByDirectory has already
        // emptied the same Pictures directory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteFilesByDirectory(mActivity);
                deleteOld(mActivity);
            }
        }).start();

    }

    /**
     * 删除文件
     */
    public static void deleteAllFiles() {
        try {
            // The directory is created if missing, then only its top-level entries are removed.
            // File.delete removes a directory only when it is empty, so non-empty subfolders
            // remain. deleteFolder is the recursive variant.
            File file = new File(Constant.sdkPath1);
            if (!file.exists()) {
                file.mkdir();
            }
            File[] allFiles = file.listFiles();
            if (allFiles == null) return;
            for (int i = 0; i < allFiles.length; i++) {
                if (allFiles[i].isDirectory()) {
                    try {
                        LogUtils.printD("删除的文件名称是》》》" + allFiles[i].getName());
                        allFiles[i].delete();
                    } catch (Exception e) {

                    }
                    continue;
                } else if (allFiles[i].exists()) {
                    try {
                        LogUtils.printD("删除的文件名称是》》》" + allFiles[i].getName());
                        allFiles[i].delete();
                    } catch (Exception e) {

                    }

                }
            }
        } catch (Exception e) {

        }

    }


    //百度地图的方法计算两点距离
    public static Double getStoreDistance(double dqLat, double dqLng, double storeLat, double storeLng) {

        // Builds two LatLng points and returns DistanceUtil's result between them, boxed as a
        // Double.
        return DistanceUtil.getDistance(
                new LatLng(dqLat, dqLng),
                new LatLng(storeLng, storeLat));
    }

    public static void deleteFilesByDirectory(final Context mActivity) {
        File mFile = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // Both loops share one try. A null directory or listing throws NullPointerException,
            // and an exception in the first loop skips the sdkFile loop; it is logged only.
            File[] allFiles = mFile.listFiles();
            for (File files : allFiles) {
                files.delete();
                MyAppLoggerUtils.syso("删除的位置是》》》" + files.getName());
            }
            File[] allFiles2 = sdkFile.listFiles();
            for (File files : allFiles2) {
                files.delete();
                MyAppLoggerUtils.syso("删除的位置是》》》" + files.getName());
            }
        } catch (Exception e) {
            MyAppLoggerUtils.syso("删除的异常是》》》" + e);
        }

    }


    public static void deleteOld(final Context mActivity) {
        File mFile = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        List<File> files = new ArrayList<>();
        // Not wrapped in a try, so a null external directory or listing throws to the caller.
        // Inside deleteAllPic that is the background thread.
        File[] allFiles = mFile.listFiles();
        files.addAll(Arrays.asList(allFiles));
        for (File files2 : files) {
            MyAppLoggerUtils.syso("cachePath删除的位置是》》》" + files2.getName());
            files2.delete();
        }
    }


    public void clearMem() {

    }


    public static void deleteApk(Context mActivity) {
        // Only top-level entries whose names contain "Release" are deleted, and any failure is
        // swallowed.
        File mFile = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        try {

            File[] allFiles = mFile.listFiles();
            for (File file : allFiles) {
                if (file.getName().contains("Release")) {
                    file.delete();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * @param mFile 删除的文件名称
     */
    public static void deleteFolder(File mFile) {
        MyAppLoggerUtils.syso("删除的文件路径是》》" + mFile.getAbsolutePath());
        MyAppLoggerUtils.syso("删除的文件名字是》》" + mFile.getName());
        //判断文件目录存在
        if (!mFile.exists()) {
            return;
        } else {
            //判断是否为文件夹
            if (mFile.isDirectory()) {
                //取得文件夹下的子文件
                File[] files = mFile.listFiles();
                // Children are deleted first, depth first, so each directory is already empty when
                // its own delete call runs at the end.
                for (int i = 0; i < files.length; i++) {
                    deleteFolder(files[i]);
                    MyAppLoggerUtils.syso("开始删除了》》》》" + i);
                }

            }
            mFile.delete();

        }
    }


    /**
     * 获取时间是星期几的
     *
     * @return
     */
    public static String getWeek(String time) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        // On a parse failure the calendar keeps the current time, so the weekday of today is
        // returned rather than an empty string.
        try {
            Date date = format.parse(time);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Exactly one branch matches, so the
        // result is always a single character.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }


        return Week;
    }


    public static void clearAppCache(Context mActivity) {

    }


    //判断日期是否过了
    public static boolean isUsedDay(String time) {
        MyAppLoggerUtils.syso("判断的日期是" + time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time);//craetetime
            // Today is formatted and parsed again so that the time of day drops out. The
            // comparison is then between midnights.
            d2 = sdf.parse(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));//现在
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when today is strictly after the given date. The same day gives false, and so
        // does a parse failure.
        if (d1 != null && d2 != null && d2.getTime() > (d1.getTime())) {
            return true;
        }
        return false;
    }


    //判断日期是否在结束时间内
    public static boolean isUsedDay_jhbh(String time, String endTime) {
        MyAppLoggerUtils.syso("判断的日期是" + time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time);//craetetime
            d2 = sdf.parse(endTime);//结束时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when endTime is strictly after time. Equal dates or any parse failure give
        // false.
        if (d1 != null && d2 != null && d2.getTime() > (d1.getTime())) {
            return true;
        }
        return false;
    }


    /**
     * @param temp 冒泡法从小到大排列，最大值在末尾
     */
    public static int getMax(int temp[]) {
        // Bubble sort in ascending order. The caller's array is reordered in place, not just read.
        // An empty array makes the return line throw ArrayIndexOutOfBoundsException.
        for (int i = temp.length - 1; i > 0; --i) {
            for (int j = 0; j < i; ++j) {
                if (temp[j + 1] < (temp[j])) {
                    int swap = temp[j];
                    temp[j] = temp[j + 1];
                    temp[j + 1] = swap;
                }
            }
        }
        return temp[temp.length - 1];
    }


    /**
     * Same in-place ascending sort as getMax for doubles, returning the last element after
     * sorting.
     */
    public static double getdoubleMax(double temp[]) {
        for (int i = temp.length - 1; i > 0; --i) {
            for (int j = 0; j < i; ++j) {
                if (temp[j + 1] < (temp[j])) {
                    double swap = temp[j];
                    temp[j] = temp[j + 1];
                    temp[j + 1] = swap;
                }
            }
        }
        return temp[temp.length - 1];
    }


    /**
     * 判断上午下午
     *
     * @return
     */
    public static String getDateSx(String dateStr) {
        try {
            String time = StrToHours(dateStr);
            // The hour comes from StrToHours, so dateStr must fit StrToDate's concatenated
            // pattern. Any parse or format exception ends in the catch and returns "".
            String hour = time.split(":")[0];
            if (TextUtils.isEmpty(hour)) {
                return "";
            }
            int intHour = Integer.parseInt(hour);
            // Ranges are half-open: [6,11) 早上, [11,13) 中午, [13,19) 下午. Hours 19 to 23 and 0 to 5
            // fall through to 晚上.
            if (intHour >= 6 && intHour < 11) {
                return "早上";
            } else if (intHour >= 11 && intHour < 13) {
                return "中午";
            } else if (intHour >= 13 && intHour < 19) {
                return "下午";
            }
            return "晚上";
        } catch (Exception e) {
            return "";

        }

    }

    public static String retureTip(String errorTip) {
        try {
            // When the text parses as a JSON string primitive, its value comes back without quotes
            // or escapes. Whenever parsing or getAsString throws, the input is returned unchanged.
            JsonElement element = new JsonParser().parse(errorTip);
            errorTip = element.getAsString();
        } catch (Exception e) {

        }

        return errorTip;
    }


    /**
     * 判断时间是否超过30分钟，如果超过就再查一次位置，否则就用之前的位置
     *
     * @param start 开始的时间
     * @return
     */
    public static boolean getDatePoor(Date start, Date end) {
        // The absolute value makes argument order irrelevant. Days, hours and minutes are taken
        // from the difference in milliseconds.
        long diff = Math.abs(end.getTime() - start.getTime());
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);

        MyAppLoggerUtils.syso("相差了>>>>>>" + hour + "小时" + min + "分钟");

        // True only when the gap is under 30 whole minutes. 29 min 59 s gives min 29 and returns
        // true, while exactly 30 min returns false.
        if (day == 0 && hour == 0) {
            if (min < 30) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断时间是否过了30分钟
     *
     * @return
     */
    public static boolean judgeTime30(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mDateStart = simpleDateFormat.parse(time);
            // Formatting the current time and parsing it again drops the milliseconds, so both
            // Dates have the same precision. The result is true while time is still under 30
            // minutes old.
            String nowTime = simpleDateFormat.format(new Date());
            Date mDateEnd = simpleDateFormat.parse(nowTime);
            return getDatePoor(mDateStart, mDateEnd);
        } catch (Exception e) {
            return false;
        }
    }


    //js返回过来的经纬度
    public static String getDateStr(String str) {
        // Removes the first two and the last two characters, then every double quote.
        // `["12.3","45.6"]` becomes `12.3","45.6` and then `12.3,45.6`. Input shorter than 4
        // characters throws.
        return str.substring(2, str.length() - 2).replaceAll("\"", "");
    }

    /**
     * @param startTime 开始的时间
     * @param endTime   结束的时间
     * @return startTime晚于endTime返回true，否则返回false
     */
    public static boolean judgeDateValuse(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date dateStart = null;
        Date dateEnd = null;
        boolean isUsed = false;
        try {
            dateStart = format.parse(startTime);
            dateEnd = format.parse(endTime);
            // True only when startTime is strictly later than endTime in hour and minute. Equal
            // times or a parse failure give false.
            if (dateStart.getTime() > dateEnd.getTime()) {
                isUsed = true;


            }
        } catch (Exception e) {

        }
        return isUsed;
    }


    public static long getDateValuse(String startTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date dateStart = null;
        long lastTime = 0;
        try {
            // Returns the epoch milliseconds of that hour and minute on 1970-01-01 in the default
            // time zone. A parse failure gives 0, which a valid "00:00" also gives in UTC.
            dateStart = format.parse(startTime);
            lastTime = dateStart.getTime();
        } catch (Exception e) {

        }
        return lastTime;
    }


    public static String getDateCC(String str) {
        // Only text containing "[" with length above 4 is trimmed, in the same way as getDateStr.
        // Anything else is returned unchanged, which avoids the short-input exception.
        if (str.contains("[")) {
            if (str.length() > 4) {
                return str.substring(2, str.length() - 2).replaceAll("\"", "");
            } else {
                return str;
            }

        }
        return str;
    }

    public static String getRealPath(Context context, Uri uri) {
        String realPath = null;
        String scheme = uri.getScheme();
        // A switch on a String throws NullPointerException when the scheme is null. Schemes other
        // than "file" and "content" return null.
        switch (scheme) {
            case "file":
                realPath = uri.getPath();
                break;
            case "content":
                String[] pojo = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(context, uri, pojo, null, null, null);
                // loadInBackground runs the query synchronously on the calling thread. The path is
                // read from the first row's MediaStore DATA column.
                Cursor cursor = loader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                realPath = cursor.getString(column_index);
                break;
        }
        return realPath;
    }


    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Internal cache is used only when external storage is both unmounted and removable. In
        // every other case the external cache directory is used.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getExternalCacheDir().getPath();
        }
        return cachePath;
    }


    /**
     * 获取当前月
     *
     * @return
     */
    public static String getCurrentMonthPart() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        // Adding 0 months leaves the calendar in the current month. Setting day 1 then gives the
        // month's first date.
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        String first = sdf.format(c.getTime());

        Calendar ca = Calendar.getInstance();
        // getActualMaximum gives the true last day of the month (28, 29, 30 or 31). The result has
        // the form first~last, both as yyyy-MM-dd.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));

        String last = sdf.format(ca.getTime());
        return first + "~" + last;
    }


    //获取日期是星期几
    public static String getCurrentWeekOfMonth(String time) {
        MyAppLoggerUtils.syso("请求的数据是获取当前是星期几》》" + time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try {
            String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

            if (c != null) {
                Date date = formatter.parse(time);
                c.setTime(date);
                // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 indexes
                // weekdays from 0 (周日) to 6 (周六).
                int w = c.get(Calendar.DAY_OF_WEEK) - 1;
                return weekdays[w];
            } else {
                return "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }


    }


    /**
     * 传时间字符串
     *
     * @param s1 时间段1的开始时间，格式为 "08:10"
     * @param e1 时间段1的结束时间，格式为 "08:10"
     * @param s2 时间段2的开始时间，格式为 "08:10"
     * @param e2 时间段2的结束时间，格式为 "08:10"
     * @return 如果有重合返回true，无重合返回false
     */
    public static boolean isOverlap(String s1, String e1, String s2, String e2) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date dateS1;
        Date dateE1;
        Date dateS2;
        Date dateE2;
        try {
            dateS1 = sdf.parse(s1);
            dateE1 = sdf.parse(e1);
            dateS2 = sdf.parse(s2);
            dateE2 = sdf.parse(e2);
        } catch (ParseException e) {
            MyAppLoggerUtils.syso("时间转换异常" + e + s1 + e1 + s2 + e2);
            Log.i("巡店", "时间转换异常" + e + s1 + e1 + s2 + e2);
            return false;
        }

        // A match on any clause counts as overlap. Touching ranges also overlap: 08:00-09:00
        // against 09:00-10:00 meets the fourth clause, because 09:00 > 08:00 and 09:00 <= 09:00.
        // The last clause covers two identical zero-length ranges, which the others miss. Any
        // unparsable time returns false.
        return (dateS1.getTime() >= dateS2.getTime() && dateS1.getTime() < dateE2.getTime())
                || (dateS1.getTime() > dateS2.getTime() && dateS1.getTime() <= dateE2.getTime())
                || (dateS2.getTime() >= dateS1.getTime() && dateS2.getTime() < dateE1.getTime())
                || (dateS2.getTime() > dateS1.getTime() && dateS2.getTime() <= dateE1.getTime())
                || (dateS1.getTime() == dateS2.getTime() && dateE1.getTime() == dateE2.getTime());

    }


    public static void submitErrorData(MyRequest mRequest, String str, String url, String request, String applicationName) {
        // The report is posted under the "AppError" key with empty callbacks, so success or
        // failure is never seen by the caller. Arguments map as str to body, request to jie_kou
        // and applicationName to name.
        mRequest.postData("AppError", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//异常的提醒
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//响应的提醒

            }
        }, url, getErrorBody(str, request, applicationName));
    }


    /**
     * 错误信息的body
     *
     * @param errorMessage
     * @return
     */
    public static MultipartBody getErrorBody(String errorMessage, String interFace, String applicationName) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        try {
            // If one part throws, the catch stops adding and the later parts are left out. The
            // parts added before it are kept.
            builder.addFormDataPart("body", errorMessage);
            builder.addFormDataPart("jie_kou", interFace);
            builder.addFormDataPart("name", applicationName);

        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        // The FORM type sends the parts as multipart/form-data fields.
        return builder.build();
    }


    //删除那些没用的文件
    public static void deletFile(File file) {
        try {
            // Null or missing files are ignored, and a failed delete is not reported.
            if (file != null && file.exists()) {
                MyAppLoggerUtils.syso("删除的图片名称是》》》" + file.getName());
                file.delete();
            }
        } catch (Exception e) {
        }
    }


    public static void startWeiXin() {

    }
}
