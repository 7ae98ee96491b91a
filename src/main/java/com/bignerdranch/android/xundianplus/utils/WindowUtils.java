/*
 * Static helpers that size, color and configure activity and dialog windows. The dialog helpers
 * read the screen size from the activity's display metrics and need the dialog's window to exist.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口和对话框的大小、背景
 */
public class WindowUtils {

    /**
     * 状态栏设为白色，图标深色
     */
    public static void setWhiteBg(Activity activity) {
        Window window = activity.getWindow();
        // Light status bar icons need API 23, so older versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the decor view's other UI visibility flags with this
            // one.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 对话框宽为屏幕的 0.85
     */
    public static void setDialogWH(Activity activity, Dialog dialog) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // On a 1080 px wide screen the width becomes 918 px; the height stays as the window had
        // it.
        params.width = (int) (dm.widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 对话框宽为屏幕的 0.85，高为屏幕的 0.7
     */
    public static void setDialogH(Activity activity, Dialog dialog) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.85);
        // On a 1920 px tall screen the height becomes 1344 px.
        params.height = (int) (dm.heightPixels * 0.7);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 透明背景
     */
    public static void setDialogBg(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 对话框里的输入框可以弹出软键盘
     */
    public static void setDshowSoft(Dialog dialog) {
        // Clearing these flags lets the dialog window take focus and interact with the input
        // method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to show when the window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
