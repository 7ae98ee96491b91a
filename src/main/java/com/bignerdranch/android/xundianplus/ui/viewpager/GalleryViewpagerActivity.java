/*
 * Shows a full-screen swipeable gallery of the visit photos in one serialized visit record from
 * the launching Intent. onCreate removes the title bar, sets the layout, then runs initView,
 * initData and initEvents in that order, since initData needs the pager that initView finds.
 * initData reads the record, a title, a flag string and a starting index from the extras, then
 * sets MyGalleryVpAdapter and moves to the index. Each page loads one photo with Glide from
 * Config.URL plus its path and shows the shared title, the photo's creation time with the user
 * name, and a one-based counter. Tapping the photo finishes the activity.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.visit.VisitListPhoto;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryListNews;
import com.bignerdranch.android.xundianplus.widget.PinchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GalleryViewpagerActivity extends AppCompatActivity implements View.OnClickListener{

	private ViewPager vp_gallery;
	public static final String EXTRA_IMAGE_URI = "image_uri";
	
	private int currentPosition = 0;

	public static final String VP_TITLE = "vp_title";
	private String getVpTitle;

	private VisitQueryListNews mVisitQueryListNews;
	public static final String redSuperise = "red_superise_data";
	/**
	 * Holds the flag extra; only the exact text "true" makes the error icon visible, and it
	 * applies to every page.
	 */
	private String red = "";

	/**
	 * 当前展示的是第几张图片的传递
	 */
	public static final String CURRENTITEMPOSITION = "currentItemPosition";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_viewpager);
		initView();
		initData();
		initEvents();
	}

	private void initView() {
		vp_gallery = this.findViewById(R.id.vp_gallery);
	} 

	int isShowTop = 0;

	private void initData() {
		mVisitQueryListNews = null;

		mVisitQueryListNews = (VisitQueryListNews) getIntent().getSerializableExtra(EXTRA_IMAGE_URI);
		getVpTitle = getIntent().getStringExtra(VP_TITLE);
		red = getIntent().getStringExtra(redSuperise);
		// Defaults to 0 when the caller passes no index.
		currentPosition = getIntent().getIntExtra(CURRENTITEMPOSITION,0);
		vp_gallery.setAdapter(new MyGalleryVpAdapter());

		// ViewPager clamps an index past the last page to the final photo.
		vp_gallery.setCurrentItem(currentPosition);
		
	}

	private class MyGalleryVpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// There are zero pages when either the visit record or its photo list is missing, so
			// instantiateItem is never reached with a null list.
			return (mVisitQueryListNews != null && mVisitQueryListNews.BaiFangPhoneFan != null) ? mVisitQueryListNews.BaiFangPhoneFan.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View imageLayout = View.inflate(GalleryViewpagerActivity.this, R.layout.item_viewpager_gallery, null);
			PinchImageView photoContainer = imageLayout.findViewById(R.id.photo_container);
			final ProgressBar mProgressBar = imageLayout.findViewById(R.id.progress_bar);
			// The spinner is hidden only in onResourceReady, so a failed load leaves it visible.
			mProgressBar.setVisibility(View.VISIBLE);
			TextView tvPhotoTitle = imageLayout.findViewById(R.id.tv_photo_title);
			TextView tvPhotoCreate = imageLayout.findViewById(R.id.tv_photo_create);
			TextView tvPhotoNum = imageLayout.findViewById(R.id.tv_photo_num);
			ImageView ivHasUpdated = imageLayout.findViewById(R.id.iv_has_updated);
			ImageView ivError = imageLayout.findViewById(R.id.iv_error);

			VisitListPhoto data = mVisitQueryListNews.BaiFangPhoneFan.get(position);
			tvPhotoTitle.setText(getVpTitle);
			// Each photo shows its own creation time, paired with the single user name stored on
			// the visit record.
			tvPhotoCreate.setText(data.created_at+"  "+mVisitQueryListNews.uname);
			tvPhotoNum.setText((position+1)+"/"+mVisitQueryListNews.BaiFangPhoneFan.size());

			Glide.with(GalleryViewpagerActivity.this).load(Config.URL+data.path)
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


			photoContainer.setOnClickListener(new View.OnClickListener() {	// 图片点击事件
						
						@Override
						public void onClick(View view) {
							finish();
						}
					}
			);

			//内修改就显示黄色图标
			if ("1".equals(mVisitQueryListNews.nei_xiugai_huang)) {
				ivHasUpdated.setVisibility(View.VISIBLE);
			} else {
				ivHasUpdated.setVisibility(View.GONE);
			}
			// The updated icon above follows a field of the record, while the error icon follows
			// the extra read in initData. Both therefore look the same on every page of one
			// record.
			if ("true".equals(red)) {
				ivError.setVisibility(View.VISIBLE);
			} else {
				ivError.setVisibility(View.GONE);
			}

			container.addView(imageLayout);
			return  imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the inflated page itself
			// as its key.
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the page here balances the addView in instantiateItem, so pages that scroll
			// out of range are detached.
			container.removeView((View) object);
		}

		
	}
	
	

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void initEvents() {
		
	}

}
