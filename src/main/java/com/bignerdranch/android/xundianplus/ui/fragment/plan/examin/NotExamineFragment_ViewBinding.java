/*
 * Binds NotExamineFragment's list, bottom bar and title views from the inflated layout. It routes
 * the clear, agree, disagree and delete buttons to one onClick, which tells them apart by view id.
 * unbind nulls the fragment fields, detaches the four listeners and may run only once.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan.examin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class NotExamineFragment_ViewBinding implements Unbinder {
	private NotExamineFragment target;

	/**
	 * Kept so unbind can detach the listeners it set.
	 */
	private View clearSelectView;
	private View agreeView;
	private View disagreeView;
	private View deleteView;

	public NotExamineFragment_ViewBinding(final NotExamineFragment target, View source) {
		this.target = target;

		target.rc_not_examine = Utils.findRequiredViewAsType(source, R.id.rc_not_examine, "field 'rc_not_examine'", RecyclerView.class);
		target.ll_bottom_parent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parent, "field 'll_bottom_parent'", LinearLayout.class);
		target.rc_content_title = Utils.findRequiredViewAsType(source, R.id.rc_content_title, "field 'rc_content_title'", RelativeLayout.class);
		clearSelectView = Utils.findRequiredView(source, R.id.tv_clear_select, "method 'onClick'");
		// Each listener is a DebouncingOnClickListener, which drops a click that follows an
		// accepted one within the same frame.
		clearSelectView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
		agreeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		disagreeView = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
		disagreeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		deleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
		deleteView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		NotExamineFragment target = this.target;
		// this.target doubles as the bound flag: a second call finds it null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rc_not_examine = null;
		target.ll_bottom_parent = null;
		target.rc_content_title = null;

		// Listeners are cleared before the fields are dropped, so the views no longer hold the
		// anonymous classes that reference the fragment.
		clearSelectView.setOnClickListener(null);
		clearSelectView = null;
		agreeView.setOnClickListener(null);
		agreeView = null;
		disagreeView.setOnClickListener(null);
		disagreeView = null;
		deleteView.setOnClickListener(null);
		deleteView = null;
	}
}
