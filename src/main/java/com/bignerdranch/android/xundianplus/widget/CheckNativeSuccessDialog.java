/*
 * Builds a confirmation dialog that clears the app's cache and writes the new cache size into a
 * TextView supplied by the caller. The constructor only builds the dialog; it appears when
 * showReDialog is called. The same Dialog instance is kept, so it can be shown again on later
 * calls.
 */
package com.bignerdranch.android.xundianplus.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.MyDataCleanManager;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

public class CheckNativeSuccessDialog {

    private Activity mActivity;
    private Dialog dialog;
    private TextView mTextView;

    public CheckNativeSuccessDialog(Activity activity, TextView textView){
        this.mActivity = activity;
        this.mTextView = textView;
        showDialog();
    }

    private void showDialog(){
        View view = View.inflate(mActivity, R.layout.dialog_check_native_data_success, null);
        TextView btnCheck = (TextView) view.findViewById(R.id.tv_check_nativeData);
        TextView btnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        // With cancelable turned off, back presses and outside taps are ignored, so only the two
        // buttons close the dialog.
        dialog.setCancelable(false);

        // Confirm dismisses the dialog first, then clears the cache, refreshes the size label and
        // shows a toast.
        btnCheck.setOnClickListener(v -> {
            dialog.dismiss();
            clearCacheData();
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void clearCacheData(){
        MyDataCleanManager.clearAllCache(mActivity);
        // The size is read after clearAllCache returns, so the label shows what remains.
        // Concatenating with an empty string turns the result into text for setText.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(MyDataCleanManager.getTotalCacheSize(mActivity) + "");
            }
        });
        PublicMethodUtils.showToast(mActivity,"清除缓存完成");
    }

    /**
     * Any exception thrown by show is caught and logged, so calling this does not propagate the
     * error to the caller. It does nothing if the dialog was never built.
     */
    public void showReDialog(){
        try{
            if(dialog != null){
                dialog.show();
            }
        }catch (Exception e){
            MyAppLoggerUtils.syso("异常信息是》》"+e);
        }
    }

}
