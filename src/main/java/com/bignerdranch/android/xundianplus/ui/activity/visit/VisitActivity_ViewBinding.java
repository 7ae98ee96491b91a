/*
 * Connects VisitActivity to its layout. The constructor looks up each view by id, stores nine of
 * them in the activity's fields, and gives seven clickable views a listener that forwards to the
 * activity's onClick. Those seven views are kept in fields so unbind can detach their listeners,
 * and unbind also nulls the activity's fields so the views can be released. Binding must happen
 * before the fields are used, and unbind may run only once.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class VisitActivity_ViewBinding implements Unbinder {
  private VisitActivity target;

  /**
   * Each view field below keeps one clickable view only so that unbind can remove its listener.
   */
  private View view7d7;

  private View view7e5;

  private View view7ff;

  private View view7fe;

  private View view8c5;

  private View view507;

  private View view5a5;

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitActivity_ViewBinding(final VisitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_common_style = Utils.findRequiredViewAsType(source, R.id.tv_common_style, "field 'tv_common_style'", TextView.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7d7 = view;
    // All seven listeners call the same onClick, which tells them apart by view id. The debouncing
    // listener drops a repeat tap that arrives before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    view7e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    view7ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    view7fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    view8c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_5, "method 'onClick'");
    view507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view5a5 = view;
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
    VisitActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected; touching them after unbind gives
    // a NullPointerException.
    target.tv_title = null;
    target.tv_location = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_common_style = null;
    target.rc_item = null;
    target.et_content = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through their anonymous listeners.
    view7d7.setOnClickListener(null);
    view7d7 = null;
    view7e5.setOnClickListener(null);
    view7e5 = null;
    view7ff.setOnClickListener(null);
    view7ff = null;
    view7fe.setOnClickListener(null);
    view7fe = null;
    view8c5.setOnClickListener(null);
    view8c5 = null;
    view507.setOnClickListener(null);
    view507 = null;
    view5a5.setOnClickListener(null);
    view5a5 = null;
  }
}
