/*
 * Lists leave requests that still wait for review and lets the user approve or reject each one.
 * initData attaches the adapter and loads the list. initEvents routes the adapter's approve button
 * straight to a submit call, while reject first opens an input dialog to ask for a reason. Both
 * decisions post to the same endpoint, and on the exact reply "审核成功" the item is removed from the
 * cached list by its adapter position and the adapter is refreshed.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.examine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.askworkleave.examine.AskForLeaveExamineAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.askworkleave.examine.AskForLeaveNData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.dialog.CommonInputDialog;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 未审批的请假
 */

public class AskForLeaveNotExamineFragment extends BaseFragment {

    /**
     * Both views are set by AskForLeaveNotExamineFragment_ViewBinding.
     */
    TextView xun_dian_text_cha_xun_ri_qi_value;
    RecyclerView rc_item;

    private AskForLeaveExamineAdapter mAskForLeaveExamineAdapter;
    /**
     * The list last loaded from the server, shared by getData and the submit callbacks, which
     * remove items from it by position. It is null until a load succeeds.
     */
    private ArrayList<AskForLeaveNData> mAskForLeaveNDataS;

    @Override
    protected int getContentView() {
        return R.layout.fragment_askforleave_notexamine;
    }

    @Override
    protected void initEvents() {
        // Uses the adapter created in initData, so it has to be called after initData.
        mAskForLeaveExamineAdapter.setmOnBtnClickListener(new AskForLeaveExamineAdapter.OnBtnClickListener() {
            @Override
            public void onClickAgree(String id, int position) {
                submitAgree("同意", id, position);
            }

            @Override
            public void onClickDisagree(String id, int position) {
                showEditDialog(id, position);
            }

        });
    }

    @Override
    protected void initData() {
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        mAskForLeaveExamineAdapter = new AskForLeaveExamineAdapter(mActivity, "AskForLeaveNotExamineFragment");
        rc_item.setAdapter(mAskForLeaveExamineAdapter);
        getData();
    }


    private void getData() {
        showLodingDialog();
        mMyHttpForStr.postData("qing_jia_wei_shen_he_data", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("请求异常");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                final String responseText = response.body().string();
                // An empty body stops here with a toast; the list and the adapter keep their old
                // contents.
                if (TextUtils.isEmpty(responseText)) {
                    showToast("请求到的数据为空");
                    return;
                }

                try {
                    // The field is assigned on the network thread, and only the adapter update is
                    // posted to the UI thread.
                    mAskForLeaveNDataS = gson.fromJson(responseText,
                            new TypeToken<ArrayList<AskForLeaveNData>>() {
                            }.getType());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAskForLeaveExamineAdapter.setData(mAskForLeaveNDataS);
                        }
                    });
                } catch (Exception e) {
                    showToast(PublicMethodUtils.retureTip(responseText));
                }

            }
        }, ma.getToken(), getParamBody());
    }

    /**
     * The list request sends a single fixed form part and no filter.
     */
    public MultipartBody getParamBody() {
        MultipartBody.Builder mBuidler = new MultipartBody.Builder();
        try {
            mBuidler.addFormDataPart("xxx", "xxx");
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        mBuidler.setType(MultipartBody.FORM);
        RequestBody requestBody = mBuidler.build();
        return (MultipartBody) requestBody;
    }

    /**
     * For approval no reason is passed, so getAgreeParamBody sends just zhuang_tai and id.
     */
    private void submitAgree(final String zhuang_tai, final String id, final int position) {
        mMyHttpForStr.postData("qing_jia_shen_he", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                showToast(result);
                if ("审核成功".equals(result)) {
                    // position must still match the cached list. For example, approving position 1
                    // of 3 items leaves 2 items, and the item that was at position 2 is now at
                    // position 1.
                    mAskForLeaveNDataS.remove(position);
                    mAskForLeaveExamineAdapter.setData(mAskForLeaveNDataS);
                }
            }

        }, ma.getToken(), getAgreeParamBody(zhuang_tai, id, ""));
    }

    /**
     * Differs from submitAgree only in the status string and the reason typed in the dialog.
     */
    private void submitDisAgree(final String zhuang_tai, final String id, final int position, String reason) {
        mMyHttpForStr.postData("qing_jia_shen_he", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                showToast(result);
                if ("审核成功".equals(result)) {
                    mAskForLeaveNDataS.remove(position);
                    mAskForLeaveExamineAdapter.setData(mAskForLeaveNDataS);
                }
            }

        }, ma.getToken(), getAgreeParamBody(zhuang_tai, id, reason));
    }

    /**
     * bu_tong_yi_yuan_yin is added only when it is non-empty, so a rejection with a blank reason
     * sends the same two parts as an approval, differing only in status.
     */
    public MultipartBody getAgreeParamBody(String zhuang_tai, String id, String bu_tong_yi_yuan_yin) {
        MultipartBody.Builder mBuidler = new MultipartBody.Builder();
        try {
            mBuidler.addFormDataPart("zhuang_tai", zhuang_tai);
            mBuidler.addFormDataPart("id", id);
            if (!TextUtils.isEmpty(bu_tong_yi_yuan_yin))
                mBuidler.addFormDataPart("bu_tong_yi_yuan_yin", bu_tong_yi_yuan_yin);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        mBuidler.setType(MultipartBody.FORM);
        RequestBody requestBody = mBuidler.build();
        return (MultipartBody) requestBody;
    }

    /**
     * The text entered in the dialog is passed on as the rejection reason, together with the fixed
     * status "不同意".
     */
    private void showEditDialog(final String id, final int position) {
        CommonInputDialog mCommonInputDialog = new CommonInputDialog(mActivity, R.string.turn_back
                , R.string.input_turn_back_content,
                new CommonInputDialog.OnEndListener() {
                    @Override
                    public void onEnd(String edContent) {
                        submitDisAgree("不同意", id, position, edContent);
                    }
                });
    }
}
