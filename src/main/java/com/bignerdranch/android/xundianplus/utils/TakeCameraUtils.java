/*
 * Launches the system camera with a target file and hands the saved path back through
 * GetResultListener. startCamera remembers the path. The hosting activity must forward its
 * onActivityResult so the result can be matched by request code 3000.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统相机拍照，照片存到应用的外部文件目录，拍完把路径交给 GetResultListener
 */
public class TakeCameraUtils {

    private static final int REQUEST_TAKE_CAMERA = 3000;

    private Activity mActivity;
    private GetResultListener mListener;
    private String mPhotoPath;

    public interface GetResultListener {
        void getPath(String path);
    }

    public TakeCameraUtils(Activity activity, GetResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void startCamera() {
        // Falls back to internal app files when no external files directory is available.
        File dir = mActivity.getExternalFilesDir(null);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        // The millisecond timestamp keeps photo names distinct across calls.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mPhotoPath = photo.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        mActivity.startActivityForResult(intent, REQUEST_TAKE_CAMERA);
    }

    /**
     * 只处理自己发出的请求
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_CAMERA || resultCode != Activity.RESULT_OK || mPhotoPath == null) {
            return;
        }
        // A cancelled shot is already filtered out by the result code; the existence check also
        // keeps a missing file from being reported.
        if (new File(mPhotoPath).exists() && mListener != null) {
            mListener.getPath(mPhotoPath);
        }
    }
}
