/*
 * Binds SigninOrOutActivity's views for ButterKnife. The constructor finds each required view
 * under source, stores it in the activity's fields, and routes clicks on img_right and img_back to
 * the activity's onClick through debouncing listeners. unbind undoes all of this.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bignerdranch.android.xundianplus.R;

public class SigninOrOutActivity_ViewBinding implements Unbinder {
  private SigninOrOutActivity target;

  /**
   * Kept so unbind can detach the img_right listener.
   */
  private View view2131230947;

  private View view2131230943;

  public SigninOrOutActivity_ViewBinding(SigninOrOutActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SigninOrOutActivity_ViewBinding(final SigninOrOutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.rc_sign = Utils.findRequiredViewAsType(source, R.id.rc_sign, "field 'rc_sign'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SigninOrOutActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_date = null;
    target.bmapView = null;
    target.rc_sign = null;

    // Clearing the listeners drops their references to the activity.
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
