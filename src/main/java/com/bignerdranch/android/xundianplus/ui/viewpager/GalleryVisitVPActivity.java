/*
 * Shows a swipeable gallery of the photos in one visit record passed through the launching Intent
 * under sendData. When the record exists, initData takes its photo list into mListData and
 * installs MyVpAdapter; otherwise it shows a toast and the pager stays empty. Each page loads its
 * photo with Glide from Config.URL plus the path. It also shows store, start, end and user text
 * from the shared record, the photo's own feedback text and a pass or fail badge. Tapping the
 * photo or the empty-photo label returns through onBackPressed.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.visit.VisitListPhoto;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryListNews;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.widget.PinchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class GalleryVisitVPActivity extends BaseActivity {

    @BindView(R.id.vp_gallery)
    ViewPager vp_gallery;
    /**
     * Every page reads its header text from this record, so the adapter is created only once it is
     * non-null.
     */
    private VisitQueryListNews getData;

    public static final String sendData = "SENDDATA";
    /**
     * After initData this is the record's own list; a record with no list leaves it null, and the
     * pager then shows no pages.
     */
    private ArrayList<VisitListPhoto> mListData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_gallery_viewpager;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getData = (VisitQueryListNews) getIntent().getSerializableExtra(sendData);
        if (getData != null) {
            mListData = getData.BaiFangPhoneFan;
            // Because the adapter is set only in this branch, instantiateItem can read getData
            // without a null check.
            vp_gallery.setAdapter(new MyVpAdapter());
        }else {
            showToast("没有数据");
        }

    }

    @Override
    public void initEvents() {

    }

    private class MyVpAdapter extends BasePagerAdapter {

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final VisitListPhoto data = mListData.get(position);

            View view = View.inflate(mActivity, R.layout.item_viewpager_gallery, null);

            PinchImageView photoContainer = view.findViewById(R.id.photo_container);
            ProgressBar mProgressBar = view.findViewById(R.id.progress_bar);
            TextView tvNullPic = view.findViewById(R.id.tv_null_pic);
            RelativeLayout rlPic = view.findViewById(R.id.rl_pic);
            TextView tvPhotoTitle = view.findViewById(R.id.tv_photo_title);
            TextView tvPhotoCreate = view.findViewById(R.id.tv_photo_create);
            TextView tvCallbackContent = view.findViewById(R.id.tv_callback_content);
            LinearLayout llGood = view.findViewById(R.id.ll_good);
            LinearLayout llError = view.findViewById(R.id.ll_error);
            TextView tvStartTime = view.findViewById(R.id.tv_start_time);
            ImageView ivHasUpdated = view.findViewById(R.id.iv_has_updated);
            TextView tvPhotoNum = view.findViewById(R.id.tv_photo_num);
            // The spinner is hidden only when Glide reports the image ready, so a failed load
            // leaves it visible.
            mProgressBar.setVisibility(View.VISIBLE);

            // A missing record or an empty path swaps the image area for the empty-photo label and
            // skips loading.
            if (data == null || TextUtils.isEmpty(data.path)) {
                tvNullPic.setVisibility(View.VISIBLE);
                rlPic.setVisibility(View.GONE);
            } else {
                tvNullPic.setVisibility(View.GONE);
                rlPic.setVisibility(View.VISIBLE);
                Glide.with((Activity) mActivity).load(Config.URL + data.path)
                        .fitCenter()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                mProgressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(photoContainer);
            }

            photoContainer.setOnClickListener((view2) -> onBackPressed());

            tvNullPic.setOnClickListener((view2) -> onBackPressed());

            // The header fields come from the visit record and repeat unchanged on every page;
            // only the feedback, badge and counter vary per photo.
            tvPhotoTitle.setText(getData.men_dian_pin_pai+"-"+getData.men_dian_hao+"-"+getData.men_dian_name);
            tvStartTime.setText(getData.kai_shi_time);
            tvPhotoCreate.setText(getData.jie_shu_time+" \n"+getData.uname);
            tvCallbackContent.setText(data.phone_fan_kui);

            // There are three outcomes: the first literal shows the pass badge, the second shows
            // the fail badge, and any other value, including null, hides both.
            if ("合格".equals(data.phone_is_hg)) {
                llGood.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
            }else if ("不合格".equals(data.phone_is_hg)) {
                llError.setVisibility(View.VISIBLE);
                llGood.setVisibility(View.GONE);
            }else {
                llError.setVisibility(View.GONE);
                llGood.setVisibility(View.GONE);
            }

            //有反馈内容就显示更新图标
            if (TextUtils.isEmpty(data.phone_fan_kui)) {
                ivHasUpdated.setVisibility(View.GONE);
            } else {
                ivHasUpdated.setVisibility(View.VISIBLE);
            }

            // The counter is one-based, so the third of 7 photos reads "3/7".
            tvPhotoNum.setText((position+1)+"/"+mListData.size());

            // The page is attached before it is returned so the pager can display the view it was
            // given.
            container.addView(view);
            return view;
        }
    }
}
