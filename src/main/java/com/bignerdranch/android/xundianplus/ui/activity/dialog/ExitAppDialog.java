/*
 * Shows a cancelable dialog as soon as the object is constructed, built from a layout with two
 * buttons. Each tap is passed on to the caller's OnSelectListener: one button calls exitApp and
 * the other calls changUser. The dialog is never stored, so this class cannot close it later.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.bignerdranch.android.xundianplus.R;

public class ExitAppDialog {
    private Activity mActivity;
    private OnSelectListener mOnSelectListener;

    /**
     * The dialog appears during construction, so calling showDialog again opens a second one.
     */
    public ExitAppDialog(Activity activity, OnSelectListener onSelectListener) {
        mActivity = activity;
        mOnSelectListener = onSelectListener;
        showDialog();
    }

    /**
     *
     * 显示退出/切换用户对话框
     *
     */
    public void showDialog()
    {
        View view = View.inflate(mActivity,
                R.layout.wo_de_xin_xi_tui_chu_dialog, null);
        Button tui_chu_dialog_button = (Button) view
                .findViewById(R.id.tui_chu_dialog_button);
        Button qie_huan_dialog_button = (Button) view
                .findViewById(R.id.qie_huan_dialog_button);

        Dialog dialog = new AlertDialog.Builder(mActivity).setView(view)
                .create();

        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(null);

        // Neither handler dismisses the dialog; with a null listener both taps do nothing and the
        // dialog stays until the user cancels it.
        tui_chu_dialog_button.setOnClickListener((v) -> {
            if (mOnSelectListener != null) {
                mOnSelectListener.exitApp();
            }
        });
        qie_huan_dialog_button.setOnClickListener((v) -> {
            if (mOnSelectListener != null) {
                mOnSelectListener.changUser();
            }
        });

    }

    public interface OnSelectListener {
        void exitApp();

        void changUser();
    }
}
