/*
 * Connects a SubmitPlanActivity to its layout. Each required view is looked up in a source view
 * and stored in one of the activity's fields. Ten clickable views get listeners that all forward
 * to the activity's single onClick(View). Each clicked view is also kept in a field of this object
 * so unbind can detach its listener later. Binding happens once in the constructor, and unbind may
 * run at most once afterwards to clear both the activity's view fields and the listeners.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;

/**
 * Holds the bound activity only between construction and unbind; a null target marks the bindings
 * as cleared.
 */
public class SubmitPlanActivity_ViewBinding implements Unbinder {
  private SubmitPlanActivity target;

  /**
   * Each View field keeps one clicked view so unbind can remove its listener. btn_delete's view is
   * also written to the activity, while the other nine are referenced only here.
   */
  private View view2131230796;

  private View view2131230808;

  private View view2131230943;

  private View view2131231083;

  private View view2131231078;

  private View view2131231079;

  private View view2131231080;

  private View view2131231081;

  private View view2131231077;

  private View view2131230809;

  public SubmitPlanActivity_ViewBinding(SubmitPlanActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitPlanActivity_ViewBinding(final SubmitPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // type; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_week_value = Utils.findRequiredViewAsType(source, R.id.tv_week_value, "field 'tv_week_value'", TextView.class);
    target.tv_calendar_value = Utils.findRequiredViewAsType(source, R.id.tv_calendar_value, "field 'tv_calendar_value'", TextView.class);
    target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", TextView.class);
    target.tv_end_time_value = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tv_end_time_value'", TextView.class);
    target.tv_store_brand_value = Utils.findRequiredViewAsType(source, R.id.tv_store_brand_value, "field 'tv_store_brand_value'", TextView.class);
    target.tv_store_num_name_value = Utils.findRequiredViewAsType(source, R.id.tv_store_num_name_value, "field 'tv_store_num_name_value'", TextView.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", MyScrollVerticalRecyclerView.class);
    // btn_delete is both a field and a click source, so it is looked up once, cast for the field,
    // and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    view2131230796 = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id.
    // The debouncing base class drops a repeat click that arrives before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks are not stored on the activity; the field here is their only
    // reference.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_week, "method 'onClick'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_calendar, "method 'onClick'");
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_start_time, "method 'onClick'");
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_end_time, "method 'onClick'");
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_store_brand, "method 'onClick'");
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_store_num_name, "method 'onClick'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_plan, "method 'onClick'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitPlanActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the bound views after
    // unbinding.
    target.tv_title = null;
    target.tv_week_value = null;
    target.tv_calendar_value = null;
    target.tv_start_time_value = null;
    target.tv_end_time_value = null;
    target.tv_store_brand_value = null;
    target.tv_store_num_name_value = null;
    target.rc_item = null;
    target.btn_delete = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
  }
}
