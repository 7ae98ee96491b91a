/*
 * Shows the efficiency-query screen: it titles the page, puts a RoutingStoreProgressFragment into
 * fl_content, and keeps ma.isSpeed true from initData until onDestroy.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.speed;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.main.RoutingStoreProgressFragment;

public class RoutingSpeedQueryActivity extends BaseActivity {
    /**
     * Filled from R.id.tv_title by RoutingSpeedQueryActivity_ViewBinding and set back to null by
     * its unbind.
     */
    TextView tv_title;

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_speed;
    }


    @Override
    public void initView() {
        tv_title.setText("效率查询");
    }

    @Override
    public void initData() {
        ma.isSpeed = true;
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // swap may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,new RoutingStoreProgressFragment()).commitAllowingStateLoss();
    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so it does not stay set after this screen closes.
        ma.isSpeed = false;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }
}
