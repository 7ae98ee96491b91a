/*
 * Shows a text-only tip dialog from the constructor that has no buttons, blocks the back key and
 * closes itself after 6000 ms. The delayed close is skipped when the dialog is already gone or the
 * activity is finishing. Calling showCommonDialog again shows another copy with its own timer.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

public class CommonTipDialog {
    private Activity mActivity;
    private String tipContent;
    public CommonTipDialog(Activity mActivity,String tipContent){
        this.mActivity=mActivity;
        this.tipContent=tipContent;
        showCommonDialog();
    }

    public void showCommonDialog(){
        View view = View.inflate(mActivity, R.layout.dialog_common_tip, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tipContent);
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        // Non-cancelable, so neither back nor an outside touch closes it; the timer is the only
        // close path here.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        //屏蔽返回键
        dialog.setOnKeyListener(keylistener);
         // The Handler binds to the calling thread's looper, so this must be built on a looper
         // thread; it closes after 6 seconds unless the activity is finishing.
         new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog.isShowing() && !mActivity.isFinishing()) {
                    dialog.dismiss();//弹窗延时消失
                }
            }
        }, 6000);
    }

    /**
     * Consumes back key events with repeat count zero and shows a toast; returning false for the
     * rest leaves them to default handling.
     */
    DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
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
}
