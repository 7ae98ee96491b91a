/*
 * Shows a confirm-and-cancel dialog whose sure button closes it and then runs an optional
 * OnSureClickListener, while cancel only closes it. The dialog is non-cancelable and consumes the
 * back key, so the two buttons are the only way out. Nothing is shown until showCommonDialogSureC
 * is called, and the listener is read at click time, so it may be set before or after that call.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

public class CommonSureAndCancelDialog {

    private String content;
    private Activity mActivity;
    private OnSureClickListener mOnSureClickListener;

    public CommonSureAndCancelDialog(Activity activity, String content) {
        this.mActivity = activity;
        this.content = content;
    }

    //含取消和发送页面
    public void showCommonDialogSureC(String content) {
        // The displayed text is this argument; the content given to the constructor is not read
        // here. Each call inflates and shows a new dialog.
        View view = View.inflate(mActivity, R.layout.dialog_common_sure, null);
        TextView tvcontent = view.findViewById(R.id.tv_notice_content);
        tvcontent.setText(content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);

        //屏蔽返回键
        dialog.setOnKeyListener(keylistener);

        tvCancel.setOnClickListener((v) -> dialog.dismiss());
        //含取消和发送页面的发送按钮
        tvSure.setOnClickListener(view1 -> {
            // Closes before the callback, so the listener can open another dialog without this one
            // on top.
            dialog.dismiss();
            if (mOnSureClickListener!=null){
                mOnSureClickListener.onClick();
            }
        });
    }

    /**
     * Returns true for a back key event with repeat count zero, consuming it and showing a toast;
     * other key events pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        //屏蔽返回键
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {//防止点击一次进入多次
                PublicMethodUtils.showToast(mActivity, "请不要重复点击");
                return true;
            } else {
                return false;
            }
        }
    };

    public interface OnSureClickListener {
        void onClick();
    }

    public void setmOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }
}
