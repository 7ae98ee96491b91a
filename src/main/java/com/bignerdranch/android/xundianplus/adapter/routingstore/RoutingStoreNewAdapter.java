/*
 * Renders a list of store-inspection items in a RecyclerView and writes user input back into the
 * item objects. Each row's tian_xie_fang_shi picks one visible input (text, number, date or
 * picker), and the row also shows a required marker, an optional camera button and the upload
 * state. Every edit stores its value in the shared mlistNews entry at the holder's current
 * position and calls the host activity's saveSubData. For photos, the host calls refreshItem with
 * a local image path, which redraws the row and uploads the image through SubmitPicUtils. On
 * success the server path is stored; on failure with a network, both paths are cleared.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreStartNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.NetUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.StringUtil;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RoutingStoreNewAdapter extends RecyclerView.Adapter<RoutingStoreNewAdapter.RoutingStoreHolder> {


    /**
     * Host activity used for inflating views, toasts, Glide, the camera launcher and the cached
     * user name.
     */
    private Activity mActivity;

    private MyRequest mMyHttpForStr;
    private String token;
    private String uId;
    private String picture_head;
    /**
     * The same object as mActivity, cast so the adapter can reach the activity's
     * mRoutingStoreNewById, mHeaderAndFooterWrapper and saveSubData.
     */
    private RoutingStoreStartNewActivity mRoutingStoreStartActivity;

    /**
     * Entries are changed in place by the holders, the picker dialog and the upload callbacks, so
     * the activity's saveSubData sees the edits.
     */
    private ArrayList<RoutingStoreNewsByIdParam> mlistNews = new ArrayList<>();

    public RoutingStoreNewAdapter(Activity activity,MyRequest mMyHttpForStr,String token,String uId,String picture_head) {
        mActivity = activity;
        this.mMyHttpForStr = mMyHttpForStr;
        // Throws ClassCastException unless the activity is a RoutingStoreStartNewActivity, so the
        // adapter only works inside that screen.
        mRoutingStoreStartActivity = (RoutingStoreStartNewActivity) mActivity;
        this.token = token;
        this.uId = uId;
        this.picture_head = picture_head;
    }

    @Override
    public RoutingStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoutingStoreHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_routing_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RoutingStoreHolder holder, int position) {
        // Binding only records the position in the holder; setPosition does all the view work and
        // also sets the index the listeners write to.
        holder.setPosition(position);
    }

    public void setData(ArrayList<RoutingStoreNewsByIdParam> listNews) {
        // Keeps the caller's list reference rather than a copy, so later edits reach the caller's
        // objects.
        this.mlistNews = listNews;
        notifyDataSetChanged();
    }

    /**
     * Called with a newly taken photo's path. Any failure, such as an index outside the list, is
     * caught and shown as a toast instead of crashing.
     */
    public synchronized void refreshItem(String imgUrlpath,int position){
        try{
            mlistNews.get(position).imgUrlpath = imgUrlpath;
            refreshView(position);
            // The row is redrawn with the local image first, so the thumbnail appears before the
            // network upload finishes.
            submitPic(position);
        }catch(Exception e){
            PublicMethodUtils.showToast(mActivity,"拍照后，刷新数据异常"+e);
        }
    }

    private void submitPic(int position){
        //提交该图片
        new SubmitPicUtils(mMyHttpForStr, token, mActivity, mRoutingStoreStartActivity.mRoutingStoreNewById, position, new SubmitPicUtils.PicCallBack() {
            @Override
            public void onSuccess(String path,String imgUrlpath) {
                try{
                    mlistNews.get(position).path = path;
                    mlistNews.set(position,mlistNews.get(position));
                    refreshView(position);
                    // Persists the form once the server path is stored on the item.
                    mRoutingStoreStartActivity.saveSubData();
                }catch(Exception e){
                    mRoutingStoreStartActivity.showToast("提交完成时报错了"+e);
                }
            }

            @Override
            public void onError() {
                // The image is cleared only when a network is available; offline, the local
                // imgUrlpath stays on the item, matching the toast's offline-upload hint.
                if(NetUtils.CheckNetwork(mActivity)){
                    mlistNews.get(position).path = "";
                    // Also clears the matching entry in the activity's own parameter list, so both
                    // lists agree at the same index.
                    mRoutingStoreStartActivity.mRoutingStoreNewById.can_shu.get(position).imgUrlpath = "";
                    mlistNews.get(position).imgUrlpath = "";
                    mlistNews.set(position,mlistNews.get(position));
                    mRoutingStoreStartActivity.showToast("上传失败，请重新上传或关闭网络离线上传");
                    refreshView(position);
                }
            }
        });
    }

    /**
     * Both this adapter and the activity's header/footer wrapper are notified with the same index.
     */
    public void refreshView(int position){
        notifyItemChanged(position);
        mRoutingStoreStartActivity.mHeaderAndFooterWrapper.notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind reads from it.
        if (mlistNews != null) {
            return mlistNews.size();
        } else {
            return 0;
        }
    }

    /**
     * A recycled holder gets a new currentPosition on every bind, and the text watchers and click
     * handlers read that index when they fire.
     */
    class RoutingStoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;
        private final TextView tv_should_write;
        private final EditText et_content_words;
        private final EditText et_content_select;
        private final EditText et_content_num;
        private final EditText et_content_date;
        private final ImageView iv_add_camera;
        private final TextView txt_upload_state;
        private final ImageView iv_delete;
        private EditText et_request_f;
        private final LinearLayout ll_camera;

        /**
         * The entry captured at bind time; the delete branch of onClick works on this object.
         */
        private RoutingStoreNewsByIdParam mData;
        private int currentPosition;

        public RoutingStoreHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_should_write = (TextView) itemView.findViewById(R.id.tv_should_write);
            et_content_words = (EditText) itemView.findViewById(R.id.et_content_words);
            et_content_select = (EditText) itemView.findViewById(R.id.et_content_select);
            et_content_num = (EditText) itemView.findViewById(R.id.et_content_num);
            et_content_date = (EditText) itemView.findViewById(R.id.et_content_date);
            iv_add_camera = (ImageView) itemView.findViewById(R.id.iv_add_camera);
            txt_upload_state = (TextView) itemView.findViewById(R.id.txt_upload_state);
            et_request_f = (EditText) itemView.findViewById(R.id.et_request_f);
            ll_camera = (LinearLayout) itemView.findViewById(R.id.ll_camera);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

            iv_add_camera.setOnClickListener(this);
            et_content_select.setOnClickListener(this);
            et_content_date.setOnClickListener(this);
            iv_delete.setOnClickListener(this);

            // Because currentPosition is set before setPosition calls setText, this watcher also
            // fires during binding and writes the item's own value back into the right entry,
            // followed by a save.
            et_content_words.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the whole field text rather than the changed span, so writeContent
                    // always holds the complete value.
                    mlistNews.get(currentPosition).writeContent = et_content_words.getText().toString();
                    mRoutingStoreStartActivity.saveSubData();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_content_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Numbers are stored in the same writeContent field as text, as a string.
                    mlistNews.get(currentPosition).writeContent =  et_content_num.getText().toString();
                    mRoutingStoreStartActivity.saveSubData();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        public void setPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            // A null entry returns early and leaves whatever the recycled views last showed.
            mData = mlistNews.get(currentPosition);

            if(mData == null){
                return;
            }
            // Row labels are 1-based: position 0 with name "A" shows "1 : A".
            tv_name.setText((currentPosition+1)+" : "+mData.name);
            // Exactly one of the four input fields is made visible. A value matching no case
            // leaves the visibilities from the previous binding.
            switch(mData.tian_xie_fang_shi){
                case "文本":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.VISIBLE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(mData.writeContent)){
                        et_content_words.setText(mData.writeContent);
                    }else{
                        // Clearing the text matters because a recycled view may still hold another
                        // item's value. The mode label becomes the hint.
                        et_content_words.setText("");
                        et_content_words.setHint(mData.tian_xie_fang_shi);
                    }

                    break;
                case "数字":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.VISIBLE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(mData.writeContent)){
                        et_content_num.setText(mData.writeContent);
                    }else{
                        et_content_num.setText("");
                        et_content_num.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
                case "日期":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mData.writeContent)){
                        et_content_date.setText(mData.writeContent);
                    }else{
                        et_content_date.setText("");
                        et_content_date.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
                case "选择器":
                    et_content_select.setVisibility(View.VISIBLE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(mData.writeContent)){
                        et_content_select.setText(mData.writeContent);
                    }else{
                        et_content_select.setText("");
                        et_content_select.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
            }

            MyAppLoggerUtils.syso("添加的标记参数是》》》"+mData.is_bi_tian);
            Log.i("巡店",mData.is_bi_tian+"|"+mData.name);
            //是否显示星号
            if("1".equals(mData.is_bi_tian) || "2".equals(mData.is_bi_tian)){
                tv_should_write.setVisibility(View.VISIBLE);
            }else{
                tv_should_write.setVisibility(View.GONE);
            }

            //是否显示摄像头
            if("否".equals(mData.is_pai_zhao)){
                ll_camera.setVisibility(View.GONE);
            }else{
                ll_camera.setVisibility(View.VISIBLE);
            }

            //显示上传状态
            if(StringUtil.isEmpty(mData.path + "")){
                txt_upload_state.setText("");
            }else{
                txt_upload_state.setText("已上传");
            }
            //显示拍照状态
            try{
                // With a local image, the delete button shows and the thumbnail replaces the
                // camera icon; otherwise the placeholder icon is loaded and delete is hidden.
                if (!TextUtils.isEmpty(mData.imgUrlpath)) {//有图片显示删除按钮
                    iv_delete.setVisibility(View.VISIBLE);
                    DataUtils.setIVimgpath(iv_add_camera, mActivity,mData.imgUrlpath);
                }else{
                    Glide.with(mActivity).load(R.mipmap.ic_camera_new).fitCenter().into(iv_add_camera);
                    iv_delete.setVisibility(View.GONE);
                }
            }catch(Exception e){
                PublicMethodUtils.showToast(mActivity,"显示图片异常"+e);
                MyAppLoggerUtils.syso("显示图片异常"+e);
            }
        }

        @Override
        public void onClick(View view) {
            // The entry is fetched again at click time. This local mData hides the holder's field,
            // which only the delete branch uses through this.mData.
            RoutingStoreNewsByIdParam mData = mlistNews.get(currentPosition);
            if(mData == null){
                return;
            }
            switch (view.getId()) {
                case R.id.iv_add_camera:
                    // Moves focus onto et_request_f, away from whichever input field held it.
                    et_request_f.requestFocus();
                    // The camera opens only when a user name is cached; otherwise the user is told
                    // to update their profile first.
                    if (TextUtils.isEmpty(CacheUtils.readUserName(mActivity))) {
                        PublicMethodUtils.showToast(mActivity, "请返回首页，点击：我的信息。更新用户信息");
                    } else {
                        ((BaseActivity) mActivity).startCamera_gx(currentPosition,"");//开启相机
                        LogUtils.printD("巡店启动拍照");
                    }
                    break;
                case R.id.et_content_select:
                    showSelectDialog(currentPosition, mData.xuan_ze_qi);
                    break;
                case R.id.et_content_date:
                    // The time picker is bound to et_content_date; after confirming, the listener
                    // below reformats and stores the chosen value.
                    SingleSelectTime mSingleSelectTime = new SingleSelectTime(mActivity, et_content_date, 2);
                    mSingleSelectTime.showCalendarDialog();
                    mSingleSelectTime.setmOnclickSureListener(new SingleSelectTime.OnclickSureListener() {
                        @Override
                        public void onClick(String year) {
                            // Splits a "year-month-day" string on '-'. The year is kept as text,
                            // while parseInt drops leading zeros from month and day, so a month
                            // part "05" becomes "5".
                            String duan = year.split("-")[0] + "年" + Integer.parseInt(year.split("-")[1]) + "月" + Integer.parseInt(year.split("-")[2]) + "日";
                            et_content_date.setText(duan);
                            mlistNews.get(currentPosition).writeContent = et_content_date.getText().toString();
                            mRoutingStoreStartActivity.saveSubData();
                        }
                    });
                    break;
                case R.id.iv_delete:
                    // Clears both the server path and the local image on the bound item, then
                    // saves and redraws so the camera placeholder returns.
                    this.mData.path = "";
                    this.mData.imgUrlpath = "";
                    mlistNews.set(currentPosition, this.mData);
                    mRoutingStoreStartActivity.saveSubData();
                    refreshView(currentPosition);
                    break;
            }
        }
    }


    /**
     * 选择器弹框
     */
    private void showSelectDialog(int position, ArrayList<RoutingStoreNewsByIdParam.SelectStr> selectlist) {
        View mview = LayoutInflater.from(mActivity).inflate(R.layout.dialog_routing_store_select, null);
        ListView rc_name = (ListView) mview.findViewById(R.id.rc_name);
        final ArrayList<String> list = new ArrayList<>();
        // The option names are copied into a plain string list for the ArrayAdapter, in the same
        // order, so a clicked index maps back into selectlist.
        for (int i = 0; i < selectlist.size(); i++) {
            list.add(selectlist.get(i).name);
        }
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(mview).create();
        dialog.show();
        dialog.setCancelable(true);
        rc_name.setAdapter(new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, list));
        rc_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                MyAppLoggerUtils.syso("点击的位置内容是》》"+selectlist.get(position1).name);
                //把内容保存
                mlistNews.get(position).writeContent = selectlist.get(position1).name;
                refreshView(position);

                // The dialog closes before the form is saved.
                dialog.dismiss();
                //数据保存
                mRoutingStoreStartActivity.saveSubData();
            }
        });
    }


}
