/*
 * Shows the visit photos passed in by intent and lets the user mark one as passing or failing,
 * send feedback on it, or delete it. Each row's buttons open a dialog, and confirming it calls
 * QunXianYanZheng. That method first posts the action's permission name to "UserDataQuanXian" and,
 * only when the reply is exactly "有", posts the photo's fields to "BaiFangShuJuChaXunTuPian". When
 * that second reply is "审核成功", the local entry is updated or removed, and the list plus the
 * incoming SELECTPOSITION extra are returned with code visitExamineSuccess before the activity
 * finishes. The adapter and the request callbacks share the imgNews list, and the row index
 * travels through the requests as a 1-based string.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.visit.VisitListPhoto;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * 图片审核页面
 */

public class VisitExamineActivity extends BaseActivity {

    /**
     * Result code passed to setResult only after the server answers "审核成功"; no other path sets a
     * result here.
     */
    public static int visitExamineSuccess = 200;
    /**
     * Intent extra key read from the incoming intent and copied unchanged into the result intent.
     */
    public static String SELECTPOSITION = "selectPosition";
    /**
     * Intent extra key carrying the photo list both into this screen and back out in the result.
     */
    public static String EXAMINE_IMG_NEWS = "examine_img_news";
    /**
     * Read directly by the adapter and the callbacks; if the incoming extra is absent it stays
     * null and the adapter reports zero rows.
     */
    private ArrayList<VisitListPhoto> imgNews;
    private ExamineAdapter mExamineAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;

    /**
     * Permission names sent to "UserDataQuanXian", one per action, so the server checks each
     * action on its own.
     */
    private final String selectExamine = "拜访查询-审核-图片抽查";
    private final String callExamine = "拜访查询-审核-图片反馈";
    private final String deleteExamine = "拜访查询-审核-图片删除";

    @Override
    public void initView() {
        rc_examine.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter reads imgNews only when asked for rows, so it can be attached before the
        // list is loaded.
        mExamineAdapter = new ExamineAdapter();
        rc_examine.setAdapter(mExamineAdapter);
    }

    @Override
    public void initData() {
        tv_title.setText("审核编辑");
        // 图片数据
        imgNews = new ArrayList<>();
        // Replaces the empty list created on the previous line; a missing extra leaves imgNews
        // null.
        imgNews = (ArrayList<VisitListPhoto>) getIntent().getSerializableExtra(EXAMINE_IMG_NEWS);
        // Redraws the rows now that imgNews refers to the received list.
        mExamineAdapter.notifyDataSetChanged();
    }

    @Override
    public void initEvents() {

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_visit_examine;
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    private class ExamineAdapter extends RecyclerView.Adapter<ExamineAdapter.ExamineHolder> {

        /**
         * Index of the row whose button was last tapped, drawn with a blue background; -1 means no
         * row is highlighted. It lives in the adapter, so all holders share it.
         */
        private int editPosition = -1;

        @Override
        public ExamineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExamineHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_examine_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ExamineHolder holder, int position) {
            // Holders are recycled, so each bind passes the new position and redraws that row.
            holder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return imgNews != null ? imgNews.size() : 0;
        }

        class ExamineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView iv_examine;
            private final TextView tv_examine_select;
            private final TextView tv_examine_callback;
            private final TextView tv_examine_delete;

            private final LinearLayout ll_content;

            /**
             * Set by every bind; the click handler uses it as the index into imgNews for all three
             * actions.
             */
            private int currentPosition;

            public ExamineHolder(View itemView) {
                super(itemView);
                iv_examine = (ImageView) itemView.findViewById(R.id.iv_examine);
                tv_examine_select = (TextView) itemView.findViewById(R.id.tv_examine_select);
                tv_examine_callback = (TextView) itemView.findViewById(R.id.tv_examine_callback);
                tv_examine_delete = (TextView) itemView.findViewById(R.id.tv_examine_delete);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);

                // 合格或者不合格点击事件
                tv_examine_select.setOnClickListener(this);
                // 跟踪反馈
                tv_examine_callback.setOnClickListener(this);
                // 删除照片
                tv_examine_delete.setOnClickListener(this);
            }

            public void setPosition(int position) {
                VisitListPhoto visitListPhotoBean = imgNews.get(position);
                // The stored path is relative, so the server base URL is prefixed before Glide
                // loads it.
                Glide.with(mActivity).load(Config.URL + visitListPhotoBean.path).into(iv_examine);

                currentPosition = position;
                // Both colours are set on every bind because a recycled view would otherwise keep
                // the previous row's highlight.
                if (position == editPosition) {
                    ll_content.setBackgroundColor(Color.parseColor("#7ccbff"));
                } else {
                    ll_content.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onClick(View v) {
                // Moves the highlight to the tapped row before its dialog opens; the full redraw
                // happens only when the highlighted row actually changes.
                if (editPosition != currentPosition) {
                    editPosition = currentPosition;
                    notifyDataSetChanged();
                }

                switch (v.getId()) {
                    case R.id.tv_examine_select:
                        showExaminSelectDialog(imgNews, currentPosition);
                        break;
                    case R.id.tv_examine_callback:
                        showCallBackDialog(currentPosition);
                        break;
                    case R.id.tv_examine_delete:
                        showDeleteDialog(currentPosition);
                        break;
                }
            }
        }
    }

    /**
     * 显示抽查弹框
     */
    public void showExaminSelectDialog(final ArrayList<VisitListPhoto> imgNews, final int position) {
        View examineSelectView = View.inflate(mActivity, R.layout.dialog_examine_select, null);
        final RadioButton rb_bad = (RadioButton) examineSelectView.findViewById(R.id.rb_bad);
        final RadioButton rb_good = (RadioButton) examineSelectView.findViewById(R.id.rb_good);
        Button btn_cancel = (Button) examineSelectView.findViewById(R.id.btn_cancel);
        Button btn_next = (Button) examineSelectView.findViewById(R.id.btn_next);

        // Only the exact text "不合格" preselects the fail button; any other value, including null,
        // preselects pass.
        if ("不合格".equals(imgNews.get(position).phone_is_hg)) {
            rb_bad.setChecked(true);
        } else {
            rb_good.setChecked(true);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setView(examineSelectView).create();
        alertDialog.show();
        // Tapping outside or pressing back no longer closes the dialog, so only its own buttons
        // do.
        alertDialog.setCancelable(false);


        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        btn_next.setOnClickListener(v -> {
            alertDialog.dismiss();
            String hege;
            if (rb_good.isChecked()) {
                hege = "合格";
            } else {
                hege = "不合格";
            }
            MyAppLoggerUtils.syso("是个事发顺丰让人 》》》》" + hege);

            // The position is sent 1-based, so row 0 goes out as "1"; feedback is empty, the
            // delete flag is "否" and the mode is "抽查".
            QunXianYanZheng(selectExamine, "" + (position + 1), hege, "", imgNews.get(position).id, "否", "抽查");
        });
    }

    /**
     * 显示反馈
     */
    public void showCallBackDialog(final int position) {
        View callbackView = View.inflate(mActivity, R.layout.dialog_examine_callback, null);
        final EditText et_content = (EditText) callbackView.findViewById(R.id.et_content);
        TextView tv_left = (TextView) callbackView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) callbackView.findViewById(R.id.tv_right);
        tv_right.setText("提 交");
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setView(callbackView).create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        tv_left.setOnClickListener(v -> alertDialog.dismiss());
        tv_right.setOnClickListener(v -> {
            alertDialog.dismiss();
            String content = et_content.getText().toString();
            // Empty text sends nothing and only shows a toast; the dialog is already dismissed, so
            // the user must reopen it.
            if (!TextUtils.isEmpty(content)) {

                QunXianYanZheng(callExamine, "" + (position + 1), "", content, imgNews.get(position).id, "", "反馈");

            } else {
                showToast("请输入反馈内容");
            }
        });
    }

    /**
     * 删除弹框
     */
    public void showDeleteDialog(final int position) {
        View deleteView = View.inflate(mActivity, R.layout.dialog_examine_delete, null);
        Button btn_cancel = (Button) deleteView.findViewById(R.id.btn_cancel);
        Button btn_next = (Button) deleteView.findViewById(R.id.btn_next);
        btn_next.setText("确定");
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setView(deleteView).create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        btn_next.setOnClickListener(v -> {
            alertDialog.dismiss();

            // Deletion sends pass status "合格" and delete flag "是" with mode "删除".
            QunXianYanZheng(deleteExamine, "" + (position + 1), "合格", "", imgNews.get(position).id, "是", "删除");
        });
    }


    /**
     * 权限验证
     */
    public void QunXianYanZheng(final String powerName, final String isT, final String isHeGE, final String FanKui, final String id, final String isShanChu, final String ZhaoZhuoMS) {
        // Shown here and dismissed on each outcome: either request failing, permission denied, or
        // the second response arriving.
        showLodingDialog();

        Callback getQuanXian = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Any reply other than exactly "有", including an empty body, is treated as no
                // permission.
                if (!"有".equals(result)) {
                    showToast("无权限");
                    dismissLoadingDialog();
                } else {

                    Callback innerbackCallback = new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            dismissLoadingDialog();
                            String innerResult = response.body().string();
                            // Converts the 1-based position back to an index, e.g. "3" becomes 2.
                            int selectPosition = Integer.parseInt(isT) - 1;

                            // Only the exact reply "审核成功" updates the list and closes the screen;
                            // any other reply is only logged and the screen stays open with no
                            // message.
                            if("审核成功".equals(innerResult)){
                                showToast("审核成功");
                                // The mode string chooses the change: "抽查" stores the new pass
                                // status, "反馈" stores the feedback text, "删除" removes the entry,
                                // shifting later rows down by one.
                                switch (ZhaoZhuoMS) {
                                    case "抽查":
                                        imgNews.get(selectPosition).phone_is_hg = isHeGE;
                                        break;
                                    case "反馈":
                                        imgNews.get(selectPosition).phone_fan_kui = FanKui;
                                        break;
                                    case "删除":
                                        imgNews.remove(selectPosition);
                                        break;
                                    default:
                                        break;
                                }

                                // Returns the whole modified list together with the SELECTPOSITION
                                // value the caller originally supplied.
                                setResult(visitExamineSuccess, new Intent()
                                        .putExtra(SELECTPOSITION, getIntent().getStringExtra(SELECTPOSITION))
                                        .putExtra(EXAMINE_IMG_NEWS, imgNews)
                                );

                                VisitExamineActivity.this.finish();
                            }

                            MyAppLoggerUtils.syso("请求到的数据是" + innerResult);
                        }
                    };
                    // Sent from inside the permission callback, so the data request runs only
                    // after the permission reply is "有".
                    mMyHttpForStr.postData("BaiFangShuJuChaXunTuPian", innerbackCallback, ma.getToken(), getMultipartBody(isT, isHeGE, FanKui, id, isShanChu, ZhaoZhuoMS));
                    MyAppLoggerUtils.syso("QunXianYanZheng请求的结果是》》》" + result);
                }
            }
        };

        // Only the permission request starts here; the data request is chained in its callback.
        mMyHttpForStr.postData("UserDataQuanXian", getQuanXian, ma.getToken(), getPowerExamine(powerName));
    }

    /**
     * 权限验证
     * 请求的参数
     */
    public MultipartBody getPowerExamine(String powerName) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The action's permission name is the only field the permission check sends.
        builder.addFormDataPart("name", powerName);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * 请求的参数
     */
    public MultipartBody getMultipartBody(String isT, String isHeGE, String FanKui,
                                          String id, String isShanChu, String ZhaoZhuoMS) {
        // All six values are sent as form fields; feedback is an empty string for check and
        // delete, and the pass status is empty for feedback.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 位置
        builder.addFormDataPart("isT", String.valueOf(isT));
        // 是否合格
        builder.addFormDataPart("isHeGE", isHeGE);
        // 反馈
        builder.addFormDataPart("FanKui", FanKui);
        // ID
        builder.addFormDataPart("id", id);
        // 是否删除照片
        builder.addFormDataPart("isShanChu", isShanChu);
        // 查照模式
        builder.addFormDataPart("ZhaoZhuoMS", ZhaoZhuoMS);
        // Marks the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
