/*
 * Wraps a platform dialog around a custom view with a title, a message and one positive button.
 * builder() must run first, because it inflates the view and creates mDialog, and every other
 * method dereferences fields it sets. Each setter makes its own part visible, so after setGone()
 * only the parts that were set are shown.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

/**
 * 提示框：先 builder()，setGone() 隐藏各部分，再设置标题、内容、确定按钮后 show()
 */
public class AlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView tv_alert_title, tv_alert_msg, tv_alert_positive;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        View view = View.inflate(mContext, R.layout.view_alert_dialog, null);
        tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
        tv_alert_msg = (TextView) view.findViewById(R.id.tv_alert_msg);
        tv_alert_positive = (TextView) view.findViewById(R.id.tv_alert_positive);
        // The platform class is fully qualified because this class has the same simple name.
        mDialog = new android.app.AlertDialog.Builder(mContext).setView(view).create();
        return this;
    }

    public AlertDialog setGone() {
        tv_alert_title.setVisibility(View.GONE);
        tv_alert_msg.setVisibility(View.GONE);
        tv_alert_positive.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tv_alert_title.setVisibility(View.VISIBLE);
        tv_alert_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tv_alert_msg.setVisibility(View.VISIBLE);
        tv_alert_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        tv_alert_positive.setVisibility(View.VISIBLE);
        tv_alert_positive.setText(text);
        // The listener runs before the dialog is dismissed and must not be null, since it is
        // called unconditionally on every click.
        tv_alert_positive.setOnClickListener(v -> {
            listener.onClick(v);
            mDialog.dismiss();
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
