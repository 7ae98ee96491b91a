/*
 * Connects MoreWorkSignActivity to its layout: six view fields are filled from the given root.
 * Seven views, including both time texts, forward their clicks to the activity's single onClick,
 * which tells them apart by view id. References to the clickable views are kept so unbind can
 * detach their listeners, and after unbind the binder cannot be used again.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.morework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bignerdranch.android.xundianplus.R;

public class MoreWorkSignActivity_ViewBinding implements Unbinder {
  private MoreWorkSignActivity target;

  /**
   * Clickable views are held here only so unbind can reach them; the target's own fields are
   * cleared separately.
   */
  private View tvSignInTimeView;

  private View tvSignOutTimeView;

  private View imgRightView;

  private View imgBackView;

  private View llCalendarView;

  private View llRadioView;

  private View tvSubmitDataView;

  @UiThread
  public MoreWorkSignActivity_ViewBinding(MoreWorkSignActivity target) {
    // Binds against the decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreWorkSignActivity_ViewBinding(final MoreWorkSignActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if its id is absent or the view is of another type, so a
    // layout mismatch fails during binding.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.rc_sign = Utils.findRequiredViewAsType(source, R.id.rc_sign, "field 'rc_sign'", RecyclerView.class);
    // The two time texts serve as both a field and a click source: each view is found once, cast
    // for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_time, "field 'tv_sign_in_time' and method 'onClick'");
    target.tv_sign_in_time = Utils.castView(view, R.id.tv_sign_in_time, "field 'tv_sign_in_time'", TextView.class);
    tvSignInTimeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap reaches onClick once; for tv_submit_data this keeps one tap pair from
    // posting the overtime request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out_time, "field 'tv_sign_out_time' and method 'onClick'");
    target.tv_sign_out_time = Utils.castView(view, R.id.tv_sign_out_time, "field 'tv_sign_out_time'", TextView.class);
    tvSignOutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    llCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_radio, "method 'onClick'");
    llRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_data, "method 'onClick'");
    tvSubmitDataView = view;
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
    MoreWorkSignActivity target = this.target;
    // Binding is single-use: a second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are set to null, so the activity no longer points at views of its
    // layout after unbind.
    target.tv_title = null;
    target.tv_date = null;
    target.bmapView = null;
    target.rc_sign = null;
    target.tv_sign_in_time = null;
    target.tv_sign_out_time = null;

    // Each listener holds the target, so clearing it from the view removes that link as well as
    // the binder's own reference.
    tvSignInTimeView.setOnClickListener(null);
    tvSignInTimeView = null;
    tvSignOutTimeView.setOnClickListener(null);
    tvSignOutTimeView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
    llRadioView.setOnClickListener(null);
    llRadioView = null;
    tvSubmitDataView.setOnClickListener(null);
    tvSubmitDataView = null;
  }
}
