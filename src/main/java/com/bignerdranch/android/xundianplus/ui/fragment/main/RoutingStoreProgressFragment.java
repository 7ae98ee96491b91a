/*
 * Shows one month of frequency figures: a total, planned, actual and outside-plan count. Each
 * count is drawn as a progress bar against a five-step scale and also shown as a number next to
 * the server's percentage string. On start the current month is loaded. In speed mode that load
 * waits for a permission request, and onPowerEnd reads the result. A month picker reloads the
 * figures for the chosen month. requseData is the single path to the server; it fetches on an I/O
 * thread and writes the views on the main thread.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.RoutingStoreProgressData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RoutingStorePGDActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectCalendarOnlyMonth;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoutingStoreProgressFragment extends BaseFragment{

    TextView tv_percent_1;
    TextView tv_percent_2;
    TextView tv_percent_3;
    TextView tv_percent_4;
    TextView tv_percent_5;
    ProgressBar pg_plan_all;
    ProgressBar pg_plan;
    ProgressBar pg_plan_actually;
    ProgressBar pg_plan_other;
    TextView tv_look_details;//查看详情
    TextView tv_date;
    LinearLayout ll_select_calendar;
    TextView tv_progress_all_num;
    TextView tv_progress_all_percent;
    TextView tv_progress_all;
    TextView tv_progress_plan_num;
    TextView tv_progress_plan_percent;
    TextView tv_progress_plan;
    TextView tv_progress_actual_num;
    TextView tv_progress_actual_percent;
    TextView tv_progress_actual;
    TextView tv_progress_plan_other_num;
    TextView tv_progress_plan_other_percent;
    TextView tv_progress_plan_other;
    TextView tv_username;

    private String currentDate;//请求参数——当前日期


    @Override
    protected int getContentView() {
        return R.layout.fragment_routing_store_progress;
    }

    @Override
    protected void initData() {
        // The username label is hidden on every initData call, whatever the mode.
        tv_username.setVisibility(View.GONE);
        // In speed mode nothing loads here; only onPowerEnd, after checking isHavePower, shows the
        // month and requests data.
        if (ma.isSpeed) {
            requestPower("首页");
        } else {
            currentDate = PublicMethodUtils.getCurrentMonth();
            tv_date.setText(currentDate);
            requseData(currentDate);
        }
    }

    @Override
    protected void onPowerEnd() {
        if (isHavePower) {
            currentDate = PublicMethodUtils.getCurrentMonth();
            // tv_date is null after the binding's unbind, so a result that arrives once the view
            // is gone skips both the label and the request.
            if (tv_date != null) {
                tv_date.setText(currentDate);
                requseData(currentDate);
            }
        } else {
            showToast("无权限");
        }
    }

    @Override
    protected void initEvents() {
        //点击进入详情
        tv_look_details.setOnClickListener(view -> {
            mActivity.startActivity(new Intent(mActivity, RoutingStorePGDActivity.class));
        });

        //月份选择
        ll_select_calendar.setOnClickListener(view -> {
            // Speed mode without permission blocks the picker with the same toast; outside speed
            // mode the picker always opens.
            if (ma.isSpeed && !isHavePower) {
                    showToast("无权限");
                    return;
            }
            // The picker receives tv_date, but only the date string passed to the confirm callback
            // drives the reload.
            new SelectCalendarOnlyMonth(mActivity, tv_date).setmOnclickSureListener(
                    new SelectCalendarOnlyMonth.OnclickSureListener() {
                        @Override
                        public void onClick(String date) {
                            requseData(date);
                        }
                    });
        });

    }

    /**
     * Each call starts a new request, and the date string is sent to the server as given, either
     * from getCurrentMonth or from the picker.
     */
    final void requseData(String date) {
        // The mode flag sent to the server is "2" in speed mode and "1" otherwise.
        String is = "1";
        if (ma.isSpeed) is = "2";
        System.out.println("is==" + is);
        System.out.println("date==" + date);
        System.out.println("companyid==" + ma.getCompanyId());
        // subscribeOn moves the network call off the main thread, and observeOn brings onNext back
        // to it, which the view updates below need.
        mRemoteService.getRoutingStoreDetails(ma.getToken(), date,is, ma.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<RoutingStoreProgressData>(mActivity) {
                    @Override
                    public void onNext(RoutingStoreProgressData data) {
                        // super.onNext runs first so MySubscriber's own handling of the response
                        // happens before the views change.
                        super.onNext(data);
                        if (data != null) {
                            // zon_ping_ci may carry a fraction and is truncated for the scale, but
                            // the other three counts must be plain integers. A bad or missing
                            // value throws during the max step, before any view changes.
                            try {
                                //最大值的算法：zon_ping_ci,yue_ping_ci,yue_shi_ji,ji_hua_wai_de
                                int max_value = PublicMethodUtils.getMax(new int[]{(int)Double.parseDouble(data.zon_ping_ci),
                                        Integer.parseInt(data.yue_ping_ci),
                                        Integer.parseInt(data.yue_shi_ji),
                                        Integer.parseInt(data.ji_hua_wai_de)});
                                // The scale splits the largest count into fifths with integer
                                // division. For example, a maximum of 23 gives a step of 4, so the
                                // labels read 23, 16, 12, 8, 4 and the top gap is larger than the
                                // rest.
                                int average_value = max_value / 5;
                                tv_percent_1.setText(max_value + "");
                                tv_percent_2.setText((average_value * 4) + "");
                                tv_percent_3.setText((average_value * 3) + "");
                                tv_percent_4.setText((average_value * 2) + "");
                                tv_percent_5.setText(average_value + "");
                                //需要对应关系
                                pg_plan_all.setProgress((int) ((Double.parseDouble(data.zon_ping_ci + "") * 100) / max_value));
                                // Each bar is its count as a percent of the maximum, truncated: 10
                                // of 23 gives 1000.0 / 23 = 43.47, shown as 43. The division is
                                // done in double, so a count of 0 over a maximum of 0 yields NaN,
                                // which casts to 0 instead of throwing.
                                pg_plan.setProgress((int) ((Double.parseDouble(data.yue_ping_ci) * 100) / max_value));
                                pg_plan_actually.setProgress((int) ((Double.parseDouble(data.yue_shi_ji) * 100) / max_value));
                                pg_plan_other.setProgress((int) ((Double.parseDouble(data.ji_hua_wai_de) * 100) / max_value));
                                //进度 总额数
                                tv_progress_all_num.setText("" + Double.parseDouble(data.zon_ping_ci + ""));
                                // The total above is printed as a double, so a count of 12 appears
                                // as 12.0.
                                tv_progress_all.setText("总频次");
                                //进度 百分比
                                tv_progress_plan_num.setText("" + data.yue_ping_ci);
                                // The percentage strings are shown exactly as the server sends
                                // them; nothing is computed here.
                                tv_progress_plan_percent.setText(data.yue_ping_ci_bfb);
                                tv_progress_plan.setText("计划频次");
                                tv_progress_actual_num.setText("" + data.yue_shi_ji);
                                tv_progress_actual_percent.setText(data.yue_shi_ji_bfb);
                                tv_progress_actual.setText("实际频次");
                                tv_progress_plan_other_num.setText("" + data.ji_hua_wai_de);
                                tv_progress_plan_other_percent.setText(data.ji_hua_wai_de_bfb);
                                tv_progress_plan_other.setText("计划外频次");
                            } catch (Exception err) {
                                // A parse failure is only printed to standard output. No toast is
                                // shown, so the screen keeps whatever figures it already had.
                                System.out.println("err==" + err);
                            }
                        } else {
                            // A null response asks the user to pick another date.
                            showToast("请求到的数据为空,请选择其他日期");
                        }
                    }
                });
    }
}
