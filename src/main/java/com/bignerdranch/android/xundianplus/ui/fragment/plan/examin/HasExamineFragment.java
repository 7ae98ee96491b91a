/*
 * Shows, for one chosen date, the list returned by getPlanExaminedData. initData puts today's date
 * in tv_date, attaches a NotExamineAdapter and makes the first request. Tapping the calendar row
 * opens a date picker, and its confirmed value triggers another request. Each response is fetched
 * on the IO scheduler and handled on the main thread, where it replaces the adapter's whole data
 * set.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan.examin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine.NotExamineAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HasExamineFragment extends BaseFragment {

	/**
	 * Set by HasExamineFragment_ViewBinding and set back to null by its unbind.
	 */
	RecyclerView rc_have_examine;
	TextView tv_date;
	private NotExamineAdapter mHaveExamineAdapter;
	private String currentDate;

	@Override
	protected int getContentView() {
		return R.layout.fragment_have_examin;
	}

	@Override
	protected void initData() {
		currentDate = PublicMethodUtils.getCurrentDate();
		tv_date.setText(currentDate);
		rc_have_examine.setLayoutManager(new LinearLayoutManager(mActivity));
		mHaveExamineAdapter = new NotExamineAdapter(mActivity, "HasExamineFragment");
		rc_have_examine.setAdapter(mHaveExamineAdapter);
		rc_have_examine.setAnimation(null);
		requestData(currentDate);
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Wired to ll_select_calendar by the view binding; any other id does nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_select_calendar:
				// A fresh picker is built on each tap, and its sure listener re-queries with the
				// picked time string.
				SingleSelectTime singleSelectTime = new SingleSelectTime(mActivity, tv_date, 2);
				singleSelectTime.showCalendarDialog();
				singleSelectTime.setmOnclickSureListener(new SingleSelectTime.OnclickSureListener() {
					@Override
					public void onClick(String time) {
						requestData(time);
					}
				});
				break;
		}
	}

	/**
	 * The parameter hides the field of the same name, so dates picked from the calendar are
	 * fetched without changing that field.
	 */
	private void requestData(String currentDate) {
		mRemoteService.getPlanExaminedData(ma.getToken(), currentDate)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<ArrayList<PlanExamineData>>(mActivity) {
					@Override
					public void onNext(ArrayList<PlanExamineData> planExamineDatas) {
						super.onNext(planExamineDatas);
						// On an empty or null result the adapter is cleared and a toast is shown.
						if (planExamineDatas != null && planExamineDatas.size() > 0) {
							mHaveExamineAdapter.setData(planExamineDatas);
						} else {
							mHaveExamineAdapter.setData(new ArrayList<PlanExamineData>());
							showToast("请求到的数据为空,请选择其他日期");
						}
					}
				});
	}
}
