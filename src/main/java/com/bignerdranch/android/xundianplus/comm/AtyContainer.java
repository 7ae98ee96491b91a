/*
 * Static list of registered activities. finishAllActivity finishes each one not already finishing,
 * then empties the list so later calls do not revisit them.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下要一起关闭的界面（切换用户时关闭主页）
 */
public class AtyContainer {

    private static List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity aty) {
        activityStack.add(aty);
    }

    /**
     * 关闭记下的所有界面
     */
    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
