/*
 * Binds CompanyProgressFragment's view fields to views found by id in the source view. It sends
 * clicks on the detail button, the company chooser, the people chooser and the calendar to the
 * fragment's onClick through debouncing listeners. All lookups happen in the constructor, so a
 * layout missing any required id fails there. unbind reverses the binding once, nulling the fields
 * and detaching the listeners.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyProgressFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which unbind checks to reject a second call.
   */
  private CompanyProgressFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners. The calendar view is kept only
   * for that, because the fragment has no field for it.
   */
  private View view2131231507;

  private View view2131231044;

  private View view2131231073;

  private View view2131231037;

  public CompanyProgressFragment_ViewBinding(final CompanyProgressFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_month_values = Utils.findRequiredViewAsType(source, R.id.tv_month_values, "field 'tv_month_values'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.rc_company_query = Utils.findRequiredViewAsType(source, R.id.rc_company_query, "field 'rc_company_query'", MyScrollVerticalRecyclerView.class);
    target.ll_item_header = Utils.findRequiredViewAsType(source, R.id.ll_item_header, "field 'll_item_header'", LinearLayout.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    // For a view that is both a field and a click target, it is looked up once, cast to the field
    // type, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_look_details, "field 'tv_look_details' and method 'onClick'");
    target.tv_look_details = Utils.castView(view, R.id.tv_look_details, "field 'tv_look_details'", TextView.class);
    view2131231507 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an accepted one, so a
    // double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'onClick'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_people, "field 'll_people' and method 'onClick'");
    target.ll_people = Utils.castView(view, R.id.ll_people, "field 'll_people'", LinearLayout.class);
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_calendar only needs a click handler, so it is found but not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyProgressFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on tv_month_values and ll_item_header rely on these fields being
    // nulled after teardown.
    target.refreshLayout = null;
    target.tv_month_values = null;
    target.tv_company = null;
    target.rc_company_query = null;
    target.ll_item_header = null;
    target.tv_people = null;
    target.tv_look_details = null;
    target.ll_company = null;
    target.ll_people = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    view2131231507.setOnClickListener(null);
    view2131231507 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
