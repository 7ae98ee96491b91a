package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Bigkoo's AlertView: an action-sheet dialog listing the destructive items, then the
 * others, and a cancel button; calls back with the chosen item's position (cancel: -1).
 */
public class AlertView {
    private final Builder mB;

    AlertView(Builder builder) {
        mB = builder;
    }

    public void show() {
        final List<String> items = new ArrayList<>();
        if (mB.mDestructive != null) items.addAll(Arrays.asList(mB.mDestructive));
        if (mB.mOthers != null) items.addAll(Arrays.asList(mB.mOthers));
        // Every Style gives a plain list dialog, while Bigkoo's ActionSheet is its own sheet that
        // slides up from the bottom of the activity rather than an AlertDialog.
        new AlertDialog.Builder(mB.mContext)
                .setTitle(mB.mMessage == null ? mB.mTitle : mB.mTitle + "\n" + mB.mMessage)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mB.mListener != null) mB.mListener.onItemClick(AlertView.this, which);
                    }
                })
                .setNegativeButton(mB.mCancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mB.mListener != null) mB.mListener.onItemClick(AlertView.this, -1);
                    }
                })
                .show();
    }

    public enum Style {
        ActionSheet
    }

    public static class Builder {
        private Context mContext;
        private Style mStyle;
        private String mTitle;
        private String mMessage;
        private String mCancelText;
        private String[] mDestructive;
        private String[] mOthers;
        private OnItemClickListener mListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            mDestructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            mOthers = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
