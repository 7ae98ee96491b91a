/*
 * Binds HasExamineFragment's RecyclerView and date label from the inflated layout and sends clicks
 * on ll_select_calendar to its onClick; unbind undoes each of these steps.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan.examin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class HasExamineFragment_ViewBinding implements Unbinder {
	private HasExamineFragment target;

	private View llSelectCalendarView;

	public HasExamineFragment_ViewBinding(final HasExamineFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type, so the
		// layout must hold both views.
		target.rc_have_examine = Utils.findRequiredViewAsType(source, R.id.rc_have_examine, "field 'rc_have_examine'", RecyclerView.class);
		target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
		llSelectCalendarView = Utils.findRequiredView(source, R.id.ll_select_calendar, "method 'onClick'");
		// The debouncing listener drops further clicks until the next frame, so a quick double tap
		// opens only one picker.
		llSelectCalendarView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		HasExamineFragment target = this.target;
		// target is nulled just below, so a second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rc_have_examine = null;
		target.tv_date = null;

		llSelectCalendarView.setOnClickListener(null);
		llSelectCalendarView = null;
	}
}
