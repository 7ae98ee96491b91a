/*
 * Binds the leave-request screen's views to fields of AskLeaveWorkManageActivity and sends clicks
 * from eight views to its onClick. unbind undoes all of it. The constructor looks up each id under
 * the given root. When an id is missing or has the wrong type, the lookup throws, and the quoted
 * field or method description appears in the message. Twelve fields are assigned, two of them on
 * views that are also click targets. unbind nulls them and removes every listener. It can run only
 * once, because a second call finds target already null and throws.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;

public class AskLeaveWorkManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. That null marks the binding as cleared.
   */
  private AskLeaveWorkManageActivity target;
  /**
   * Each click-only view is kept here, not on the activity, so unbind can detach its listener
   * later.
   */
  private View imgBackView;
  private View llAskTypeView;
  private View tvAskByDayView;
  private View tvAskByTimeView;
  private View tvMorningView;
  private View tvAfternoonView;
  private View btnSubmitAskView;
  private View tvSelectCalendarView;

  @UiThread
  public AskLeaveWorkManageActivity_ViewBinding(AskLeaveWorkManageActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskLeaveWorkManageActivity_ViewBinding(final AskLeaveWorkManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the id exists and the class. For a missing id or a
    // wrong class it throws IllegalStateException carrying the quoted description.
    target.ll_byday = Utils.findRequiredViewAsType(source, R.id.ll_byday, "field 'll_byday'", LinearLayout.class);
    target.ll_calendar_select = Utils.findRequiredViewAsType(source, R.id.ll_calendar_select, "field 'll_calendar_select'", LinearLayout.class);
    target.et_ask_reason = Utils.findRequiredViewAsType(source, R.id.et_ask_reason, "field 'et_ask_reason'", EditText.class);
    target.tv_calendar_value = Utils.findRequiredViewAsType(source, R.id.tv_calendar_value, "field 'tv_calendar_value'", TextView.class);
    target.tv_morning_value = Utils.findRequiredViewAsType(source, R.id.tv_morning_value, "field 'tv_morning_value'", TextView.class);
    target.tv_afternoon_value = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_value, "field 'tv_afternoon_value'", TextView.class);
    target.tv_ask_type_value = Utils.findRequiredViewAsType(source, R.id.tv_ask_type_value, "field 'tv_ask_type_value'", TextView.class);
    target.tv_calendar_byday_value = Utils.findRequiredViewAsType(source, R.id.tv_calendar_byday_value, "field 'tv_calendar_byday_value'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rc_ask_plan = Utils.findRequiredViewAsType(source, R.id.rc_ask_plan, "field 'rc_ask_plan'", MyScrollVerticalRecyclerView.class);
    // img_back is bound only for clicks, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener drops a tap that comes right after another tap on any view bound
    // this way, until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views call the same target.onClick. The clicked view passed as p0 is the only
        // thing that tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_type, "method 'onClick'");
    llAskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ask_by_day is both a field and a click target. It is looked up once, then cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_ask_by_day, "field 'tv_ask_by_day' and method 'onClick'");
    // castView checks the view already found against TextView and reports the field description on
    // a mismatch.
    target.tv_ask_by_day = Utils.castView(view, R.id.tv_ask_by_day, "field 'tv_ask_by_day'", TextView.class);
    tvAskByDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_by_time, "field 'tv_ask_by_time' and method 'onClick'");
    // Same lookup-then-cast pattern as tv_ask_by_day, for the second field that is also clickable.
    target.tv_ask_by_time = Utils.castView(view, R.id.tv_ask_by_time, "field 'tv_ask_by_time'", TextView.class);
    tvAskByTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The morning and afternoon rows are click-only. Their values are shown through the separately
    // bound tv_morning_value and tv_afternoon_value.
    view = Utils.findRequiredView(source, R.id.tv_morning, "method 'onClick'");
    tvMorningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_afternoon, "method 'onClick'");
    tvAfternoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is click-only as well. Submitting goes through the same onClick as the
    // other views.
    view = Utils.findRequiredView(source, R.id.btn_submit_ask, "method 'onClick'");
    btnSubmitAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_calendar, "method 'onClick'");
    tvSelectCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLeaveWorkManageActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bound state is marked gone before any view is released.
    this.target = null;

    // Nulling the activity's fields lets it let go of the views after unbinding.
    target.ll_byday = null;
    target.ll_calendar_select = null;
    target.et_ask_reason = null;
    target.tv_ask_by_day = null;
    target.tv_ask_by_time = null;
    target.tv_calendar_value = null;
    target.tv_morning_value = null;
    target.tv_afternoon_value = null;
    target.tv_ask_type_value = null;
    target.tv_calendar_byday_value = null;
    target.tv_title = null;
    target.rc_ask_plan = null;

    // Each listener captures target. Removing it drops the view's link back to the activity before
    // the reference itself is cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llAskTypeView.setOnClickListener(null);
    llAskTypeView = null;
    tvAskByDayView.setOnClickListener(null);
    tvAskByDayView = null;
    tvAskByTimeView.setOnClickListener(null);
    tvAskByTimeView = null;
    tvMorningView.setOnClickListener(null);
    tvMorningView = null;
    tvAfternoonView.setOnClickListener(null);
    tvAfternoonView = null;
    btnSubmitAskView.setOnClickListener(null);
    btnSubmitAskView = null;
    tvSelectCalendarView.setOnClickListener(null);
    tvSelectCalendarView = null;
  }
}
