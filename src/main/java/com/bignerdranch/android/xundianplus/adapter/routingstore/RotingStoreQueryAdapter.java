/*
 * Lists store-inspection query records, one per row: date, time, submitter, store brand and
 * number, name, type, parameter name, and either a text value or an image. Only one row at a time
 * is highlighted. A click on a row's image or its examine button selects that row and redraws both
 * the old and the new row. The image click opens a gallery that gets the whole list. The examine
 * click posts a permission check, and when the reply is "有" it opens the review screen for a
 * result. Examine clicks need the four-argument setData to have run first, because that call
 * creates the loading dialog and stores the App whose token is sent.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryListData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingExamineActivity;
import com.bignerdranch.android.xundianplus.ui.viewpager.GalleryRoutingVPActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * 巡店查询界面
 */
public class RotingStoreQueryAdapter extends RecyclerView.Adapter<RotingStoreQueryAdapter.QueryHolder> {


    public boolean is;
    /**
     * Both setData overloads and setUpdateShow replace this reference. deleteItem expects the
     * caller to have already removed the entry from this same list.
     */
    public ArrayList<RoutingStoreQueryListData> mListData = new ArrayList<>();
    public Activity mActivity;
    /**
     * When it equals "参数显示", every row shows its text value. Any other value lets a row that has a
     * path show its image instead.
     */
    private String flag = "参数显示";
    /**
     * -1 means no row is selected. onClick sets it, and only resetSelectPosition clears it.
     */
    private int selectPosition = -1;
    /**
     * Affects only the row at selectPosition. "选" paints it in the theme colour, and any other
     * value paints it white.
     */
    private String selectState = "选";

    public MyRequest mMyHttpForStr;
    public App ma;
    public Dialog loadingDialog;
    public RotingStoreQueryAdapter(Activity activity) {
        mActivity = activity;
    }




    @Override
    public QueryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        return new QueryHolder(layoutInflater.inflate(R.layout.recyclerview_routing_store_query, parent, false));
    }

    @Override
    public void onBindViewHolder(QueryHolder holder, int position) {
        holder.setPosition(position);
    }




    public void setData(ArrayList<RoutingStoreQueryListData> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    public void setParamShow(String s) {
        flag = s;
        notifyDataSetChanged();
    }

    /**
     * 构建权限查询的请求参数
     */
    public MultipartBody getPowerExamine(String name) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("name", name);
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    /**
     * Apart from the list and the display mode, this stores the App used for the token and creates
     * a new loading dialog on each call. The examine click depends on both.
     */
    public void setData(ArrayList<RoutingStoreQueryListData> list, String s, MyRequest myHttpForStr, App contextApp) {
        flag = s;
        mMyHttpForStr = myHttpForStr;
        ma = contextApp;
        mListData = list;
        loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity,
                "加载中...");
        notifyDataSetChanged();
    }

    /**
     * The position argument is not read. The list is replaced and every row is redrawn.
     */
    public void setUpdateShow(ArrayList<RoutingStoreQueryListData> list, int position) {



        mListData = list;
        notifyDataSetChanged();
    }

    /**
     * Only sends notifications. getItemCount is read straight afterwards, so the entry must
     * already be gone from mListData.
     */
    public void deleteItem(int position) {
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their stored currentPosition matches their new
        // index. For example, removing index 2 from 5 rows leaves 4, so rows 2 and 3 (a count of
        // 2) are rebound.
        notifyItemRangeChanged(position, getItemCount() - position);




    }


    @Override
    public int getItemCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    /**
     * No redraw is triggered, so the highlight stays on screen until the rows are bound again.
     */
    public void resetSelectPosition() {
        selectPosition = -1;
    }


    public class QueryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public final TextView tv_calendar;
        public final TextView tv_time;
        public final TextView tv_submit_people;
        public final TextView tv_store_bran_num;
        public final TextView tv_store_name;
        public final TextView tv_store_type;
        public final TextView tv_store_goods_name;
        public final TextView tv_store_goods_content;
        public final ImageView iv_visit;
        public final TextView tv_examine;
        public final LinearLayout ll_left;
        public final LinearLayout ll_middle;
        public final LinearLayout ll_right;
        public final ImageView iv_error;
        public final ImageView iv_has_updated;
        public final EditText et_request_f;
        public final LinearLayout ll_state;

        /**
         * The index from this holder's last bind, which both click branches use. It stays -1 until
         * the first bind.
         */
        public int currentPosition = -1;
        public Tiao_Zhuan_CallBack tiao_Zhuan_CallBack;

        public QueryHolder(View itemView) {
            super(itemView);


            tv_calendar = itemView.findViewById(R.id.tv_calendar);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_submit_people = itemView.findViewById(R.id.tv_submit_people);
            tv_store_bran_num = itemView.findViewById(R.id.tv_store_bran_num);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_store_type = itemView.findViewById(R.id.tv_store_type);
            tv_store_goods_name = itemView.findViewById(R.id.tv_store_goods_name);
            tv_store_goods_content = itemView.findViewById(R.id.tv_store_goods_content);
            iv_visit = itemView.findViewById(R.id.iv_visit);
            tv_examine = itemView.findViewById(R.id.tv_examine);
            ll_left = itemView.findViewById(R.id.ll_left);
            ll_middle = itemView.findViewById(R.id.ll_middle);
            ll_right = itemView.findViewById(R.id.ll_right);
            iv_error = itemView.findViewById(R.id.iv_error);
            iv_has_updated = itemView.findViewById(R.id.iv_has_updated);
            et_request_f = itemView.findViewById(R.id.et_request_f);
            ll_state = itemView.findViewById(R.id.ll_state);
            // Only the image and the examine button respond to clicks, and each click also moves
            // the selection.
            iv_visit.setOnClickListener(this);
            tv_examine.setOnClickListener(this);
        }

        public void setPosition(int position) {
            currentPosition = position;

            // Every row is repainted on each bind, so a recycled holder never keeps the colour of
            // the row it showed before.
            if (selectPosition == position) {
                /**
                 * 选中
                 */
                if ("选".equals(selectState)) {

                    ll_left.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
                    ll_middle.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
                    ll_right.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
                } else {

                    ll_left.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    ll_middle.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    ll_right.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

                }
            } else {
                /**
                 * 不选
                 */

                ll_left.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                ll_middle.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                ll_right.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }
            // Any failure (a missing field, a short time string) is logged and stops the bind at
            // that step. Views not yet set keep what they showed for the holder's previous row.
            try {
                RoutingStoreQueryListData data = mListData.get(position);
                // The creation time is split on a space. The first part is shown as the date, and
                // the first five characters of the second part as the time, so "HH:mm:ss" appears
                // as "HH:mm".
                String[] s = data.getCreated_at().split(" ");
                tv_calendar.setText(s[0]);
                tv_time.setText(s[1].substring(0, 5));
                tv_submit_people.setText(data.getCreated_user_name());
                tv_store_bran_num.setText(data.getMendian_men_dian_ping_pai() + " " + data.getMendian_men_dian_hao());
                tv_store_name.setText(data.getMendian_name());
                tv_store_type.setText(data.getMen_dian_lei_xing());
                tv_store_goods_name.setText(data.getCanshu_name());
                /**
                 * 非参数显示且有图片时显示图片，否则显示文本
                 */
                if ("参数显示".equals(flag) || TextUtils.isEmpty(data.getPath())) {

                    tv_store_goods_content.setVisibility(View.VISIBLE);
                    iv_visit.setVisibility(View.GONE);
                    tv_store_goods_content.setText(data.getValue());
                } else {

                    iv_visit.setVisibility(View.VISIBLE);
                    tv_store_goods_content.setVisibility(View.GONE);
                    // The image URL is Config.URL with the record's relative path appended.
                    Glide.with(mActivity)
                            .load(Config.URL + data.getPath())
                            .into(iv_visit);




                }

                MyAppLoggerUtils.syso("适配器中是否和合格值是》》》》"+data.getTu_xiugai_hon());
                // Comparing from the literal tolerates null: any other value, null included, hides
                // the icon. The same holds for the "修改" check below.
                if ("审查".equals(data.getShen_cha())) {
                    iv_error.setVisibility(View.VISIBLE);
                } else {
                    iv_error.setVisibility(View.GONE);
                }
                if ("修改".equals(data.getXiu_gai())) {
                    iv_has_updated.setVisibility(View.VISIBLE);
                } else {
                    iv_has_updated.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                MyAppLoggerUtils.syso("RotingStoreQueryAdapter中参数设置异常》》》" + e);
            }
        }


        @Override
        public void onClick(View v) {

            // The previously selected row is redrawn so it loses its highlight, and then the
            // clicked row is marked and redrawn.
            if (selectPosition >= 0) {
                selectState = "不选";
                notifyItemChanged(selectPosition);
            }
            selectState = "选";
            selectPosition = currentPosition;
            notifyItemChanged(selectPosition);
            switch (v.getId()) {
                case R.id.iv_visit:

                    try {
                        // The gallery opens only for a bound row that has an image path. The full
                        // list is passed as an extra, the position as a string, and any failure is
                        // ignored.
                        if (currentPosition > -1 && !TextUtils.isEmpty(mListData.get(currentPosition).getPath())) {

                            mActivity.startActivity(new Intent(mActivity, GalleryRoutingVPActivity.class)
                                    .putExtra("SENDDATA", mListData)
                                    .putExtra("send_position", currentPosition + ""));
                        }
                    } catch (Exception e) {

                    }

                    break;


                case R.id.tv_examine:


                    // The dialog comes from the four-argument setData and is dismissed on both
                    // failure and response.
                    loadingDialog.show();
                    Callback call = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read once as text. Only the exact reply "有" opens the
                            // review screen, and any other reply shows the no-permission toast.
                            String responseString = response.body().string();

                            loadingDialog.dismiss();
                            if ("有".equals(responseString)) {
                                Intent intent = new Intent(mActivity, RoutingExamineActivity.class)
                                        .putExtra(RoutingExamineActivity.EXAMINEDATA,
                                                mListData.get(currentPosition))
                                        .putExtra(RoutingExamineActivity.CURRENTPOSITION,
                                                currentPosition + "");
                                // Request code 228 marks the result when it comes back to the
                                // activity. The record and its position, as a string, go along as
                                // extras.
                                mActivity.startActivityForResult(intent, 228);
                            } else {
                                PublicMethodUtils.showToast(mActivity, "无权限");
                            }
                        }
                    };
                    // A new request object is made for each click. The token comes from the App
                    // stored by setData.
                    MyRequest myRequest = new MyRequest();
                    myRequest.postData("UserDataQuanXian", call, ma.getToken(), getPowerExamine("巡店查询-巡店查询审核"));


                    break;
            }


        }


    }

    /**
     * 接口回调
     */

    public interface Tiao_Zhuan_CallBack {
        void fail(EditText edt_input, Activity activity, Intent intent, int code);
    }
}
