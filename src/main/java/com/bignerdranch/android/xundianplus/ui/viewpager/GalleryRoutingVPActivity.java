/*
 * Shows a swipeable full-screen gallery of routing store records passed in through the launching
 * Intent, one page per record. initData reads the serialized list and a starting position under
 * the sendData and sendPosition keys, installs MyVpAdapter on the bound pager and then moves to
 * that position. For each record the adapter inflates a page and loads its photo with Glide from
 * Config.URL followed by the record path. It also fills in the store, creator, parameter and value
 * text and toggles two flag icons. Tapping the photo or the empty-photo label leaves the screen
 * through onBackPressed.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryListData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.widget.PinchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class GalleryRoutingVPActivity extends BaseActivity {

    @BindView(R.id.vp_gallery)
    ViewPager vp_gallery;

    /**
     * Kept as text because the position arrives as a string extra; it is parsed to an int only
     * when the pager is positioned.
     */
    private String currentPosition;
    public static final String sendPosition = "send_position";
    public static final String sendData = "SENDDATA";
    /**
     * Replaced in initData by the deserialized list, which may be null; getCount treats null as
     * zero pages.
     */
    private ArrayList<RoutingStoreQueryListData> mListData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_gallery_viewpager;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        LogUtils.printD("详情页");

        mListData = (ArrayList<RoutingStoreQueryListData>) getIntent().getSerializableExtra(sendData);
        // Concatenating with an empty string turns a missing extra into the text "null", so the
        // parse below throws and the pager stays on page 0.
        currentPosition = getIntent().getStringExtra(sendPosition)+"";

        MyAppLoggerUtils.syso("传过来到位置是》》》"+currentPosition);

        // The adapter is set first because the pager can only move to a page its adapter reports.
        vp_gallery.setAdapter(new MyVpAdapter());
        try {
            // Any parse failure is swallowed: "3" opens the fourth record, while "abc" leaves the
            // first one showing.
            vp_gallery.setCurrentItem(Integer.parseInt(currentPosition));
        }catch (Exception e){

        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * Only the page count and page creation are defined here; the pager's other duties come from
     * BasePagerAdapter.
     */
    private class MyVpAdapter extends BasePagerAdapter {

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final RoutingStoreQueryListData data = mListData.get(position);

            View view = View.inflate(mActivity, R.layout.viewpager_gallery_routing_query_item, null);

            PinchImageView photoContainer = view.findViewById(R.id.photo_container);
            ProgressBar mProgressBar = view.findViewById(R.id.progress_bar);
            TextView tvNullPic = view.findViewById(R.id.tv_null_pic);
            RelativeLayout rlPic = view.findViewById(R.id.rl_pic);
            TextView tvPhotoTitle = view.findViewById(R.id.tv_photo_title);
            TextView tvPhotoCreate = view.findViewById(R.id.tv_photo_create);
            TextView tvParamContent = view.findViewById(R.id.tv_param_content);
            ImageView ivError = view.findViewById(R.id.iv_error);
            ImageView ivHasUpdated = view.findViewById(R.id.iv_has_updated);
            TextView tvPhotoNum = view.findViewById(R.id.tv_photo_num);
            TextView tvValue = view.findViewById(R.id.iv_value);
            // The spinner starts visible on each page and is hidden only when Glide reports a
            // ready image, so a failed load leaves it showing.
            mProgressBar.setVisibility(View.VISIBLE);

            // A record with no path shows the empty-photo label instead of the image area, and no
            // load is started.
            if (data == null || TextUtils.isEmpty(data.getPath())) {
                tvNullPic.setVisibility(View.VISIBLE);
                rlPic.setVisibility(View.GONE);
            } else {
                tvNullPic.setVisibility(View.GONE);
                rlPic.setVisibility(View.VISIBLE);
                Glide.with((Activity) mActivity).load(Config.URL + data.getPath())
                        .fitCenter()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false in both callbacks lets Glide carry on with its
                                // normal handling, placing the image or its error state in
                                // photoContainer.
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

            tvPhotoTitle.setText(data.getMendian_men_dian_ping_pai()+" "+data.getMendian_men_dian_hao()+" "+data.getMendian_name());
            // The cut length is taken from getShijian, not from getCreated_at; it is kept within
            // the bounds of the created text.
            String createdAt = data.getCreated_at();
            // For example, a 19-character getShijian and a 19-character created text give cutEnd
            // 13, so the first 13 characters are shown; a getShijian shorter than 6 characters
            // gives 0 and an empty prefix.
            int cutEnd = Math.max(0, Math.min(data.getShijian().length()-6, createdAt.length()));
            tvPhotoCreate.setText(createdAt.substring(0,cutEnd)+" \n"+data.getCreated_user_name());
            tvParamContent.setText(data.getCanshu_name());

            // The error icon shows only for the exact string "1"; null or any other value hides
            // it, and the same rule drives the updated icon below.
            if ("1".equals(data.getTu_xiugai_hon())) {
                ivError.setVisibility(View.VISIBLE);
            } else {
                ivError.setVisibility(View.GONE);
            }

            //内修改就显示黄色图标
            if ("1".equals(data.getNei_xiugai_huang())) {
                ivHasUpdated.setVisibility(View.VISIBLE);
            } else {
                ivHasUpdated.setVisibility(View.GONE);
            }

            // The page label is one-based: position 0 of 5 records reads "1/5".
            tvPhotoNum.setText((position+1)+"/"+mListData.size());
            tvValue.setText(data.getValue());

            // The page is attached to the container before it is returned, as the pager expects
            // instantiateItem to add the view it hands back.
            container.addView(view);
            return view;
        }
    }
}
