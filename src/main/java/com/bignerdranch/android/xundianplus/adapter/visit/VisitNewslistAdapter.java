/*
 * Binds visit records to a RecyclerView: each row shows visit times, submitter, a store label,
 * visit content and its feedback, the first photo as a thumbnail, and counts of photos by review
 * result. Tapping the thumbnail opens a gallery screen. The image-review and content-review
 * buttons first post a permission check to "UserDataQuanXian" and continue only when the reply
 * body is exactly "有". Content review then opens a feedback dialog; a non-empty submission is
 * posted on a worker thread, and a "审核成功" reply updates the row and redraws the list with that row
 * selected. The adapter-wide fields selectPosition and currentId are shared by every holder and
 * together decide which row, and which block of it, is highlighted.
 */
package com.bignerdranch.android.xundianplus.adapter.visit;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.visit.VisitListPhoto;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryListNews;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitExamineActivity;
import com.bignerdranch.android.xundianplus.ui.viewpager.GalleryVisitVPActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.WindowUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VisitNewslistAdapter extends RecyclerView.Adapter<VisitNewslistAdapter.VisitNewsHolder> {
    /**
     * Rows to display. The constructor, setData and refreshData replace this reference without
     * copying it, and a successful review changes its items in place; getItemCount treats null as
     * an empty list.
     */
    private ArrayList<VisitQueryListNews> listNews = new ArrayList<>();
    private Activity mActivity;
    /**
     * Adapter position of the highlighted row; -1 matches no real position, so no row is
     * highlighted.
     */
    private int selectPosition = -1;
    private String mToken;
    /**
     * Input field owned by the host screen; it is made non-editable each time the content-feedback
     * dialog is opened.
     */
    private EditText ti_jiao_ren_value;
    private OnCallContentClickListener mOnCallContentClickListener;
    /**
     * Holds either R.id.ll_content or R.id.ll_callback_content and decides which block of the
     * selected row gets the zhutiDan color. While it is still 0 (for example, when refreshData
     * selects a row before any click), it fails the ll_content test, so the feedback block is the
     * one highlighted.
     */
    private int currentId;

    public VisitNewslistAdapter(Activity activity, ArrayList<VisitQueryListNews> listNews, String token, EditText ti_jiao_ren_value) {
        mActivity = activity;
        this.listNews = listNews;
        mToken = token;
        this.ti_jiao_ren_value = ti_jiao_ren_value;
    }

    @Override
    public VisitNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets layout params from the parent without being added
        // to it; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_visit_query_item, parent, false);

        return new VisitNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(VisitNewsHolder holder, int position) {
        // All binding work happens in the holder, which also records the position for its click
        // handlers.
        holder.setPosition(position);
    }

    /**
     * Used for a fresh result set, so any earlier highlight is dropped.
     */
    public void setData(ArrayList<VisitQueryListNews> listNews) {
        this.listNews = listNews;
        selectPosition = -1;//新数据，清除选中
        notifyDataSetChanged();
    }

    //刷新数据,展示刷新的内容
    public void refreshData(ArrayList<VisitQueryListNews> listNews, int selectPosition) {
        this.listNews = listNews;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listNews != null) {
            return listNews.size();
        } else {
            return 0;
        }
    }

    /**
     * One holder per visible row. Each holder creates its own loading dialog when it is
     * constructed, and that dialog is shown while its permission request is pending.
     */
    class VisitNewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout ll_content;
        private final TextView tv_date_end;
        private final ImageView iv_visit;
        private final TextView tv_photo_num;
        private final TextView tv_examine;
        private TextView tv_date_start;
        private TextView tv_submit_people;
        private TextView tv_username;
        private final TextView tv_content_examine;
        private final ImageView iv_yellow_surprise;
        private final LinearLayout ll_callback_conten;
        private final TextView tv_callback_content;
        private final TextView tv_photo_error_num;
        private final TextView tv_photo_callback_num;
        private final TextView tv_photo_good_num;
        private TextView tv_content_name;
        /**
         * Position from the last bind; onClick and the content-review callbacks use it to index
         * listNews.
         */
        private int currentPosition;
        /**
         * Shown before each permission request and dismissed in both the failure and response
         * callbacks, so every request path closes it.
         */
        Dialog mDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        private boolean isOrExamine = false;

        public VisitNewsHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_date_start = itemView.findViewById(R.id.tv_date_start);
            tv_date_end = itemView.findViewById(R.id.tv_date_end);
            tv_submit_people = itemView.findViewById(R.id.tv_submit_people);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_content_name = itemView.findViewById(R.id.tv_content_name);
            iv_visit = itemView.findViewById(R.id.iv_visit);
            tv_photo_num = itemView.findViewById(R.id.tv_photo_num);
            tv_examine = itemView.findViewById(R.id.tv_examine);
            tv_content_examine = itemView.findViewById(R.id.tv_content_examine);
            iv_yellow_surprise = itemView.findViewById(R.id.iv_yellow_surprise);
            ll_callback_conten = itemView.findViewById(R.id.ll_callback_content);
            tv_callback_content = itemView.findViewById(R.id.tv_callback_content);
            tv_photo_error_num = itemView.findViewById(R.id.tv_photo_error_num);
            tv_photo_callback_num = itemView.findViewById(R.id.tv_photo_callback_num);
            tv_photo_good_num = itemView.findViewById(R.id.tv_photo_good_num);
            // Only the thumbnail and the image-review button are routed to onClick here;
            // tv_content_examine gets a new listener on every bind in setPosition.
            iv_visit.setOnClickListener(this);
            tv_examine.setOnClickListener(this);
        }

        public void setPosition(int position) {
            currentPosition = position;
            //展示数据
            MyAppLoggerUtils.syso("设置的位置是》》》》" + currentPosition);
            // Holders are recycled, so every view below is set on both branches, or else values
            // from an earlier row would stay visible.
            VisitQueryListNews news = listNews.get(position);
            // Concatenating with "" converts the value with String.valueOf, so a null time appears
            // as the text null rather than throwing.
            tv_date_start.setText("" + news.kai_shi_time);//拜访开始时间
            tv_date_end.setText("" + news.jie_shu_time);//拜访结束时间
            tv_submit_people.setText(news.uname);//提交人
            // Joined with single spaces, so brand "A", number "12" and name "Shop" display as "A
            // 12 Shop".
            tv_username.setText(news.men_dian_pin_pai + " " + news.men_dian_hao + " " + news.men_dian_name);//门店品牌+门店号+门店名称
            tv_content_name.setText(news.bai_fang_nei_rong);//拜访内容
            tv_callback_content.setText(news.nei_rong_fan_kui);//拜访内容反馈
            //拜访图片
            if (news != null && news.BaiFangPhoneFan != null && news.BaiFangPhoneFan.size() > 0) {
                MyAppLoggerUtils.syso("在adapter中的图片请求地址是》》》" + Config.URL + "/" + news.BaiFangPhoneFan.get(0).path);
                Glide.with((Activity) mActivity).load(Config.URL + news.BaiFangPhoneFan.get(0).path).into(iv_visit);
                tv_photo_num.setText("" + news.BaiFangPhoneFan.size() + "张图片");
            } else {
                Picasso.with(mActivity).load(R.mipmap.img_defualte_new).into(iv_visit);
                tv_photo_num.setText("" + 0 + "张图片");
            }
            // Only the selected row gets a colored block. For example, with selectPosition 2 and
            // currentId R.id.ll_content, row 2 colors its content block and every other row stays
            // white; with any other currentId, row 2 colors its feedback block instead.
            if (position == selectPosition) {
                if (currentId == R.id.ll_content) {
                    ll_content.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
                    ll_callback_conten.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                } else {
                    ll_content.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    ll_callback_conten.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
                }
            } else {
                ll_callback_conten.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                ll_content.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }
            //黄色吃惊
            if ("1".equals(news.nei_xiugai_huang)) {
                iv_yellow_surprise.setVisibility(View.VISIBLE);
            } else {
                iv_yellow_surprise.setVisibility(View.GONE);
            }
            //合格不合格的个数
            int error = 0;
            int callback = 0;
            int good = 0;
            ArrayList<VisitListPhoto> listPhoto = news.BaiFangPhoneFan;
            if (listPhoto != null && listPhoto.size() > 0) {
                for (int i = 0; i < listPhoto.size(); i++) {
                    VisitListPhoto photo = listPhoto.get(i);
                    if ("合格".equals(photo.phone_is_hg)) {
                        good++;
                    } else if ("不合格".equals(photo.phone_is_hg)) {
                        error++;
                    }
                    if (!TextUtils.isEmpty(photo.phone_fan_kui)) {
                        callback++;
                    }
                }
            }
            tv_photo_error_num.setText(error + "张");
            tv_photo_callback_num.setText(callback + "张");
            tv_photo_good_num.setText(good + "张");

            //内容反馈修改和权限理控制
            tv_content_examine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is highlighted and redrawn at once, before the permission reply
                    // arrives, so the selection changes even if permission is then refused.
                    mDialog.show();
                    currentId = R.id.ll_callback_content;//内容修改
                    selectPosition = currentPosition;
                    notifyDataSetChanged();
                    //权限管理
                    Callback callback = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            mDialog.dismiss();
                            // Reads the whole reply body as text; only the exact body "有" grants
                            // access, and any other reply shows the no-permission toast.
                            String string = response.body().string();
                            if ("有".equals(string)) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyAppLoggerUtils.syso("currentPosition当前的位置是》》" + currentPosition);
                                        // Dialog and view changes run inside runOnUiThread. The
                                        // host's input field is then locked so it cannot take
                                        // focus or show a cursor.
                                        showCallBackDialog(listNews.get(position).id, position);
                                        ti_jiao_ren_value.setFocusableInTouchMode(false);//让editext不能进行编辑
                                        ti_jiao_ren_value.setFocusable(false);
                                        ti_jiao_ren_value.setCursorVisible(false);

                                        // Redraws only this row rather than the whole list.
                                        notifyItemChanged(position);
                                        MyAppLoggerUtils.syso("QunXianYanZheng请求的结果是》》》" + string);
                                    }
                                });
                            } else {
                                PublicMethodUtils.showToast(mActivity, "您没有访问权限");
                            }
                        }
                    };
                    MyRequest myRequest = new MyRequest();
                    // The permission name selects which right is checked; getPowerExamine wraps it
                    // as the form field "name".
                    myRequest.postData("UserDataQuanXian", callback, mToken, getPowerExamine("拜访查询-拜访查询内容审核"));
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_visit:
                    // Marks the content block as the one to highlight. The gallery opens only when
                    // the row has photos, but the selection changes either way. The cast requires
                    // VisitQueryListNews to be Serializable at runtime.
                    currentId = R.id.ll_content;
                    if (listNews.get(currentPosition) != null && listNews.get(currentPosition).BaiFangPhoneFan != null && listNews.get(currentPosition).BaiFangPhoneFan.size() > 0) {
                        mActivity.startActivity(new Intent(mActivity, GalleryVisitVPActivity.class).putExtra("SENDDATA", (Serializable) listNews.get(currentPosition)));
                    }
                    selectPosition = currentPosition;
                    notifyDataSetChanged();
                    break;
                case R.id.tv_examine://审核按钮
                    // The image-review path needs two things: permission "有", then at least one
                    // photo. The selection changes only when both hold.
                    currentId = R.id.ll_content;//图片修改
                    mDialog.show();
                    Callback callback = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            mDialog.dismiss();
                            String string = response.body().string();
                            if ("有".equals(string)) {
                                // A row whose photo list is null is treated like a row with no photos.
                                if (listNews.get(currentPosition).BaiFangPhoneFan != null && listNews.get(currentPosition).BaiFangPhoneFan.size() > 0) {//有图片才能审核
                                    MyAppLoggerUtils.syso("点击的位置是》》》" + currentPosition);
                                    // The position is passed as a string (row 4 becomes "4")
                                    // together with the row's photo list.
                                    Intent intent = new Intent(mActivity, VisitExamineActivity.class).putExtra(VisitExamineActivity.EXAMINE_IMG_NEWS, listNews.get(currentPosition).BaiFangPhoneFan).putExtra(VisitExamineActivity.SELECTPOSITION, currentPosition + "");
                                    // Request code 0; the result goes to the host activity's
                                    // onActivityResult, not to this adapter.
                                    mActivity.startActivityForResult(intent, 0);
                                    MyAppLoggerUtils.syso("QunXianYanZheng请求的结果是》》》" + string);
                                    //选中状态的更新
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The selection change runs on the UI thread because
                                            // notifyDataSetChanged must not run from the network
                                            // callback thread.
                                            selectPosition = currentPosition;//选中的样式改变
                                            notifyDataSetChanged();

                                        }
                                    });

                                } else {
                                    PublicMethodUtils.showToast(mActivity, "无图片，无法反馈");
                                }
                            } else {
                                PublicMethodUtils.showToast(mActivity, "无权限");
                            }
                        }
                    };
                    MyRequest myRequest = new MyRequest();
                    myRequest.postData("UserDataQuanXian", callback, mToken, getPowerExamine("拜访查询-拜访查询图片审核"));
                    break;
                // Same flow as the listener set in setPosition, but it indexes by currentPosition,
                // the holder's latest bind.
                case R.id.tv_content_examine:
                    mDialog.show();
                    currentId = R.id.ll_callback_content;//内容修改
                    selectPosition = currentPosition;
                    notifyDataSetChanged();
                    //权限管理
                    Callback callback2 = new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            mDialog.dismiss();
                            String string = response.body().string();
                            if ("有".equals(string)) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyAppLoggerUtils.syso("currentPosition当前的位置是》》" + currentPosition);
                                        showCallBackDialog(listNews.get(currentPosition).id, currentPosition);
                                        ti_jiao_ren_value.setFocusableInTouchMode(false);//让editext不能进行编辑
                                        ti_jiao_ren_value.setFocusable(false);
                                        ti_jiao_ren_value.setCursorVisible(false);
                                        notifyItemChanged(currentPosition);
                                        MyAppLoggerUtils.syso("QunXianYanZheng请求的结果是》》》" + string);
                                    }
                                });
                            } else {
                                PublicMethodUtils.showToast(mActivity, "您没有访问权限");
                            }
                        }
                    };
                    MyRequest myRequest2 = new MyRequest();
                    myRequest2.postData("UserDataQuanXian", callback2, mToken, getPowerExamine("拜访查询-拜访查询内容审核"));
                    break;
            }
        }
    }

    //拜访内容审核的反馈
    public void BaiFangTupianShenHe(final int position, String id, String Fankui) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("isT", "1");
        builder.addFormDataPart("isHeGE", "");
        builder.addFormDataPart("FanKui", Fankui);//反馈内容
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("isShanChu", "");

        builder.addFormDataPart("ZhaoZhuoMS", "内容审核");
        // The token is sent as the raw Authorization header value, with no scheme prefix added
        // here.
        Request request = new Request.Builder()
                .addHeader("Authorization", mToken)
                .url(Config.URL + "app/BaiFangShuJuChaXunTuPian")
                .post(builder.build())
                .build();
        // execute() blocks until the reply arrives, so it runs on a new thread; list changes are
        // redrawn through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    String string = response.body().string();
                    if ("审核成功".equals(string)) {
                        PublicMethodUtils.showToast(mActivity, string);
                        //更新list列表数据==改变黄色点,并且更新adapter
                        listNews.get(position).nei_xiugai_huang = "1";//审核成功，黄色点亮
                        listNews.get(position).nei_rong_fan_kui = Fankui;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the same list back in, so only the selection and the
                                // redraw change; the edited row is highlighted.
                                refreshData(listNews, position);
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the feedback dialog for one row; id identifies the record to the server and position
     * is used for the listener and the row update. Both buttons close the dialog first and then
     * notify the listener with the position, if one is set.
     */
    public void showCallBackDialog(String id, final int position) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_examine_callback, null);
        EditText et_content = (EditText) dialogView.findViewById(R.id.et_content);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
        tv_right.setText("提 交");
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(dialogView)
                .create();
        dialog.show();
        // Set after show(); back presses and outside taps no longer close it, so only the two
        // buttons do.
        dialog.setCancelable(false);
        WindowUtils.setDialogBg(dialog);
        WindowUtils.setDshowSoft(dialog);
        WindowUtils.setDialogWH(mActivity, dialog);

        tv_left.setOnClickListener(v -> {
            dialog.dismiss();//不提交
            if (mOnCallContentClickListener != null) {
                mOnCallContentClickListener.onClick(position);
            }
        });
        tv_right.setOnClickListener(v -> {
            dialog.dismiss();//提交
            if (mOnCallContentClickListener != null) {
                mOnCallContentClickListener.onClick(position);
            }
            // Submission happens only for non-empty text. With empty text only a toast appears,
            // and the dialog is already closed.
            String content = et_content.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                BaiFangTupianShenHe(position, id, content);
                // The flag is set locally right after the request starts, without waiting for the
                // reply; a success reply sets it again and redraws.
                listNews.get(position).nei_xiugai_huang = "1";
            } else {
                PublicMethodUtils.showToast(mActivity, "请输入反馈内容");
            }
        });
        // A tap on the input also notifies the host, using the same position as the buttons.
        et_content.setOnClickListener(v -> {
            if (mOnCallContentClickListener != null) {
                mOnCallContentClickListener.onClick(position);
            }
        });
    }

    /**
     * Optional; every caller checks for null, so the dialog works without a listener.
     */
    public void setmOnCallContentClickListener(OnCallContentClickListener onCallContentClickListener) {
        mOnCallContentClickListener = onCallContentClickListener;
    }

    /**
     * Receives the adapter position of the row whose feedback dialog was used.
     */
    public interface OnCallContentClickListener {
        void onClick(int position);
    }

    /**
     * Builds a form body with the single part "name". Setting the type after adding the part is
     * fine, since the builder applies it only at build().
     */
    public MultipartBody getPowerExamine(String name) {
        MultipartBody.Builder mbBuilder = new MultipartBody.Builder();
        mbBuilder.addFormDataPart("name", name);
        mbBuilder.setType(MultipartBody.FORM);
        return mbBuilder.build();
    }
}
