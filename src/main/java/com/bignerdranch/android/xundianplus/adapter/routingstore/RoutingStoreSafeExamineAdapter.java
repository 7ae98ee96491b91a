/*
 * Shows store safety-check items in a RecyclerView and keeps each item's answer, photo and upload
 * state in step with the hosting RoutingStoreExamineActivity. Each holder binds one
 * RoutingStoreNewsByIdParam from mlistNews and sends clicks to the camera, a choice dialog or
 * photo removal. refreshItem stores a new local image path, redraws the row and starts an upload
 * through SubmitPicUtils. The upload callback then writes the server path back, or clears the
 * photo when the upload fails while the network is up. Picking a choice recomputes the deduction
 * summed across all items, sends 100 minus that total to the activity as the score, and saves.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.threadutil.SubmitPicUtils;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.NetUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.StringUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 *
 * 门店安全检查页
 */
public class RoutingStoreSafeExamineAdapter extends RecyclerView.Adapter<RoutingStoreSafeExamineAdapter.RoutingStoreSafeExamineHolder> {
    private Activity mActivity;
    /**
     * Items shown, indexed by adapter position; setData swaps in the caller's list by reference,
     * so later edits here change the same item objects the caller holds.
     */
    private ArrayList<RoutingStoreNewsByIdParam> mlistNews = new ArrayList<>();
    private RoutingStoreExamineActivity mRoutingStoreExamineActivity;
    private MyRequest mMyHttpForStr;
    int count = 0;
    private String token;
    private String picture_head;
    private String uId;

    public RoutingStoreSafeExamineAdapter(Activity mActivity, MyRequest mMyHttpForStr, String token, String uId, String picture_head) {
        this.mActivity = mActivity;
        this.mMyHttpForStr = mMyHttpForStr;
        // The constructor casts the Activity, so this adapter only works inside
        // RoutingStoreExamineActivity; any other Activity throws ClassCastException here.
        mRoutingStoreExamineActivity = (RoutingStoreExamineActivity) mActivity;
        this.token = token;
        this.uId = uId;
        this.picture_head = picture_head;
    }


    @Override
    public RoutingStoreSafeExamineHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_routing_store_examine_item, viewGroup, false);
        return new RoutingStoreSafeExamineHolder(view);
    }

    @Override
    public void onBindViewHolder(RoutingStoreSafeExamineHolder holder, int i) {
        // All binding is done by the holder, which also records the position it was bound to for
        // its click handling.
        holder.setPosition(i);
    }

    /**
     * Replaces the list by reference and redraws every row; a null list makes getItemCount report
     * 0.
     */
    public void setData(ArrayList<RoutingStoreNewsByIdParam> mlistNews) {
        this.mlistNews = mlistNews;
        notifyDataSetChanged();
    }

    /**
     * Stores the new local photo path, redraws the row and then starts the upload, in that order,
     * so the photo appears before the upload finishes. The method is synchronized on the adapter,
     * so two calls cannot interleave. Any exception, such as a position outside the list, is shown
     * as a toast instead of propagating.
     */
    public synchronized void refreshItem(String imgUrlpath, int position) {
        try {
            mlistNews.get(position).imgUrlpath = imgUrlpath;
            refreshView(position);
            submitPic(position);
        } catch (Exception e) {
            PublicMethodUtils.showToast(mActivity, "拍照后，刷新数据异常");
        }
    }

    public void refreshView(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        if (mlistNews != null) {
            return mlistNews.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds one row's views and acts as their shared click listener; the last bound position and
     * item are kept so that clicks act on them.
     */
    class RoutingStoreSafeExamineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name, tv_should_write, txt_upload_state;
        private final EditText et_content_select;
        private final ImageView iv_add_camera, iv_delete;
        private EditText et_request_f;
        private final LinearLayout ll_camera;

        private int currentPosition;
        private RoutingStoreNewsByIdParam mData;


        public RoutingStoreSafeExamineHolder(View view) {
            super(view);
            //初始化
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_should_write = (TextView) view.findViewById(R.id.tv_should_write);
            et_content_select = (EditText) view.findViewById(R.id.et_content_select);
            iv_add_camera = (ImageView) view.findViewById(R.id.iv_add_camera);
            txt_upload_state = (TextView) view.findViewById(R.id.txt_upload_state);
            et_request_f = (EditText) view.findViewById(R.id.et_request_f);
            ll_camera = (LinearLayout) view.findViewById(R.id.ll_camera);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

            //监听事件
            iv_add_camera.setOnClickListener(this);
            et_content_select.setOnClickListener(this);
            iv_delete.setOnClickListener(this);


        }

        /**
         * Binds item i into the row's views. A null item returns early and leaves the row showing
         * whatever it held from an earlier bind.
         */
        public void setPosition(int i) {
            currentPosition = i;
            mData = mlistNews.get(i);
            if (mData == null) {
                return;
            }
            // Rows are numbered from 1; for example, index 0 with name A shows "1 : A".
            tv_name.setText((i + 1) + " : " + mData.name);

            String type_hei_jin = mData.tian_xie_fang_shi;
            // Only the rating-picker fill mode shows the select field; any other mode, or a null
            // mode, hides it.
            switch (type_hei_jin == null ? "" : type_hei_jin) {
                case "评分选择器":
                    et_content_select.setVisibility(View.VISIBLE);
                    // A saved choice is shown as text. With none, the text is cleared so that a
                    // recycled row does not keep an old answer, and the fill mode appears as the
                    // hint.
                    if (!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_select.setText(mData.writeContent);
                    } else {
                        et_content_select.setText("");
                        et_content_select.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
                default:
                    et_content_select.setVisibility(View.GONE);
                    break;

            }

            MyAppLoggerUtils.syso("添加的标记参数是》》》" + mData.is_bi_tian);
            Log.i("巡店", mData.is_bi_tian + "|" + mData.name);
            // The required marker shows only for is_bi_tian "1" or "2"; any other value, null
            // included, hides it.
            if ("1".equals(mData.is_bi_tian) || "2".equals(mData.is_bi_tian)) {
                tv_should_write.setVisibility(View.VISIBLE);
            } else {
                tv_should_write.setVisibility(View.GONE);
            }

            // Only the exact value 否 hides the camera area; null or any other value shows it.
            if ("否".equals(mData.is_pai_zhao)) {
                ll_camera.setVisibility(View.GONE);
            } else {
                ll_camera.setVisibility(View.VISIBLE);
            }

            // StringUtil.isEmpty also counts the text "null" as empty, so a null path shows as not
            // uploaded.
            if (StringUtil.isEmpty("" + mData.path)) {
                txt_upload_state.setText("");
            } else {
                txt_upload_state.setText("已上传");
            }

            //对图片Glide 处理
            try {
                // With a local image, the delete icon shows and the photo is drawn. Otherwise the
                // default camera icon is loaded and delete is hidden, which also resets recycled
                // rows.
                if (!TextUtils.isEmpty(mData.imgUrlpath)) {
                    iv_delete.setVisibility(View.VISIBLE);
                    DataUtils.setIVimgpath(iv_add_camera, mActivity, mData.imgUrlpath);
                } else {
                    Glide.with(mActivity)
                            .load(R.mipmap.ic_camera_new)
                            .fitCenter()
                            .into(iv_add_camera);
                    iv_delete.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PublicMethodUtils.showToast(mActivity, "显示图片异常" + e);
                MyAppLoggerUtils.syso("显示图片异常" + e);
            }
        }

        @Override
        public void onClick(View v) {
            // Looks up the item at the last bound position, so a click acts on whatever the row
            // currently shows.
            RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mlistNews.get(currentPosition);
            if (mRoutingStoreNewsByIdParam == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_add_camera:
                    et_request_f.requestFocus();
                    // Starts the camera through BaseActivity with the row position and the 安全检查
                    // tag; the activity must be a BaseActivity or the cast throws.
                    if (!TextUtils.isEmpty(CacheUtils.readUserName(mActivity))) {
                        //照相时需要用户名，否则无法保存图片
                        ((BaseActivity) mActivity).startCamera_gx
                                (currentPosition, "安全检查");
                    } else {
                        PublicMethodUtils.showToast(mActivity, "请返回首页，点击：我的信息。更新用户信息");
                    }
                    break;
                case R.id.et_content_select:
                    showSelectDialog(currentPosition, mRoutingStoreNewsByIdParam.xuan_ze_qi);
                    break;

                // Clears both the server path and the local path, then saves the activity's data
                // before redrawing, so the removal persists and the row falls back to the camera
                // icon.
                case R.id.iv_delete:
                    mData.path = "";
                    mData.imgUrlpath = "";
                    mlistNews.set(currentPosition, mData);
                    mRoutingStoreExamineActivity.saveSubData();
                    refreshView(currentPosition);
                    break;

            }
        }
    }

    //选择性条目
    private void showSelectDialog(final int current, final ArrayList<RoutingStoreNewsByIdParam.SelectStr> selectStrs) {
        // Builds a dialog listing the names in selectStrs; selectStrs must not be null, since its
        // size is read before the dialog is built. Tapping an entry stores that name as the item's
        // writeContent, redraws the row, closes the dialog and recomputes the score over all
        // items.
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_routing_store_select, null);
        ListView listView = (ListView) view.findViewById(R.id.rc_name);
        final AlertDialog dialog;

        ArrayList<String> mLotteryOption = new ArrayList<>();
        for (int i = 0; i < selectStrs.size(); i++) {
            mLotteryOption.add(selectStrs.get(i).name);
        }

        dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.show();

        dialog.setCancelable(true);
        ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, mLotteryOption);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyAppLoggerUtils.syso("点击的位置内容是》》" + selectStrs.get(i).name.lastIndexOf("分"));
                mlistNews.get(current).writeContent = selectStrs.get(i).name;
                notifyItemChanged(current);

                dialog.dismiss();
                //计算多选的相加扣分
                int count1 = 0;
                for (int k = 0; k < mlistNews.size(); k++) {
                    // Skipping empty answers keeps substring(length - 1) from getting -1. Null
                    // answers pass this test and are dropped by the null check below.
                    if (!"".equals(mlistNews.get(k).writeContent)) {
                        MyAppLoggerUtils.syso("所有选择》》" + mlistNews.get(k).writeContent + "\n");
                        String content = mlistNews.get(k).writeContent;
                        // Only choices ending in "分" and containing "-" count. For "扣分-5分", the
                        // text after "-" without the last character is "5", which adds 5. A suffix
                        // that does not parse as a number throws NumberFormatException inside the
                        // click handler.
                        if (content != null && "分".equals(content.substring(content.length() - 1)) && content.contains("-")) {
                            count1 += Integer.parseInt(getInsideString(content, "-", "分"));
                        }
                    }
                }

                //设置界面上的综合分数
                mRoutingStoreExamineActivity.refreshScore(2, (100 - count1));
                mRoutingStoreExamineActivity.saveSubData();
            }
        });
    }


    //上传图片
    private void submitPic(final int position) {
        // Uploads the photo of the item at position through SubmitPicUtils, passing the activity's
        // mRoutingStoreNewById and the 安全检查 tag. The callback then updates this adapter's list.
        SubmitPicUtils mSubmitResultUtils = new SubmitPicUtils(mMyHttpForStr, token,
                mActivity, mRoutingStoreExamineActivity.mRoutingStoreNewById, position, "安全检查", new SubmitPicUtils.PicCallBack() {
            @Override
            public void onSuccess(String path, String message) {
                // On success, stores the server path so the row shows 已上传, then saves; an
                // exception here becomes a toast instead of propagating.
                try {
                    mlistNews.get(position).path = path;
                    mlistNews.set(position, mlistNews.get(position));
                    refreshView(position);
                    mRoutingStoreExamineActivity.saveSubData();
                } catch (Exception e) {
                    mRoutingStoreExamineActivity.showToast("提交完成时报错了");
                }
            }

            @Override
            public void onError() {
                //提交失败，当网络可用时，说明图片上传失败了。要重新上传
                if (NetUtils.CheckNetwork(mActivity)) {
                     // The photo is cleared from this list and from the activity's can_shu list at
                     // the same index, so that a retake starts empty. With no network, nothing is
                     // cleared and the local path is kept.
                     mlistNews.get(position).path = "";
                     mRoutingStoreExamineActivity.mRoutingStoreNewById.can_shu.get(position).imgUrlpath="";
                     mlistNews.get(position).imgUrlpath = "";

                    mlistNews.set(position, mlistNews.get(position));

                    mRoutingStoreExamineActivity.showToast("上传失败，请重新上传或关闭网络离线上传");
                    refreshView(position);
                }

            }
        });
    }

    //获取字符串内部的字符 content字符串本身 stareStr,endStr;开始字符和结束字符
    public String getInsideString(String content, String stareStr, String endStr) {
        // Returns the text after the first stareStr, up to the end of content minus its last
        // character. endStr is only checked for presence, so it is taken to be the final
        // character. For example, "-5分" with "-" and "分" gives "5". Returns "" when either marker
        // is absent.
        String match;
        if (content.indexOf(stareStr) < 0) return "";
        if (content.indexOf(endStr) < 0) return "";
        match = content.substring(content.indexOf(stareStr) + stareStr.length(), content.length() - 1);
        return match;
    }

}
