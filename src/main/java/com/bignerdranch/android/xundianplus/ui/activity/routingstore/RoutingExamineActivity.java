/*
 * Lets a user review, edit or delete one parameter record passed in by the caller, then returns
 * the outcome through setResult. initData fills the screen from the RoutingStoreQueryListData
 * extra, and onClick either switches which panel is visible or starts an action. Every action runs
 * in two steps: qunXianYanZheng posts a permission name to UserDataQuanXian, and only a reply of
 * exactly "有" leads to a CanShuShenHe post whose TiJiaoMoShi is 1 (delete), 2 (review) or 3
 * (edit). goodOrBad, editValuse and currentPosition are fields shared between the click handlers,
 * the requests and the result intent.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryListData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * 参数审核编辑页面
 */
public class RoutingExamineActivity extends BaseActivity {
    /**
     * View fields are package-private so RoutingExamineActivity_ViewBinding can fill them, and
     * clear them again on unbind.
     */
    TextView tv_title;
    LinearLayout ll_type;
    LinearLayout ll_select;
    RadioButton rb_good;
    RadioButton rb_bad;
    EditText et_param_content;
    TextView tv_examine_edit_save;
    TextView tv_content_title;
    TextView tv_param_name;
    /**
     * Result codes let the caller tell apart a review (111), an edit (222) and a delete (333).
     */
    public static int selectExaminCode = 111;// 审核
    public static int editeExaminCode = 222;//编辑
    public static int deleteExaminCode = 333;// 删除
    /**
     * These extra keys are used both for the incoming intent and for the result intent.
     * CURRENTPOSITION is echoed back unchanged so the caller can find the row it sent.
     */
    public static String EXAMINEDATA = "examine_data";
    public static String CURRENTPOSITION = "currentPosition";
    private String currentPosition;
    private RoutingStoreQueryListData mData;//审核数据
    private String examinSuccess = "审核成功";
    /**
     * Set just before each request: an empty string when rb_good is checked, otherwise "审查". It is
     * sent as the shen_cha part.
     */
    String goodOrBad;
    public static final String GOODORBAD = "goodOrBad";  //选择返回
    public static final String GOODOVALUSE = "goodsValuse"; //编辑
    /**
     * Text taken from et_param_content on delete and on edit-save, and sent as the value part by
     * those two requests.
     */
    private String editValuse;
    String mQuanXianName;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        tv_title.setText("审核编辑");
        // Both extras may be absent; with no record, the name, the value and the radio buttons
        // keep whatever the layout defines.
        mData = (RoutingStoreQueryListData) getIntent().getSerializableExtra(EXAMINEDATA);
        currentPosition = getIntent().getStringExtra(CURRENTPOSITION);
        if (mData != null) {
            tv_param_name.setText(mData.getCanshu_name());
            et_param_content.setText(mData.getValue());
            //审核参数是否是修改后的参数
            if ("1".equals(mData.getTu_xiugai_hon())) {
                rb_bad.setChecked(true);
            } else {
                rb_good.setChecked(true);
            }
        }

    }

    @Override
    public void initEvents() {

    }

    /**
     * Single click handler for every view the binding wires up; it tells them apart by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_examine_select:
                goneAllView();
                ll_select.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_examine_save:
                //保存
                qunXianYanZheng(2);
                break;
            case R.id.tv_examine_edit:
                tv_content_title.setText("编辑");
                // Focus and the keyboard are requested so the text can be typed at once. The other
                // panels are then hidden, leaving only the edit-save button.
                et_param_content.setFocusable(true);
                et_param_content.setFocusableInTouchMode(true);
                et_param_content.requestFocus();
                PublicMethodUtils.showSoftInPut(mActivity, et_param_content);
                goneAllView();
                tv_examine_edit_save.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_examine_delete:
                // The current text is captured because deleteData sends editValuse, not the
                // record's stored value, as the value part.
                editValuse = et_param_content.getText().toString();
                qunXianYanZheng(1);
                break;
            case R.id.tv_examine_edit_save:
                MyAppLoggerUtils.syso("保存编辑后的数据>>>");
                editValuse = et_param_content.getText().toString();
                // TextUtils.isEmpty rejects only null or zero length: "" stops here, while " "
                // still goes on to the permission check.
                if (TextUtils.isEmpty(editValuse)) {
                    showToast("参数值不能为空");
                } else {
                    qunXianYanZheng(3);
                }
                break;
        }
    }

    /**
     * Hides the type, choice and edit-save panels so a caller can then show exactly one of them.
     */
    public void goneAllView() {
        ll_type.setVisibility(View.GONE);
        ll_select.setVisibility(View.GONE);
        tv_examine_edit_save.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_examine;
    }

    /**
     * Sends mode "2" with the record's original value, not the edited text, plus goodOrBad from
     * the radio buttons. Only a reply equal to examinSuccess returns a result.
     */
    private void saveExamineSave() {
        showLodingDialog();
        if (rb_good.isChecked()) {
            goodOrBad = "";
        } else {
            goodOrBad = "审查";
        }
        mMyHttpForStr.postData("CanShuShenHe", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Any other reply only dismisses the dialog, so the screen stays open with no
                // message.
                String result = response.body().string();
                if (examinSuccess.equals(result)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("审核成功");
                            // Example: with rb_bad checked, the caller receives code 111 with
                            // goodOrBad "审查" and its own position string.
                            setResult(selectExaminCode, new Intent().putExtra(GOODORBAD, goodOrBad).putExtra(CURRENTPOSITION, currentPosition));
                            onBackPressed();

                        }
                    });


                }
            }
        }, ma.getToken(), getExamineSelect(mData.getId(), goodOrBad, mData.getValue(), "2"));
    }

    /**
     * 选择和保存的参数
     *
     * @param id
     * @param checkResult
     * @param value
     * @param submitMode
     */
    public MultipartBody getExamineSelect(String id, String checkResult, String value, String submitMode) {
        // Builds a form with four text parts. setType(FORM) gives it the multipart/form-data type,
        // since the builder's default is multipart/mixed.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("shen_cha", checkResult);
        builder.addFormDataPart("value", value);
        builder.addFormDataPart("TiJiaoMoShi", submitMode);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 保存编辑结果
     */
    public void saveEditSave() {
        // Unlike saveExamineSave, this shows no dialog of its own; the one from qunXianYanZheng is
        // still open and is dismissed here. It sends editValuse with mode "3" and expects the
        // reply "修改成功".
        if (rb_good.isChecked()) {
            goodOrBad = "";
        } else {
            goodOrBad = "审查";
        }
        mMyHttpForStr.postData("CanShuShenHe", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String result = response.body().string();
                if ("修改成功".equals(result)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("修改成功");
                            // Hides the keyboard opened by the edit click, then returns code 222
                            // with the edited text under GOODOVALUSE and closes with finish().
                            PublicMethodUtils.hidsoft(mActivity);
                            setResult(editeExaminCode, new Intent().putExtra(GOODOVALUSE, editValuse).putExtra(CURRENTPOSITION, currentPosition));
                            finish();
                        }
                    });

                }
            }
        }, ma.getToken(), getExamineSelect(mData.getId(), goodOrBad, editValuse, "3"));
    }

    /**
     * 删除点击
     */
    private void deleteData() {
        // Sends mode "1" with editValuse as the value part. On "删除成功", the caller gets code 333
        // with only the position.
        if (rb_good.isChecked()) {
            goodOrBad = "";
        } else {
            goodOrBad = "审查";
        }
        mMyHttpForStr.postData("CanShuShenHe", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String result = response.body().string();
                if ("删除成功".equals(result)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("删除成功");
                            setResult(deleteExaminCode, new Intent().putExtra(CURRENTPOSITION, currentPosition));
                            onBackPressed();
                        }
                    });


                }
            }
        }, ma.getToken(), getExamineSelect(mData.getId(), goodOrBad, editValuse, "1"));
    }

    /**
     * @param typeParam 1删除2保存3编辑
     */
    public void qunXianYanZheng(final int typeParam) {
        // Maps 1, 2 and 3 to a permission name; any other value leaves mQuanXianName as it was, so
        // the request reuses the previous name.
        switch (typeParam) {
            case 1:
                mQuanXianName = "巡店查询-审核-删除";
                break;
            case 2:
                mQuanXianName = "巡店查询-审核-抽查";
                break;
            case 3:
                mQuanXianName = "巡店查询-审核-编辑";
                break;
        }
        // The dialog stays open on a "有" reply, and the chosen action's own callbacks dismiss it,
        // so it covers both requests.
        showLodingDialog();
        Callback permissionCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Only the exact reply "有" grants the action; any other body shows "无权限" and ends
                // the chain.
                if ("有".equals(result)) {
                    switch (typeParam) {
                        case 1:
                            deleteData();//删除
                            break;
                        case 2:
                            saveExamineSave();//审核保存
                            break;
                        case 3:
                            saveEditSave();//编辑保存
                            break;
                    }
                } else {
                    showToast("无权限");
                    dismissLoadingDialog();
                }
            }
        };
        mMyHttpForStr.postData("UserDataQuanXian", permissionCallback, ma.getToken(), getPowerExamine(mQuanXianName));
    }

    public MultipartBody getPowerExamine(String name) {
        // A one-part form whose name field carries the permission string chosen in
        // qunXianYanZheng.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("name", name);  //"name":  权限字符串

        builder.setType(MultipartBody.FORM);

        return builder.build();
    }
}
