/*
 * Provides the shared lifecycle and helpers for the app's content fragments. onCreateView sets up
 * the HTTP helper, the application object and the remote service, inflates the layout named by
 * getContentView and binds it with ButterKnife; onActivityCreated then builds the loading dialog
 * and calls initData followed by initEvents. Subclasses react through empty hook methods: cancel
 * or confirm on the common dialog, submission from the edit dialog, and onPowerEnd after a
 * permission query. A permission query posts the name to UserDataQuanXian, sets isHavePower on the
 * UI thread when the reply is exactly "有", then calls the matching onPowerEnd hook.
 */
package com.bignerdranch.android.xundianplus.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.datanet.RemoteService;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.WindowUtils;
import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Created in onActivityCreated, so it exists only once that callback has run while the
     * fragment is added.
     */
    protected Dialog loadingDialog;
    protected FragmentManager fragmentMgr;
    protected BaseActivity mActivity;
    /**
     * Holds the ButterKnife binding; it stays null when there is no layout or binding threw, which
     * is why onDestroyView checks it.
     */
    private Unbinder unbinder;
    protected Gson gson = new Gson();
    protected MyRequest mMyHttpForStr;
    protected App ma;
    protected View mainView;
    /**
     * Result of the latest non-empty permission reply, written on the UI thread just before
     * onPowerEnd runs, so subclasses read it inside that hook. A failed request or an empty body
     * leaves the previous value in place.
     */
    protected boolean isHavePower = false;
    @Inject
    protected RemoteService mRemoteService;
    //手动注入了

    protected abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each onCreateView call replaces the remote service, request helper and cached activity,
        // so they follow the current host when the view is rebuilt.
        mRemoteService = new RemoteService.Creator().createService();
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        mMyHttpForStr = new MyRequest();
        ma = (App) mActivity.getApplicationContext();
        // A layout id of 0 means the subclass supplies no layout: the Fragment default is returned
        // and no binding happens, leaving mainView and unbinder unset.
        if (getContentView() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mainView = inflater
                    .inflate(getContentView(), container, false);
            fragmentMgr = this.getFragmentManager();
            try {
                // A binding failure is logged rather than rethrown, so the view is still returned
                // with the bound fields left unset.
                unbinder = ButterKnife.bind(this, mainView);
            } catch (Exception e) {
                MyAppLoggerUtils.syso("布局添加注解异常" + e);
            }
            return mainView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initEvents, so subclasses can create adapters in initData and
        // register listeners on them in initEvents.
        if (isAdded()) {
            loadingDialog = PublicMethodUtils.creatLoadDialog(
                    mActivity, "加载中...");
            initData();
            initEvents();
        }
    }

    protected abstract void initData();

    protected abstract void initEvents();

    protected void showLodingDialog() {
        if (isAdded()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (isAdded()) {
            // Exceptions from dismiss are swallowed because this also runs from onDestroyView,
            // while the view is being torn down.
            try {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void showToast(String msg) {
        PublicMethodUtils.showToast(mActivity, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismissing here keeps the loading dialog from outliving the view it was shown over.
        dismissLoadingDialog();
    }

    /**
     * 公用的校验对话框
     *
     * @param c 提示内容
     */
    public void showCommonDialog(String c) {
        final String content = c;
        View dialogView = View.inflate(mActivity, R.layout.dialog_common_sure, null);
        TextView tv_notice_content = (TextView) dialogView.findViewById(R.id.tv_notice_content);
        tv_notice_content.setText(content);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);

        final Dialog dialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        dialog.show();
        dialog.setCancelable(true);
        // Neither button closes the dialog by itself; the onConcelDeleteClick and
        // onDialogSureClick overrides receive it and must dismiss it.
        tv_cancel.setOnClickListener(v -> onConcelDeleteClick(dialog, content));
        tv_sure.setOnClickListener(v -> onDialogSureClick(dialog, content));
    }

    /**
     * Empty hook for the cancel button; the content passed is the same text that was shown in the
     * dialog.
     */
    public void onConcelDeleteClick(Dialog dialog, String c) {

    }

    public void onDialogSureClick(Dialog dialog, String content) {

    }

    public void showCommonEditeDialog(String title, String hint) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_examine_callback, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        final EditText et_content = (EditText) dialogView.findViewById(R.id.et_content);
        et_content.setHint(hint);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
        tv_right.setText("确 认");
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        dialog.show();
        // Clearing the window background leaves only the inflated layout's own background, and
        // setCancelable(false) means only the two buttons close it.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setCancelable(false);
        WindowUtils.setDialogWH(mActivity, dialog);
        WindowUtils.setDshowSoft(dialog);
        tv_left.setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before the input is checked, so empty input closes it and shows
        // a toast instead of keeping it open.
        tv_right.setOnClickListener(v -> {
            dialog.dismiss();
            String content = et_content.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                onEditeDialogSubmitClick(content);
            } else {
                showToast("请输入内容");
            }
        });
    }

    public void onEditeDialogSubmitClick(String content) {

    }

    //----------------权限验证-------------------------------------------------
    public void requestPower(String content) {
        // An empty permission name sends no request, so onPowerEnd is not called at all.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mMyHttpForStr.postData("UserDataQuanXian", new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (!TextUtils.isEmpty(responseStr)) {
                    // The field update and the hook are posted to runOnUiThread so subclasses can
                    // touch views in onPowerEnd; an empty body calls no hook.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isHavePower = "有".equals(responseStr);
                            onPowerEnd();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

        }, ma.getToken(), getPowerParamBody(content));
    }

    protected void onPowerEnd() {

    }

    //----------------权限验证-------------------------------------------------
    public void requestPower(final String flag, String content) {
        // Same query as the one-argument form but without the empty-name check; the caller's flag
        // is handed back to onPowerEnd(String) so one fragment can tell several permission checks
        // apart.
        mMyHttpForStr.postData("UserDataQuanXian", new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (!TextUtils.isEmpty(responseStr)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isHavePower = "有".equals(responseStr);
                            onPowerEnd(flag);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

        }, ma.getToken(), getPowerParamBody(content));
    }

    protected void onPowerEnd(String flag) {

    }

    /**
     * Builds a multipart form with a single field, name, holding the permission name.
     */
    public MultipartBody getPowerParamBody(String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("name", content);
        // 设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
