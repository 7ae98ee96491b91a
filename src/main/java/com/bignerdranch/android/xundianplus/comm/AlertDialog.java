package com.bignerdranch.android.xundianplus.comm;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

/**
 * 提示对话框：builder() 建好布局，setGone() 先隐藏标题、内容和按钮，之后设置了哪项才显示哪项，最后 show()
 */
public class AlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.mContext = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog, null);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        return this;
    }

    public AlertDialog setGone() {
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setVisibility(View.VISIBLE);
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setText(text);
        btn_pos.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
