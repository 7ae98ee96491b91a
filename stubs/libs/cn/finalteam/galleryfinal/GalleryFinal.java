package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryFinal: starts the system camera or image picker from the configured
 * activity and hands the photos' file paths to the callback (onHanlderFailure on cancel). The
 * activity result comes back to a headless fragment that each call adds to that activity.
 */
public class GalleryFinal {
    /**
     * Unlike GalleryFinal, whose init and open methods are static, these are instance methods, so
     * the open calls must go to the same object that init was given.
     */
    private CoreConfig mCoreConfig;

    public void init(CoreConfig config) {
        mCoreConfig = config;
    }

    public void openCamera(int requestCode, OnHanlderResultCallback callback) {
        Activity activity = (Activity) mCoreConfig.mContext;
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                requestCode, callback, photo, 1);
    }

    public void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.mMaxSize > 1);
        start((Activity) mCoreConfig.mContext, intent, requestCode, callback, null, config.mMaxSize);
    }

    /** The camera writes the photo through the app's FileProvider (authority: package + ".provider"). */
    private static void start(Activity activity, Intent intent, int requestCode, OnHanlderResultCallback callback,
                              File cameraFile, int maxSize) {
        try {
            if (cameraFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile));
            }
            ResultFragment fragment = new ResultFragment();
            fragment.mCallback = callback;
            fragment.mCameraFile = cameraFile;
            fragment.mMaxSize = maxSize;
            activity.getFragmentManager().beginTransaction().add(fragment, "GalleryFinal").commit();
            activity.getFragmentManager().executePendingTransactions();
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // no such provider, or no camera / picker app
            callback.onHanlderFailure(requestCode, "无法打开相机或相册");
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Receives one activity result, turns it into file paths and removes itself. */
    public static class ResultFragment extends Fragment {
        OnHanlderResultCallback mCallback;
        File mCameraFile;
        int mMaxSize;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mCallback == null) return;
            List<PhotoInfo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                if (mCameraFile != null) {
                    if (mCameraFile.length() > 0) photos.add(new PhotoInfo(mCameraFile.getPath()));
                } else if (data != null) {
                    List<Uri> uris = new ArrayList<>();
                    ClipData clip = data.getClipData();
                    for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                    if (clip == null && data.getData() != null) uris.add(data.getData());
                    // The system picker sets no limit, so photos past mMaxSize are silently
                    // dropped here, while GalleryFinal's own picker stops the user at the limit.
                    for (int i = 0; i < uris.size() && i < mMaxSize; i++) {
                        String path = toFile(uris.get(i), i);
                        if (path != null) photos.add(new PhotoInfo(path));
                    }
                }
            }
            if (photos.isEmpty()) {
                mCallback.onHanlderFailure(requestCode, resultCode == Activity.RESULT_OK ? "没有获取到照片" : "已取消");
            } else {
                mCallback.onHanlderSuccess(requestCode, photos);
            }
        }

        /** A file uri's own path; any other uri is copied to a file in the cache. */
        private String toFile(Uri uri, int index) {
            if ("file".equals(uri.getScheme())) return uri.getPath();
            // GalleryFinal hands back each photo's own storage path, while a content uri here
            // yields a new copy in the external cache, and each pick adds more copies.
            File file = new File(getActivity().getExternalCacheDir(), "PICK_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return file.getPath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
