/*
 * Binds nine display views of the turned-down plan fragment to its fields and makes eight more
 * views send taps to the fragment's onClick(View). There is no constructor that takes only the
 * target, so the caller supplies the root view to search, typically the fragment's inflated view.
 * The clickable views all go through bindClick, which puts the lookup and listener setup in one
 * place. unbind() clears the fields, detaches all eight listeners in one loop and then drops the
 * references.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;

/**
 * Binds TurnedDownFragment's @BindView fields and routes its @OnClick ids to onClick(View).
 */
public class TurnedDownFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null between construction and unbind(); bindClick's listeners read this field when a
	 * click arrives.
	 */
	private TurnedDownFragment target;

	/**
	 * None of these eight views has a fragment field; they are kept only so unbind() can detach
	 * their listeners.
	 */
	private View saveView;
	private View submitPlanView;
	private View selectWeekView;
	private View selectStoreNumNameView;
	private View selectStoreBrandView;
	private View deleteView;
	private View selectStartTimeView;
	private View selectEndTimeView;

	/**
	 * Every lookup here is required, so the layout must contain all seventeen ids, nine fields
	 * plus eight clickable views, or construction throws.
	 */
	public TurnedDownFragment_ViewBinding(final TurnedDownFragment target, View source) {
		this.target = target;

		// The view under this id must be a MyScrollVerticalRecyclerView or a subclass of it, or
		// the type check throws.
		target.rc_turned_back = Utils.findRequiredViewAsType(source, R.id.rc_turned_back, "field 'rc_turned_back'", MyScrollVerticalRecyclerView.class);
		target.tv_calendar_value = Utils.findRequiredViewAsType(source, R.id.tv_calendar_value, "field 'tv_calendar_value'", TextView.class);
		target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", TextView.class);
		target.tv_end_time_value = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tv_end_time_value'", TextView.class);
		target.tv_store_brand_value = Utils.findRequiredViewAsType(source, R.id.tv_store_brand_value, "field 'tv_store_brand_value'", TextView.class);
		target.tv_store_num_name_value = Utils.findRequiredViewAsType(source, R.id.tv_store_num_name_value, "field 'tv_store_num_name_value'", TextView.class);
		target.tv_turned_down_value = Utils.findRequiredViewAsType(source, R.id.tv_turned_down_value, "field 'tv_turned_down_value'", TextView.class);
		target.tv_week_value = Utils.findRequiredViewAsType(source, R.id.tv_week_value, "field 'tv_week_value'", TextView.class);
		target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
		// Listeners are attached after all fields are set, so a tap can never reach onClick before
		// the display fields exist.
		saveView = bindClick(source, R.id.btn_save);
		submitPlanView = bindClick(source, R.id.btn_submit_plan);
		selectWeekView = bindClick(source, R.id.ll_select_week);
		selectStoreNumNameView = bindClick(source, R.id.ll_select_store_num_name);
		selectStoreBrandView = bindClick(source, R.id.ll_select_store_brand);
		deleteView = bindClick(source, R.id.btn_delete);
		selectStartTimeView = bindClick(source, R.id.ll_select_start_time);
		selectEndTimeView = bindClick(source, R.id.ll_select_end_time);
	}

	/**
	 * Finds a required view, makes its taps call onClick, and returns the view so the constructor
	 * can store it for unbind().
	 */
	private View bindClick(View source, int id) {
		View view = Utils.findRequiredView(source, id, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// This reads the binding's target field at click time rather than a captured
				// parameter; unbind() removes the listeners after nulling that field.
				target.onClick(p0);
			}
		});
		return view;
	}

	@Override
	public void unbind() {
		TurnedDownFragment target = this.target;
		// The first unbind() nulls target, so any second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rc_turned_back = null;
		target.tv_calendar_value = null;
		target.tv_start_time_value = null;
		target.tv_end_time_value = null;
		target.tv_store_brand_value = null;
		target.tv_store_num_name_value = null;
		target.tv_turned_down_value = null;
		target.tv_week_value = null;
		target.ll_edit = null;

		// The array is built from the fields before they are nulled below; if the order were
		// reversed, the loop would hit null views.
		for (View view : new View[]{saveView, submitPlanView, selectWeekView, selectStoreNumNameView,
				selectStoreBrandView, deleteView, selectStartTimeView, selectEndTimeView}) {
			view.setOnClickListener(null);
		}
		saveView = null;
		submitPlanView = null;
		selectWeekView = null;
		selectStoreNumNameView = null;
		selectStoreBrandView = null;
		deleteView = null;
		selectStartTimeView = null;
		selectEndTimeView = null;
	}
}
