/*
 * Checks whether a newer build exists and offers to download and install it. doInBackground
 * fetches the version JSON on a background thread. onPostExecute, on the UI thread, records the
 * check time, compares the server's versionCode with the installed one, and shows either the
 * update dialog or, for a manual check, a toast. Accepting the dialog deletes the old package and
 * downloads the new one asynchronously with the same client into app-specific download storage.
 * downloadEnd then returns to the UI thread to dismiss the progress dialog and either launch the
 * installer or report the failure.
 */
package com.bignerdranch.android.xundianplus.update.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.bignerdranch.android.xundianplus.comm.Constant;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;
import com.bignerdranch.android.xundianplus.update.utils.UpCommenutils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.SpUtils;
import com.bignerdranch.android.xundianplus.utils.TimeUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查新版本：取服务器上的最新版本（app_version），比本机新就提示下载安装；
 * isTip 为 true（手动检查）时，已是最新版本也提示
 */
public class UpdateVersionAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Used both in onPostExecute and in the download callbacks, which can run after the task
     * itself has finished.
     */
    private Activity mActivity;
    private boolean isTip;
    /**
     * This single client serves both the version request and the package download.
     */
    private OkHttpClient mClient = new OkHttpClient();

    public UpdateVersionAsyncTask(Activity activity, boolean isTip) {
        this.mActivity = activity;
        this.isTip = isTip;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Request request = new Request.Builder().url(MyApi.MY_DOMAIN2 + MyApi.app_version).get().build();
            // A non-2xx response is not rejected here; its body is returned and left for the JSON
            // parse in onPostExecute.
            return mClient.newCall(request).execute().body().string();
        } catch (Exception e) {
            MyAppLoggerUtils.syso("检查更新异常" + e);
            // A null result makes the JSONObject constructor below throw, and that catch handles
            // it.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // If the activity closed while the request ran, no toast or dialog is shown on it.
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            // Body text that is not JSON throws here, before the check time is saved, so a failed
            // check is not recorded.
            JSONObject version = new JSONObject(result);
            //记下检查的时间，自动检查一天一次
            SpUtils.put(mActivity, Constant.UpdateLastTimeSP, "" + TimeUtil.getcurrentTimeMillis());
            PackageInfo info = UpCommenutils.getNativeAppInfo(mActivity);
            // versionCode, versionName and url must be present, since getInt and getString throw
            // when they are absent, while a missing content becomes "" through optString. Example:
            // server 12 and installed 11 opens the dialog; 11 and 11 shows the toast only if
            // isTip. A null info skips the dialog.
            if (info != null && version.getInt("versionCode") > info.versionCode) {
                showUpdateDialog(version.getString("versionName"), version.optString("content"), version.getString("url"));
            } else if (isTip) {
                PublicMethodUtils.showToast(mActivity, "当前已是最新版本");
            }
        } catch (Exception e) {
            // An automatic check fails silently; only a manual check tells the user.
            if (isTip) {
                PublicMethodUtils.showToast(mActivity, "检查更新失败，请稍后再试");
            }
        }
    }

    private void showUpdateDialog(final String versionName, String content, final String url) {
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the UI thread; downloadApk only enqueues the request, so the
                        // click returns at once.
                        downloadApk(versionName, url);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    //下载安装包到下载目录，旧的安装包先删掉
    private void downloadApk(String versionName, String url) {
        PublicMethodUtils.deleteApk(mActivity);
        // The file name includes the server's versionName, so each version downloads to its own
        // file.
        final File apk = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xundianplus-Release-" + versionName + ".apk");
        final Dialog loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "正在下载...");
        loadingDialog.show();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why every outcome goes
        // through downloadEnd.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadEnd(loadingDialog, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status counts as a failure, and nothing is written.
                if (!response.isSuccessful()) {
                    downloadEnd(loadingDialog, null);
                    return;
                }
                // try-with-resources closes the stream before downloadEnd runs, so the installer
                // is only started on a fully written file.
                try (FileOutputStream out = new FileOutputStream(apk)) {
                    // The whole body is read into memory and then written in one call.
                    out.write(response.body().bytes());
                } catch (IOException e) {
                    downloadEnd(loadingDialog, null);
                    return;
                }
                downloadEnd(loadingDialog, apk);
            }
        });
    }

    /**
     * This is the single exit for the download, where a null apk means failure; it posts to the UI
     * thread because it dismisses the dialog, shows the toast and starts the installer.
     */
    private void downloadEnd(final Dialog loadingDialog, final File apk) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                if (apk == null) {
                    PublicMethodUtils.showToast(mActivity, "下载失败，请稍后再试");
                    return;
                }
                //安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK opens the installer as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
    }
}
