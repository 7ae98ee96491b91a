/*
 * Shows one routing record's photo with its store, time, creator and parameter text, reading the
 * record from the Intent extra under showPicData.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.widget.TextView;

import butterknife.BindView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryListData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.widget.PinchImageView;
import com.bumptech.glide.Glide;

public class ShowPicDetailActivity extends BaseActivity{

    @BindView(R.id.tv_photo_title)
    TextView tv_photo_title;
    @BindView(R.id.tv_photo_create)
    TextView tv_photo_create;
    @BindView(R.id.photo_container)
    PinchImageView photo_container;
    @BindView(R.id.tv_photo_content)
    TextView tv_photo_content;

    public static String showPicData = "show_pic_data";
    private RoutingStoreQueryListData mData;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_picdetails;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
       // When the extra is absent the method returns early and leaves the bound views unfilled;
       // the back click is still set in initEvents.
       mData = (RoutingStoreQueryListData) getIntent().getSerializableExtra(showPicData);

       if (mData == null) {
           return;
       }

        // Joins brand, number, name and store type with single spaces.
        tv_photo_title.setText(mData.getMendian_men_dian_ping_pai()+" "+
                mData.getMendian_men_dian_hao()+" "+
                mData.getMendian_name()+" "+
                mData.getMen_dian_lei_xing());

        tv_photo_create.setText(mData.getShijian()+" "+mData.getCreated_user_name());

        // The image URL is Config.URL followed by the record's path.
        Glide.with(mActivity).load(Config.URL + mData.getPath()).into(photo_container);

        tv_photo_content.setText(mData.getCanshu_name());
    }

    @Override
    public void initEvents() {

        // The click handler is set here rather than in initData, so it is in place even when no
        // record was passed.
        photo_container.setOnClickListener((view)-> onBackPressed());

    }
}
