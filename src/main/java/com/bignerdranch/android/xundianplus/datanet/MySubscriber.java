/*
 * An RxJava subscriber that ties one request to its activity's loading dialog. onStart shows the
 * dialog; onNext, onError and onCompleted each hide it, and onError also logs the exception.
 * Subclasses that override these methods should call super to keep the dialog in step.
 */
package com.bignerdranch.android.xundianplus.datanet;

import android.app.Activity;

import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;

import rx.Subscriber;

/**
 * 请求开始时显示加载框，结束、出错或收到数据时关闭加载框
 */
public class MySubscriber<T> extends Subscriber<T> {

    private BaseActivity mContext;

    public MySubscriber(Activity mContext) {
        // The cast throws ClassCastException unless the activity passed in is a BaseActivity.
        this.mContext = (BaseActivity) mContext;
    }

    @Override
    public void onStart() {
        ((BaseActivity)mContext).showLodingDialog();
    }

    @Override
    public void onCompleted() {
        ((BaseActivity)mContext).dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        ((BaseActivity)mContext).dismissLoadingDialog();
        MyAppLoggerUtils.syso("网络请求的异常信息是》》》" + e);
    }

    @Override
    public void onNext(T t) {
        ((BaseActivity)mContext).dismissLoadingDialog();
    }
}
