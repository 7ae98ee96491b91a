/*
 * Links a RoutingStoreProgressFragment to its inflated layout. It finds twenty-five views by id
 * and writes each one into the fragment field of the same name. No listeners are attached here;
 * the fragment adds its own click handlers in initEvents. unbind clears all those fields again and
 * may be called only once. After that the fragment's view fields are null, and onPowerEnd checks
 * tv_date for exactly that case.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class RoutingStoreProgressFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; unbind sets it to null to mark the binding
   * as released.
   */
  private RoutingStoreProgressFragment target;

  /**
   * source must be the root of the inflated layout. Every lookup is required, so a missing id or a
   * view of another class throws IllegalStateException here, with the field named in the message.
   */
  public RoutingStoreProgressFragment_ViewBinding(RoutingStoreProgressFragment target,
      View source) {
    this.target = target;

    target.tv_percent_1 = Utils.findRequiredViewAsType(source, R.id.tv_percent_1, "field 'tv_percent_1'", TextView.class);
    target.tv_percent_2 = Utils.findRequiredViewAsType(source, R.id.tv_percent_2, "field 'tv_percent_2'", TextView.class);
    target.tv_percent_3 = Utils.findRequiredViewAsType(source, R.id.tv_percent_3, "field 'tv_percent_3'", TextView.class);
    target.tv_percent_4 = Utils.findRequiredViewAsType(source, R.id.tv_percent_4, "field 'tv_percent_4'", TextView.class);
    target.tv_percent_5 = Utils.findRequiredViewAsType(source, R.id.tv_percent_5, "field 'tv_percent_5'", TextView.class);
    target.pg_plan_all = Utils.findRequiredViewAsType(source, R.id.pg_plan_all, "field 'pg_plan_all'", ProgressBar.class);
    target.pg_plan = Utils.findRequiredViewAsType(source, R.id.pg_plan, "field 'pg_plan'", ProgressBar.class);
    target.pg_plan_actually = Utils.findRequiredViewAsType(source, R.id.pg_plan_actually, "field 'pg_plan_actually'", ProgressBar.class);
    target.pg_plan_other = Utils.findRequiredViewAsType(source, R.id.pg_plan_other, "field 'pg_plan_other'", ProgressBar.class);
    // tv_look_details and ll_select_calendar are bound only as fields. The fragment wires their
    // clicks itself, so unbind has no listener to remove.
    target.tv_look_details = Utils.findRequiredViewAsType(source, R.id.tv_look_details, "field 'tv_look_details'", TextView.class);
    // tv_date must exist in every mode, because initData or onPowerEnd writes the month into it
    // and the picker is handed it.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_select_calendar = Utils.findRequiredViewAsType(source, R.id.ll_select_calendar, "field 'll_select_calendar'", LinearLayout.class);
    target.tv_progress_all_num = Utils.findRequiredViewAsType(source, R.id.tv_progress_all_num, "field 'tv_progress_all_num'", TextView.class);
    target.tv_progress_all_percent = Utils.findRequiredViewAsType(source, R.id.tv_progress_all_percent, "field 'tv_progress_all_percent'", TextView.class);
    target.tv_progress_all = Utils.findRequiredViewAsType(source, R.id.tv_progress_all, "field 'tv_progress_all'", TextView.class);
    target.tv_progress_plan_num = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan_num, "field 'tv_progress_plan_num'", TextView.class);
    target.tv_progress_plan_percent = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan_percent, "field 'tv_progress_plan_percent'", TextView.class);
    target.tv_progress_plan = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan, "field 'tv_progress_plan'", TextView.class);
    target.tv_progress_actual_num = Utils.findRequiredViewAsType(source, R.id.tv_progress_actual_num, "field 'tv_progress_actual_num'", TextView.class);
    target.tv_progress_actual_percent = Utils.findRequiredViewAsType(source, R.id.tv_progress_actual_percent, "field 'tv_progress_actual_percent'", TextView.class);
    target.tv_progress_actual = Utils.findRequiredViewAsType(source, R.id.tv_progress_actual, "field 'tv_progress_actual'", TextView.class);
    target.tv_progress_plan_other_num = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan_other_num, "field 'tv_progress_plan_other_num'", TextView.class);
    target.tv_progress_plan_other_percent = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan_other_percent, "field 'tv_progress_plan_other_percent'", TextView.class);
    target.tv_progress_plan_other = Utils.findRequiredViewAsType(source, R.id.tv_progress_plan_other, "field 'tv_progress_plan_other'", TextView.class);
    // tv_username is looked up like the rest even though the fragment hides it on every initData
    // call.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutingStoreProgressFragment target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so adding a view means
    // editing both lists.
    target.tv_percent_1 = null;
    target.tv_percent_2 = null;
    target.tv_percent_3 = null;
    target.tv_percent_4 = null;
    target.tv_percent_5 = null;
    target.pg_plan_all = null;
    target.pg_plan = null;
    target.pg_plan_actually = null;
    target.pg_plan_other = null;
    target.tv_look_details = null;
    target.tv_date = null;
    target.ll_select_calendar = null;
    target.tv_progress_all_num = null;
    target.tv_progress_all_percent = null;
    target.tv_progress_all = null;
    target.tv_progress_plan_num = null;
    target.tv_progress_plan_percent = null;
    target.tv_progress_plan = null;
    target.tv_progress_actual_num = null;
    target.tv_progress_actual_percent = null;
    target.tv_progress_actual = null;
    target.tv_progress_plan_other_num = null;
    target.tv_progress_plan_other_percent = null;
    target.tv_progress_plan_other = null;
    target.tv_username = null;
  }
}
