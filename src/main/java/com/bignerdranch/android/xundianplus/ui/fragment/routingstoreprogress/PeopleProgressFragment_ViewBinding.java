/*
 * Connects PeopleProgressFragment's view fields to views in the source view by id. It sends clicks
 * on the people chooser, company chooser, calendar and detail button to the fragment's onClick
 * through debouncing listeners. A failed lookup surfaces in the constructor, and unbind clears the
 * fields and listeners and may run only once.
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

public class PeopleProgressFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private PeopleProgressFragment target;

  /**
   * Clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131231073;

  private View view2131231044;

  private View view2131231037;

  private View view2131231507;

  public PeopleProgressFragment_ViewBinding(final PeopleProgressFragment target, View source) {
    this.target = target;

    View view;
    target.tv_month_values = Utils.findRequiredViewAsType(source, R.id.tv_month_values, "field 'tv_month_values'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // ll_people is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_people, "field 'll_people' and method 'onClick'");
    target.ll_people = Utils.castView(view, R.id.ll_people, "field 'll_people'", LinearLayout.class);
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.rc_people_progress = Utils.findRequiredViewAsType(source, R.id.rc_people_progress, "field 'rc_people_progress'", MyScrollVerticalRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'onClick'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_look_details is only a click target here, since this fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_look_details, "method 'onClick'");
    view2131231507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PeopleProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no view references after teardown.
    target.tv_month_values = null;
    target.refreshLayout = null;
    target.tv_company = null;
    target.ll_people = null;
    target.tv_people = null;
    target.rc_people_progress = null;
    target.ll_company = null;

    // The listeners are detached in the same order they were attached.
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231507.setOnClickListener(null);
    view2131231507 = null;
  }
}
