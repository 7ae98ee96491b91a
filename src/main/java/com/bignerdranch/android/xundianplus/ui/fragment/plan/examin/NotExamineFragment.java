/*
 * Lists plans fetched with getPlanExamineData and lets the user approve, reject with a message, or
 * delete the day entries they have selected. editePlanExamineData is the shared tree (top-level
 * entries, jihua, zhouJihua, day) that the adapter displays and that both worker threads walk.
 * getEditeData collects the selected day entries on a background thread and posts their ids with a
 * state string. If the response contains the expected success text, it prunes those entries and
 * any emptied parents, then refreshes the adapter on the UI thread. clearAll resets the selection
 * flags the same way, off the main thread.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan.examin;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine.NotExamineAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineData;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExaminePlanData;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineWeekDayPlanData;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineWeekPlanData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.widget.dialog.CommonInputDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotExamineFragment extends BaseFragment {

	RecyclerView rc_not_examine;
	LinearLayout ll_bottom_parent;
	RelativeLayout rc_content_title;
	private NotExamineAdapter mNotExamineAdapter;
	/**
	 * The tree that the adapter shows and that getEditeData and clearAll walk and change on worker
	 * threads; requestData replaces it with a new list on each response.
	 */
	private ArrayList<PlanExamineData> editePlanExamineData = new ArrayList<>();

	@Override
	protected int getContentView() {
		return R.layout.fragment_not_examin;
	}

	@Override
	protected void initData() {
		rc_not_examine.setLayoutManager(new LinearLayoutManager(mActivity));
		// An empty tag is passed here, where HasExamineFragment passes its own name.
		mNotExamineAdapter = new NotExamineAdapter(mActivity, "");
		rc_not_examine.setAdapter(mNotExamineAdapter);
		rc_not_examine.setItemAnimator(null);
		requestData();
	}

	public void setBottomUIV() {
		ll_bottom_parent.setVisibility(View.VISIBLE);
	}

	public void setBottomUIG() {
		ll_bottom_parent.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initEvents() {

		rc_not_examine.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});


	}

	private void requestData() {
		mRemoteService.getPlanExamineData(ma.getToken(), "1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<ArrayList<PlanExamineData>>(mActivity) {
					@Override
					public void onNext(ArrayList<PlanExamineData> planExamineDatas) {
						super.onNext(planExamineDatas);
						// The list is replaced before the size check, so an empty or null response
						// leaves the field empty while the adapter keeps showing the previous
						// data.
						editePlanExamineData = new ArrayList<>();
						if (planExamineDatas != null && planExamineDatas.size() > 0) {
							editePlanExamineData.addAll(planExamineDatas);
							mNotExamineAdapter.setData(editePlanExamineData);
						} else {
							showToast("请求到的数据为空");
						}
					}
				});
	}

	/**
	 * Each button only picks a state string: agree posts at once, reject first asks for a message
	 * through CommonInputDialog, and delete waits for onDialogSureClick.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_agree:
				getEditeData("正常", "");
				break;
			case R.id.tv_disagree:
				new CommonInputDialog(mActivity, R.string.turn_back, R.string.input_turn_back_content, new CommonInputDialog.OnEndListener() {
					@Override
					public void onEnd(String inputMessage) {
						getEditeData("驳回", inputMessage);
					}
				});
				break;
			case R.id.tv_delete:
				showCommonDialog("您确定要删除计划吗？");
				break;
			case R.id.tv_clear_select:
				clearAll();
				break;
		}
	}

	@Override
	public void onDialogSureClick(Dialog dialog, String content) {
		super.onDialogSureClick(dialog, content);
		dialog.dismiss();
		getEditeData("删除", "");
	}

	@Override
	public void onConcelDeleteClick(Dialog dialog, String content) {
		super.onConcelDeleteClick(dialog, content);
		dialog.dismiss();
	}

	/**
	 * Selected day entries gathered by the latest getEditeData call; rebuilt as a new list on each
	 * call.
	 */
	private ArrayList<PlanExamineWeekDayPlanData> editeListData;

	/**
	 * **************************************************************************
	 * * 得到需要操作的数据,2.提交
	 * **************************************************************************
	 */
	private void getEditeData(final String state, final String yijian) {
		// The loading dialog stays up until one of the exit paths below dismisses it: no
		// selection, network failure, a response without the success text, or the refresh after
		// pruning.
		showLodingDialog();
		editeListData = new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Walks all four levels and keeps only day entries whose isSelected is set; flags
				// on higher levels are not consulted here.
				for (int i = 0; i < editePlanExamineData.size(); i++) {
					for (int j = 0; j < editePlanExamineData.get(i).jihua.size(); j++) {
						for (int k = 0; k < editePlanExamineData.get(i).jihua.get(j).zhouJihua.size(); k++) {
							for (int l = 0; l < editePlanExamineData.get(i).jihua.get(j).zhouJihua.get(k).day.size(); l++) {
								if (editePlanExamineData.get(i).jihua.get(j).zhouJihua.get(k).day.get(l).isSelected) {
									editeListData.add(editePlanExamineData.get(i).jihua.get(j).zhouJihua.get(k).day.get(l));
								}
							}
						}
					}
				}
				MyAppLoggerUtils.syso("需要操作的数据是》》》》" + editeListData.size());
				// The ids are keyed by their position, so two selected days with ids 7 and 9 give
				// {"0":"7","1":"9"}, which is sent as the arr field.
				JSONObject object = new JSONObject();
				if (editeListData.size() != 0) {
					for (int i = 0; i < editeListData.size(); i++) {
						try {
							// Both key and value are strings; if a put throws, it is skipped and
							// that index is left out.
							object.put(i + "", "" + editeListData.get(i).id);
						} catch (Exception e) {
						}
					}
					MyAppLoggerUtils.syso("需要提交的数据是》》》》" + object.toString());
					// 1提交数据到后台
					mMyHttpForStr.postData("ji_hua_shen_he_app", new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							dismissLoadingDialog();
							showToast("审核异常是》" + e);
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// 2.如果返回成功则进行下一步操作
							String string = response.body()
									.string();
							// Success is judged only by the body containing the success text; any
							// other body just closes the loading dialog, with no toast.
							if (!TextUtils.isEmpty(string) && string.contains("成功")) {
								showToast("操作成功");
								new Thread(new Runnable() {
									@Override
									public void run() {
										// 删除已提交的选中数据，父级为空时一并删除
										for (Iterator<PlanExamineData> planExamineDatas = editePlanExamineData.iterator(); planExamineDatas.hasNext(); ) {
											PlanExamineData jhdata = planExamineDatas.next();
											for (Iterator<PlanExaminePlanData> jdata = jhdata.jihua.iterator(); jdata.hasNext(); ) {
												PlanExaminePlanData jddata = jdata.next();
												for (Iterator<PlanExamineWeekPlanData> jhdddata = jddata.zhouJihua.iterator(); jhdddata.hasNext(); ) {
													PlanExamineWeekPlanData jhddddata = jhdddata.next();
													for (Iterator<PlanExamineWeekDayPlanData> dayPlan = jhddddata.day.iterator(); dayPlan.hasNext(); ) {
														if (dayPlan.next()
																.isSelected) {
															// The eight branches differ only in how far up the
															// removal goes; dayPlan.remove() runs in every one.
															if (jhdata.jihua.size() == 1) {
																if (jddata.zhouJihua.size() == 1) {
																	if (jhddddata.day.size() == 1) {
																		dayPlan.remove();
																		jhdddata.remove();
																		jdata.remove();
																		planExamineDatas.remove();
																	} else {
																		dayPlan.remove();
																	}
																} else {
																	if (jhddddata.day.size() == 1) {
																		dayPlan.remove();
																		jhdddata.remove();
																	} else {
																		dayPlan.remove();
																	}
																}
															} else {
																// With several plans under this entry, the top-level
																// entry is kept even when its plan is removed.
																if (jddata.zhouJihua.size() == 1) {
																	if (jhddddata.day.size() == 1) {
																		dayPlan.remove();
																		jhdddata.remove();
																		jdata.remove();
																	} else {
																		dayPlan.remove();
																	}
																} else {
																	if (jhddddata.day.size() == 1) {
																		dayPlan.remove();
																		jhdddata.remove();
																	} else {
																		dayPlan.remove();
																	}
																}
															}
														}
													}
												}
											}
										}
										// Removal happens on the worker thread; only the adapter
										// refresh and the dialog dismissal are posted to the UI
										// thread.
										mActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												mNotExamineAdapter.setData(editePlanExamineData);
												dismissLoadingDialog();
											}
										});
									}
								}).start();
							} else {
								dismissLoadingDialog();
							}
							MyAppLoggerUtils.syso("返回结果是》》》》" + string);
						}
					}, ma.getToken(), getExamineSelect(state, yijian, object.toString()));
				} else {
					dismissLoadingDialog();
					showToast("至少选择一条计划");
				}
			}
		}).start();
	}

	/**
	 * Builds a multipart/form-data body with the fields state, yijian and arr; yijian is empty for
	 * agree and delete.
	 */
	public MultipartBody getExamineSelect(String state, String yijian, String arr) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("state", state);
		builder.addFormDataPart("yijian", yijian);
		builder.addFormDataPart("arr", arr);
		builder.setType(MultipartBody.FORM);
		return builder.build();
	}

	/**
	 * **************************************************************************
	 * * 清除所有选中状态
	 * **************************************************************************
	 */
	private void clearAll() {
		// Runs the reset on a worker thread and posts the adapter refresh and toast back to the UI
		// thread.
		showLodingDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The isSelected flag is reset on the top-level entries and on the nested day
				// entries.
				for (int i = 0; i < editePlanExamineData.size(); i++) {
					editePlanExamineData.get(i).isSelected = false;
					for (PlanExaminePlanData planData : editePlanExamineData.get(i).jihua) {
						for (PlanExamineWeekPlanData weekData : planData.zhouJihua) {
							for (PlanExamineWeekDayPlanData dayData : weekData.day) {
								dayData.isSelected = false;
							}
						}
					}
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						mNotExamineAdapter.setData(editePlanExamineData);
						showToast("清除完成");
					}
				});
			}
		}).start();
	}

	/**
	 * @param position 滑动到指定position
	 */
	public void scrollToPosition(int position) {
		// position counts adapter items, not pixels.
		rc_not_examine.scrollToPosition(position);
	}

	/**
	 * Fills location1 with the on-screen coordinates of ll_bottom_parent and logs the y values of
	 * both arrays.
	 */
	ViewTreeObserver.OnScrollChangedListener myScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			int[] location = new int[2];
			int[] location1 = new int[2];
			ll_bottom_parent.getLocationOnScreen(location1);
			MyAppLoggerUtils.syso("底部状态是》》》》" + location[1]);
			MyAppLoggerUtils.syso("Fragment中的状态是》》》》" + location1[1]);
		}
	};
}
