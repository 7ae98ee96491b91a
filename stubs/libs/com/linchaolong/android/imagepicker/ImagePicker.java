package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for linchaolong's ImagePicker: startChooser offers the system gallery and, with the
 * camera permission, the system camera (writing through the app's FileProvider, authority
 * package + ".provider"); the activity passes its results to onActivityResult, which hands the
 * picked image's Uri (a file Uri for a camera photo) to the callback.
 */
public class ImagePicker {
    private static final int REQUEST_CODE = 7301;
    private Callback mCallback;
    private File mCameraFile;

    /** Photos are never cropped here; the code always turns cropping off. */
    public void setCropImage(boolean crop) {
    }

    public void startChooser(Activity activity, Callback callback) {
        mCallback = callback;
        mCameraFile = null;
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择图片");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri out = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mCameraFile);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, out).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)});
        } else {
            callback.onPermissionDenied(REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || mCallback == null) return;
        Uri uri = data != null && data.getData() != null ? data.getData()
                : mCameraFile != null ? Uri.fromFile(mCameraFile) : null;
        if (uri != null) mCallback.onPickImage(uri);
    }

    public abstract static class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
