/*
 * Lists the visit-day entries kept locally under the cache key routing_store_day_news. initView
 * sets up the RecyclerView and initData fills it, so initData depends on the views found in
 * initView. The cached JSON is parsed with Gson into CacheNativeDayData, and its data list goes to
 * DayDataAdapter. The back image only finishes the activity.
 */
package com.bignerdranch.android.xundianplus.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.DayDataAdapter;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.CacheNativeDayData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.google.gson.reflect.TypeToken;

/**
 * 巡点日志：本机记下的巡店（缓存 routing_store_day_news），还没上传的往日和今天的
 */
public class DayDataActivity extends BaseActivity {

    private TextView title_nei_ye;
    private RecyclerView rv_day_data;

    @Override
    protected int getContentView() {
        return R.layout.activity_day_data;
    }

    @Override
    public void initView() {
        title_nei_ye = (TextView) findViewById(R.id.title_nei_ye);
        rv_day_data = (RecyclerView) findViewById(R.id.rv_day_data);
        rv_day_data.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {
        title_nei_ye.setText("巡点日志");
        CacheNativeDayData cacheNativeDayData = null;
        String routingStoreNews = CacheUtils.readCache(mActivity, "routing_store_day_news");
        // TextUtils.isEmpty is true for null and for "", so a missing or blank cache skips parsing
        // and leaves the object null.
        if (!TextUtils.isEmpty(routingStoreNews)) {
            cacheNativeDayData = gson.fromJson(routingStoreNews, new TypeToken<CacheNativeDayData>() {
            }.getType());
        }
        // A missing cache, a null list and an empty list all end with a toast and no adapter, so
        // the list stays blank.
        if (cacheNativeDayData == null || cacheNativeDayData.data == null || cacheNativeDayData.data.size() == 0) {
            showToast("暂无巡点日志");
            return;
        }
        rv_day_data.setAdapter(new DayDataAdapter(mActivity, cacheNativeDayData.data));
    }

    @Override
    public void initEvents() {
        // The back image calls finish directly, not onBackPressed.
        findViewById(R.id.image_fan_nei_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
