/*
 * Looks up each view the examine screen uses from a root view and stores it on the activity's
 * fields, then makes taps on the back image call the activity's onClick. The one-argument
 * constructor passes the activity window's decor view as that root, and the two-argument
 * constructor does the work. unbind() may run only once, after construction has finished: it
 * clears the activity's view fields and detaches the back listener, so the binding keeps no views
 * after teardown.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

/**
 * Binds the two check lists, the scores, the countdown and the submit views of
 * RoutingStoreExamineActivity, and sends clicks on back to its onClick(View).
 */
public class RoutingStoreExamineActivity_ViewBinding implements Unbinder {
  private RoutingStoreExamineActivity target;

  /**
   * Kept only so unbind() can remove the listener on the back image, which has no field on the
   * activity.
   */
  private View view_img_back;

  public RoutingStoreExamineActivity_ViewBinding(RoutingStoreExamineActivity target) {
    // The lookups start from the decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public RoutingStoreExamineActivity_ViewBinding(final RoutingStoreExamineActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_zhui_zong = Utils.findRequiredViewAsType(source, R.id.img_zhui_zong, "field 'img_zhui_zong'", ImageView.class);
    target.rc_routing_store = Utils.findRequiredViewAsType(source, R.id.rc_routing_store, "field 'rc_routing_store'", RecyclerView.class);
    target.rc_routing_store2 = Utils.findRequiredViewAsType(source, R.id.rc_routing_store2, "field 'rc_routing_store2'", RecyclerView.class);
    target.xun_dian_bc_button = Utils.findRequiredViewAsType(source, R.id.xun_dian_bc_button, "field 'xun_dian_bc_button'", Button.class);
    target.textview_dao_ji_shi = Utils.findRequiredViewAsType(source, R.id.textview_dao_ji_shi, "field 'textview_dao_ji_shi'", TextView.class);
    target.xd_score_tv = Utils.findRequiredViewAsType(source, R.id.xd_score_tv, "field 'xd_score_tv'", TextView.class);
    target.xd_score_tv2 = Utils.findRequiredViewAsType(source, R.id.xd_score_tv2, "field 'xd_score_tv2'", TextView.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.tv_null_data = Utils.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    // findRequiredView throws if R.id.img_back is not in the layout, and the description string is
    // what that error names.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view_img_back = view;
    // The debouncing listener turns a quick burst of taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutingStoreExamineActivity target = this.target;
    // The first unbind() nulls target, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_zhui_zong = null;
    target.rc_routing_store = null;
    target.rc_routing_store2 = null;
    target.xun_dian_bc_button = null;
    target.textview_dao_ji_shi = null;
    target.xd_score_tv = null;
    target.xd_score_tv2 = null;
    target.ll_submit = null;
    target.tv_null_data = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity and would otherwise keep it reachable from the view.
    view_img_back.setOnClickListener(null);
    view_img_back = null;
  }
}
