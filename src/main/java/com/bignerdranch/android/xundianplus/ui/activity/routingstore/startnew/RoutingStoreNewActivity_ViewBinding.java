/*
 * Finds the activity's views in its layout, stores them in the activity's fields, and routes
 * clicks on two views to the activity's onClick, following Butter Knife's Unbinder contract. Both
 * constructors end in the two-argument one, which does every lookup at once, so the fields are
 * filled as soon as construction returns. The two clickable views are kept in this object so
 * unbind can later detach their listeners. Calls must go construct, then unbind once; unbind nulls
 * the activity's fields and drops the activity reference.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.startnew;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;

public class RoutingStoreNewActivity_ViewBinding implements Unbinder {
  private RoutingStoreNewActivity target;

  /**
   * Back-button view, kept only so unbind can remove the listener attached below.
   */
  private View view2131230943;

  private View view2131231675;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set.
   */
  public RoutingStoreNewActivity_ViewBinding(RoutingStoreNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoutingStoreNewActivity_ViewBinding(final RoutingStoreNewActivity target,
                                             View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.swfl_list = Utils.findRequiredViewAsType(source, R.id.swfl_list, "field 'swfl_list'", SwipeRefreshLayout.class);
    target.textview_dao_ji_shi = Utils.findRequiredViewAsType(source, R.id.textview_dao_ji_shi, "field 'textview_dao_ji_shi'", TextView.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", MyScrollVerticalRecyclerView.class);
    // The "method 'onClick'" text only names the binding in the error raised when the view is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xun_dian_bc_button, "method 'onClick'");
    view2131231675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutingStoreNewActivity target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.swfl_list = null;
    target.textview_dao_ji_shi = null;
    target.ll_submit = null;
    target.rc_item = null;

    // Detaching the listeners matters because each anonymous listener captures the activity;
    // leaving them attached would keep it reachable from the views.
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
  }
}
