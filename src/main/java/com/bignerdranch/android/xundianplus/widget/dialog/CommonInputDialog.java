/*
 * Shows a modal input dialog as soon as it is constructed, with its title and hint taken from
 * resource ids. Non-empty text goes to the caller's OnEndListener when the right button is
 * pressed. The left button only closes the dialog, and an empty entry closes it and shows a toast
 * instead.
 */
package com.bignerdranch.android.xundianplus.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.WindowUtils;

public class CommonInputDialog {
    private Activity mActivity;
    private int titleId,hintId;
    private OnEndListener mOnEndListener;

    public CommonInputDialog(Activity mActivity, int titleId, int hintId, OnEndListener mOnEndListener) {
        this.mActivity = mActivity;
        this.titleId = titleId;
        this.hintId = hintId;
        this.mOnEndListener = mOnEndListener;
        // Constructing the object is enough to display the dialog, because the constructor calls
        // the show method itself.
        showCommonEditeDialog();
    }

    public void showCommonEditeDialog() {

        View view = View.inflate(mActivity, R.layout.dialog_examine_callback, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        DataUtils.setTextViewRS(tv_title, mActivity, titleId);

        EditText et_content = (EditText) view.findViewById(R.id.et_content);
        DataUtils.setEtRS(et_content, hintId);

        final TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("确 认");
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(null);
        // The back key and outside taps no longer close the dialog, so it can only end through one
        // of the two buttons.
        dialog.setCancelable(false);
        WindowUtils.setDialogWH(mActivity, dialog);
        WindowUtils.setDshowSoft(dialog);
        tv_left.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_right.setOnClickListener(v -> {
            // The dialog closes before the text is read, so an empty entry also closes it and the
            // user has to open it again to retry.
            dialog.dismiss();
            String input_info = et_content.getText().toString();
            if (!TextUtils.isEmpty(input_info)) {
                // The listener may be null, and valid input is then dropped.
                if (mOnEndListener != null) {
                    mOnEndListener.onEnd(input_info);
                }
            } else {
                PublicMethodUtils.showToast(mActivity, "请输入内容");
            }

        });

    }

    public interface OnEndListener {
        void onEnd(String content);
    }
}
