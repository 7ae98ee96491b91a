/*
 * create shows the dialog immediately; close checks for null and whether it is showing, so closing
 * twice is harmless.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.app.Dialog;
import android.content.Context;

import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

/**
 * 加载中的弹窗：创建后即显示
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = PublicMethodUtils.creatLoadDialog(context, msg);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog mDialogUtils) {
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }
}
