/*
 * Shows a searchable pick list in an AlertDialog as soon as it is constructed, with the caller's
 * RecyclerView adapter supplying the rows. Each edit in the search box is reported to an optional
 * OnETChangeListener. The empty-choice view clears the target TextView, notifies an optional
 * OnSelectNullListener and closes the dialog. Listeners are read only when events fire, so setting
 * them right after construction is still in time, and getDialog lets the caller close the dialog,
 * for example after an item is chosen.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.listener.MTextWatcher;

public class CommonSelectDialog {
    private Activity mActivity;
    private RecyclerView.Adapter mAdapter;
    private TextView mTextView;
    private String defaultString;
    private AlertDialog dialog;
    private OnETChangeListener mOnETChangeListener;
    private OnSelectNullListener mOnSelectNullListener;

    /**
     * The dialog is shown from this constructor, so the Activity must be able to show windows at
     * this point.
     */
    public CommonSelectDialog(Activity mActivity, RecyclerView.Adapter adapter, String defaultString, TextView mTextView) {
        this.mActivity = mActivity;
        this.mAdapter = adapter;
        this.defaultString = defaultString;
        this.mTextView = mTextView;
        showDialog();
    }

    private void showDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_company_brands, null);
        EditText editText = view.findViewById(R.id.et_company_brand);
        // defaultString serves as the search hint, not as text.
        editText.setHint(defaultString);
        RecyclerView rc = view.findViewById(R.id.rc_company_brands);
        TextView tvNullSlect = view.findViewById(R.id.tv_null_select);
        rc.setLayoutManager(new LinearLayoutManager(mActivity));
        rc.setAdapter(mAdapter);
        dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.show();
        // Left cancelable, so back or an outside touch closes it without calling either listener.
        dialog.setCancelable(true);
        //选择空
        tvNullSlect.setOnClickListener((v) -> {
            // Resets the hint and empties the target text before the listener runs.
            editText.setHint(defaultString);
            mTextView.setText("");
            if (mOnSelectNullListener != null) {
                mOnSelectNullListener.onclick();
            }
            dialog.dismiss();
        });
        editText.addTextChangedListener(new MTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnETChangeListener != null) {
                    // Filtering is left to the listener; this class passes on the raw text only.
                    mOnETChangeListener.onChanged(s);
                }
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setmOnETChangeListener(OnETChangeListener mOnETChangeListener) {
        this.mOnETChangeListener = mOnETChangeListener;
    }

    public void setmOnSelectNullListener(OnSelectNullListener mOnSelectNullListener) {
        this.mOnSelectNullListener = mOnSelectNullListener;
    }

    public interface OnETChangeListener {
        void onChanged(CharSequence s);
    }

    public interface OnSelectNullListener {
        void onclick();
    }
}
