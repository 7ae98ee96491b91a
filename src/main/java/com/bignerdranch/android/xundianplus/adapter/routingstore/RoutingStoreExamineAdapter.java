/*
 * Shows a store inspection checklist as list rows and keeps each row's answer, photo and upload
 * state in one shared list of items. setData supplies the list, and each row is filled from it.
 * Tapping the score field opens a picker; the choice is stored on the item, the total is
 * recomputed and the host activity shows and saves it. Tapping the camera asks the host activity
 * to take a photo; refreshItem then records the photo's local path, redraws the row and uploads
 * the photo through SubmitPicUtils. The upload callbacks write the server path back, or clear the
 * paths when the upload fails while the network is up.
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
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.NetUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.StringUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RoutingStoreExamineAdapter extends RecyclerView.Adapter<RoutingStoreExamineAdapter.RoutingStoreExamineHolder> {
    private RoutingStoreExamineActivity mRoutingStoreExamineActivity;
    private Activity mActivity;
    private ArrayList<RoutingStoreNewsByIdParam> mlistNews = new ArrayList<>();
    private MyRequest mMyHttpForStr;
    private String token;
    private String uId, picture_head;

    /**
     * The activity must be a RoutingStoreExamineActivity, or the cast below throws; its
     * refreshScore, saveSubData and mRoutingStoreNewById are used later.
     */
    public RoutingStoreExamineAdapter(Activity activity, MyRequest http, String token, String uId, String pic) {
        mActivity = activity;
        mMyHttpForStr = http;
        mRoutingStoreExamineActivity = (RoutingStoreExamineActivity) mActivity;
        this.token = token;
        this.uId = uId;
        this.picture_head = pic;
    }


    @Override
    public RoutingStoreExamineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_routing_store_examine_item, parent, false);
        RoutingStoreExamineHolder holder = new RoutingStoreExamineHolder(mView);
        return holder;
    }

    /**
     * Binding only hands the position to the holder, which reads the item itself and fills every
     * view.
     */
    @Override
    public void onBindViewHolder(RoutingStoreExamineHolder holder, int position) {
        holder.setPosition(position);
    }

    /**
     * The list is kept by reference, so later changes to its items here are seen by the caller. A
     * null list gives an item count of 0.
     */
    public void setData(ArrayList<RoutingStoreNewsByIdParam> listNews) {//设置数据
        mlistNews = listNews;
        notifyDataSetChanged();
    }

    /**
     * The local path is stored before the redraw so the new thumbnail appears, and only then is
     * the upload started. Any failure, such as a position outside the list, only shows a toast.
     */
    public synchronized void refreshItem(String path, int currentPosi) {
        try {
            mlistNews.get(currentPosi).imgUrlpath = path;
            refreshView(currentPosi);
            submitPic(currentPosi);
        } catch (Exception e) {
            PublicMethodUtils.showToast(mActivity, "拍照后，刷新数据异常");
        }
    }

    public void refreshView(int currentPosi) {//刷新adapter中的某条item
        notifyItemChanged(currentPosi);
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
     * Holds one row's views and the item last bound to it. The click handlers use currentPosition
     * to find that item again.
     */
    class RoutingStoreExamineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name, tv_should_write, txt_upload_state;
        private EditText et_content_select, et_request_f;
        private ImageView iv_add_camera, iv_delete;
        private LinearLayout ll_camera;
        private RoutingStoreNewsByIdParam mData;
        private int currentPosition;

        public RoutingStoreExamineHolder(View mView) {
            super(mView);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            tv_should_write = (TextView) mView.findViewById(R.id.tv_should_write);
            et_content_select = (EditText) mView.findViewById(R.id.et_content_select);
            iv_add_camera = (ImageView) mView.findViewById(R.id.iv_add_camera);
            txt_upload_state = (TextView) mView.findViewById(R.id.txt_upload_state);
            et_request_f = (EditText) mView.findViewById(R.id.et_request_f);
            ll_camera = (LinearLayout) mView.findViewById(R.id.ll_camera);

            iv_delete = (ImageView) mView.findViewById(R.id.iv_delete);

            iv_add_camera.setOnClickListener(this);
            et_content_select.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        public void setPosition(int position) {
            currentPosition = position;
            // A null entry stops binding here.
            mData = mlistNews.get(position);
            if (mData == null) {
                return;
            }
            tv_name.setText((position + 1) + " : " + mData.name);
            // Only the score-picker mode is handled. Saved text is shown, or the field is emptied
            // and the mode text is used as the hint, so a reused row does not show another item's
            // answer.
            switch (mData.tian_xie_fang_shi) {
                case "评分选择器":
                    et_content_select.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_select.setText(mData.writeContent);
                    }else {
                        et_content_select.setText("");
                        et_content_select.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
            }


            MyAppLoggerUtils.syso("添加的标记参数是》》》"+mData.is_bi_tian);
            Log.i("巡店",mData.is_bi_tian+"|"+mData.name);
            // The required marker shows only when is_bi_tian is "1" or "2".
            if("1".equals(mData.is_bi_tian) ||  "2".equals(mData.is_bi_tian)){
                tv_should_write.setVisibility(View.VISIBLE);
            }else{
                tv_should_write.setVisibility(View.GONE);
            }
            // The photo area is hidden only for "否"; any other value, null included, shows it.
            if ("否".equals(mData.is_pai_zhao)) {
                ll_camera.setVisibility(View.GONE);
            } else {
                ll_camera.setVisibility(View.VISIBLE);
            }
            // The upload label follows mData.path, which a successful upload fills and the delete
            // button clears.
            if (StringUtil.isEmpty("" + mData.path)) {
                txt_upload_state.setText("");
            } else {
                txt_upload_state.setText("已上传");
            }
            try {
                // imgUrlpath is the local photo path. When it is set, the row shows that image and
                // the delete button; otherwise it shows the camera placeholder and no delete
                // button.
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
            // The item is looked up from the position saved at the last bind.
            final RoutingStoreNewsByIdParam mData = mlistNews.get(currentPosition);
            if (mData == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.et_content_select://选择
                    showSelectDialog(currentPosition, mData.xuan_ze_qi);
                    break;
                case R.id.iv_add_camera:
                    et_request_f.requestFocus();//附属内容的输入框
                    // The camera starts only when a user name is cached. The position passed along
                    // identifies this row, and "日常检查" labels the photo.
                    if (TextUtils.isEmpty(CacheUtils.readUserName(mActivity))) {
                        PublicMethodUtils.showToast(mActivity, "请返回首页，点击：我的信息。更新用户信息");
                    } else {
                        ((BaseActivity)mActivity).startCamera_gx(currentPosition, "日常检查");
                        LogUtils.printD("巡店启动拍照");
                    }
                    break;
                // Both the server path and the local path are cleared, then the list is saved and
                // the row is redrawn, so it shows the placeholder and no upload label.
                case R.id.iv_delete://删除图片
                    this.mData.path = "";
                    this.mData.imgUrlpath = "";
                    mlistNews.set(currentPosition, this.mData);
                    mRoutingStoreExamineActivity.saveSubData();
                    refreshView(currentPosition);
                    break;
            }

        }
    }

    /**
     * @param postion 当前item位置
     *  @param childS 选择内容
     * */
    private void showSelectDialog(final int postion, final ArrayList<RoutingStoreNewsByIdParam.SelectStr> childS) {
        // The dialog lists the option names in the same order as childS, so a tapped index maps
        // straight back to its option.
        View root = LayoutInflater.from(mActivity).inflate(R.layout.dialog_routing_store_select, null);
        final ListView rc_name = (ListView) root.findViewById(R.id.rc_name);
        ArrayList<String> itemStr = new ArrayList<>();
        for (int a = 0; a < childS.size(); a++) {
            itemStr.add(childS.get(a).name);
        }
        final AlertDialog dialog = new AlertDialog.
                Builder(mActivity)
                .setView(root).create();
        dialog.show();
        dialog.setCancelable(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_1, itemStr);
        rc_name.setAdapter(adapter);

        rc_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyAppLoggerUtils.syso("点击的位置内容是》》"+childS.get(position).name.lastIndexOf("分"));
                // The chosen name becomes the item's answer, and the row is redrawn to show it.
                mlistNews.get(postion).writeContent = childS.get(position).name;

                notifyItemChanged(postion);

                //添加分数
                dialog.dismiss();
                // Every answer is summed again. An answer counts when it is non-null and non-empty
                // and ends in "分"; the text between its first "-" and first "分" is read as an
                // integer. For example, "A-5分" adds 5. The empty check comes first because taking
                // the last character of "" would throw.
                int scoreAll = 0;
                for(int i=0;i<mlistNews.size();i++){
                    if(!"".equals(mlistNews.get(i).writeContent)){
                        MyAppLoggerUtils.syso("所有选择》》"+mlistNews.get(i).writeContent+"\n");
                        String str = mlistNews.get(i).writeContent;
                        if(str != null){
                            String islastStr = str.substring(str.length()-1);
                            if("分".equals(islastStr)){
                                // 截取 - 和 分 之间的字符串
                                String indexStr = getInsideString(str,"-","分");
                                if(!TextUtils.isEmpty(indexStr)){
                                    scoreAll+=Integer.parseInt(indexStr);
                                }
                            }
                        }
                    }
                }

                // The score shown is 100 minus the sum. For example, answers worth 5 and 10 give
                // 85; the data is then saved.
                mRoutingStoreExamineActivity.refreshScore(1,100-scoreAll);
                mRoutingStoreExamineActivity.saveSubData();

            }
        });
    }

    /**
     * The upload uses the activity's mRoutingStoreNewById together with the row position, so the
     * result applies to the same item in both places.
     */
    private void submitPic(final int currentPosition) {
        new SubmitPicUtils(mMyHttpForStr, token, mActivity, mRoutingStoreExamineActivity.mRoutingStoreNewById, currentPosition,
                "日常检查", new SubmitPicUtils.PicCallBack() {
            @Override
            public void onSuccess(String path, String positionStr) {
                try {
                    // The returned server path marks the item as uploaded. The set call puts back
                    // the same object, and the row is then redrawn and saved.
                    mlistNews.get(currentPosition).path = path;
                    mlistNews.set(currentPosition, mlistNews.get(currentPosition));
                    refreshView(currentPosition);
                    mRoutingStoreExamineActivity.saveSubData();
                } catch (Exception e) {
                    mRoutingStoreExamineActivity.showToast("提交完成时报错了");
                }
            }

            @Override
            public void onError() {
                // Paths are cleared only when the network is available. Offline, the local photo
                // path is kept, in line with the toast's hint about offline upload.
                if (NetUtils.CheckNetwork(mActivity)) {
                    mlistNews.get(currentPosition).path = "";
                    // The activity's own copy of the item is cleared too, so it does not keep a
                    // photo path that this list has dropped.
                    mRoutingStoreExamineActivity.mRoutingStoreNewById.can_shu.get(currentPosition).imgUrlpath = "";
                    mlistNews.get(currentPosition).imgUrlpath = "";
                    mlistNews.set(currentPosition, mlistNews.get(currentPosition));
                    mRoutingStoreExamineActivity.showToast("上传失败，请重新上传或关闭网络离线上传");
                    refreshView(currentPosition);
                }
            }
        });
    }

    /*从A字符串中，获取a和b之间的字符串
    * mFromStr 源字符串
    * a
    * b
    * */
    public String getInsideString(String mFromStr,String a,String b){
        // Returns "" when either marker is missing. Otherwise it returns the text from the end of
        // the first a up to the first b; for example, "A-12分" with "-" and "分" gives "12".
        if(mFromStr.indexOf(a)<0){
            return "";
        }
        if(mFromStr.indexOf(b)<0){
            return "";
        }
        return mFromStr.substring(mFromStr.indexOf(a)+a.length(),mFromStr.indexOf(b));
    }
}
