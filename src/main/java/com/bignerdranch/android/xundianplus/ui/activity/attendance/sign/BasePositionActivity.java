package com.bignerdranch.android.xundianplus.ui.activity.attendance.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.LocationService;

/**
 * 需要定位的界面的基类：界面可见时开始定位，每次定位结果交给 getLocation
 */
public abstract class BasePositionActivity extends BaseActivity {

    protected LocationService mLocationService;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLocation(location);
                }
            });
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mLocationService = ((App) getApplication()).locationService;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLocationService.registerListener(mListener);
        mLocationService.start();
    }

    @Override
    protected void onStop() {
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
        super.onStop();
    }

    /**
     * 定位结果，在主线程回调
     */
    protected abstract void getLocation(BDLocation location);

    /**
     * 公用的确认对话框，点确认后回调 onCommonSureClick(title)
     */
    protected void showCommonDialogRequest(final String title, String content) {
        View dialogView = View.inflate(mActivity, R.layout.dialog_common_sure, null);
        TextView tv_notice_content = (TextView) dialogView.findViewById(R.id.tv_notice_content);
        tv_notice_content.setText(content);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);

        final Dialog dialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        dialog.show();
        dialog.setCancelable(true);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_sure.setOnClickListener(v -> {
            dialog.dismiss();
            onCommonSureClick(title);
        });
    }

    protected void onCommonSureClick(String title) {

    }
}
