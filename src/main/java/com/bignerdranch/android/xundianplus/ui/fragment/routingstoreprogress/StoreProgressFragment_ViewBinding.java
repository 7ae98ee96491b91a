/*
 * Butter Knife binding for StoreProgressFragment: the constructor finds each required view by id,
 * assigns it to the fragment's fields, and hooks the five clickable views to the fragment's
 * onClick. unbind reverses this by nulling the fields, removing the listeners, and refusing a
 * second call.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreProgressFragment_ViewBinding implements Unbinder{
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private StoreProgressFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, including ll_calendar
   * and tv_look_details, which have no field on the fragment.
   */
  private View llStoreView;
  private View llCompanyView;
  private View llPeopleView;
  private View llCalendarView;
  private View tvLookDetailsView;

  public StoreProgressFragment_ViewBinding(final StoreProgressFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails with the given description instead of leaving
    // a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_month_values = Utils.findRequiredViewAsType(source, R.id.tv_month_values, "field 'tv_month_values'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // ll_store is both a field and a click target, so it is found once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_store, "field 'll_store' and method 'onClick'");
    target.ll_store = Utils.castView(view, R.id.ll_store, "field 'll_store'", LinearLayout.class);
    llStoreView = view;
    // The debouncing listener ignores repeated clicks in quick succession before forwarding to
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    target.rc_store_parent = Utils.findRequiredViewAsType(source, R.id.rc_store_parent, "field 'rc_store_parent'", RecyclerView.class);
    target.ll_item_title = Utils.findRequiredViewAsType(source, R.id.ll_item_title, "field 'll_item_title'", LinearLayout.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'onClick'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_people, "field 'll_people' and method 'onClick'");
    target.ll_people = Utils.castView(view, R.id.ll_people, "field 'll_people'", LinearLayout.class);
    llPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here; the fragment keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    llCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_details, "method 'onClick'");
    tvLookDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreProgressFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_month_values = null;
    target.tv_company = null;
    target.ll_store = null;
    target.tv_store = null;
    target.rc_store_parent = null;
    target.ll_item_title = null;
    target.tv_people = null;
    target.ll_company = null;
    target.ll_people = null;

    // Removing each listener stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    llStoreView.setOnClickListener(null);
    llStoreView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llPeopleView.setOnClickListener(null);
    llPeopleView = null;
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
    tvLookDetailsView.setOnClickListener(null);
    tvLookDetailsView = null;
  }
}
