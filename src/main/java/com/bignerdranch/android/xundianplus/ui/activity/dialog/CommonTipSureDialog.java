/*
 * Shows a tip dialog with one next button as soon as it is constructed; the dialog is
 * non-cancelable and consumes the back key, so the button is the only way out. Tapping it closes
 * the dialog and then runs the OnSureClickListener if one is set. Because the listener is looked
 * up at click time, callers can set it with setmOnSureClickListener after the constructor has
 * already shown the dialog.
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

/***
 *
 *
 * 含有一个下一步按钮的弹出页面
 *
 * **/
public class CommonTipSureDialog {
    private Activity mActivity;
    private String content;
    private OnSureClickListener mOnSureClickListener;
    /**
     * Calling showCommonDialogSureC again shows a second dialog, since each call inflates its own
     * view.
     */
    public CommonTipSureDialog(Activity mActivity,String content){
        this.mActivity=mActivity;
        this.content=content;
        showCommonDialogSureC();
    }

    //一个确定的弹框(即下一步的弹框)
    public void showCommonDialogSureC(){
        View view = View.inflate(mActivity, R.layout.dialog_common_sure_tip, null);
        TextView tvTip = view.findViewById(R.id.tv_notice_content);
        tvTip.setText(content);
        TextView btnNext = view.findViewById(R.id.btn_next);
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);

        //屏蔽返回键
        dialog.setOnKeyListener(keylistener);


        btnNext.setOnClickListener(view12 -> {
            // Dismissal comes first, so a listener that opens the next dialog does so with this
            // one closed.
            dialog.dismiss();
            if (mOnSureClickListener!=null){
                mOnSureClickListener.onClick();
            }
        });
    }

    //屏蔽返回键
    DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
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

    public interface OnSureClickListener{
        void onClick();
    }

    public void setmOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }
}
