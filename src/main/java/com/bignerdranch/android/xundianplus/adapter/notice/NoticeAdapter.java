/*
 * Shows a list of NoticeData rows, each with a title, a creation time and a red dot for items
 * whose yiDu is not "1". Tapping a row opens NoticeWebViewAcitivity with that item. For an unread
 * item, the tap also posts the item's id and the token through MyRequest. Once a response arrives,
 * the item is marked read, the list is redrawn and the owning NotifyMessageFragment is told to
 * refresh. Each holder keeps the list index it was last bound to, and its click handler reads that
 * index to find the item.
 */
package com.bignerdranch.android.xundianplus.adapter.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.notice.NoticeData;
import com.bignerdranch.android.xundianplus.ui.activity.notice.NoticeWebViewAcitivity;
import com.bignerdranch.android.xundianplus.ui.fragment.main.NotifyMessageFragment;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    private Activity mActivity;
    protected MyRequest mMyHttpForStr;
    /**
     * Starts as an empty list, so getItemCount is 0 before setData. setData stores the caller's
     * list reference in place of this one.
     */
    private ArrayList<NoticeData> mListDatas = new ArrayList<>();
    private String mToken;
    private NotifyMessageFragment mNotifyMessageFragment;

    public NoticeAdapter(Activity mActivity,MyRequest myHttpForStr,String mtoken,NotifyMessageFragment notifyMessageFragment ) {
        this.mActivity = mActivity;
        this.mMyHttpForStr = myHttpForStr;
        this.mToken = mtoken;
        this.mNotifyMessageFragment = notifyMessageFragment;
    }

    /**
     * A null list is accepted: getItemCount then reports 0 and no row is bound.
     */
    public void setData(ArrayList<NoticeData> noticeDatas){
        this.mListDatas = noticeDatas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_notice_item,viewGroup, false);

        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeHolder viewHolder, final int i) {

        viewHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        if(mListDatas != null){
            return mListDatas.size();
        }
        return 0;
    }


    public class NoticeHolder extends RecyclerView.ViewHolder{
        private final  TextView tv_title;
        private final  TextView tv_time;
        private final View  view_red;
        private int currentPosition;

        public NoticeHolder(@NonNull final View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            view_red = view.findViewById(R.id.view_red);
            // The listener is set once per holder and reads currentPosition at click time, so a
            // recycled holder acts on the item it was most recently bound to.
            view.setOnClickListener(v -> {
                mActivity.startActivity(new Intent(mActivity,
                        NoticeWebViewAcitivity.class).putExtra(NoticeWebViewAcitivity.sendData, (Serializable) mListDatas.get(currentPosition)));

                // Only items whose yiDu is not exactly "1" are reported, so null or any other
                // value counts as unread, and an item already marked "1" sends no request.
                if(!"1".equals(mListDatas.get(currentPosition).yiDu)){
                    mMyHttpForStr.postData("post_tong_zhi_gong_gao", new Callback() {
                        // On failure nothing changes, so the item stays unread, keeps its red dot,
                        // and the next tap sends the request again.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any response that reaches onResponse marks the item read; the
                            // response body is not read.
                            mListDatas.get(currentPosition).yiDu = "1";
                            // The redraw and the fragment refresh go through runOnUiThread because
                            // they touch views, while an OkHttp callback can arrive on a
                            // background thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                    mNotifyMessageFragment.refreshView();
                                }
                            });

                        }
                    }, mToken, getIdBody(mListDatas.get(currentPosition).id));
                }
            });
        }

        /**
         * Builds a multipart/form-data body whose only field is "id"; for example, id "42" becomes
         * one part named id with value 42.
         */
        public MultipartBody getIdBody(String id){
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("id", id);
            builder.setType(MultipartBody.FORM);
            return builder.build();
        }


        /**
         * Called from onBindViewHolder. The position is stored before anything else so the click
         * listener finds the same item that is drawn.
         */
        public void setPosition(int position){
            currentPosition = position;
            NoticeData noticeData = mListDatas.get(position);
            tv_title.setText(noticeData.biao_ti);
            tv_time.setText(noticeData.created_at);
            // A null yiDu fails this check, so the red dot is shown for it.
            if("1".equals(noticeData.yiDu)){
                view_red.setVisibility(View.GONE);
            }else{
                view_red.setVisibility(View.VISIBLE);
            }

        }
    }




}
