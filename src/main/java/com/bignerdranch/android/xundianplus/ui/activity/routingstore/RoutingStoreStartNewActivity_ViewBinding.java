/*
 * Binds RoutingStoreStartNewActivity's title, list, empty-data text and image views from its
 * layout, and forwards back-icon clicks to target.onClick through a debouncing listener. unbind
 * sets those fields to null and removes the listener, and throws if it is called a second time.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class RoutingStoreStartNewActivity_ViewBinding implements Unbinder {
  private RoutingStoreStartNewActivity target;

  private View view2131230943;

  /**
   * Looks up views under the activity's decor view, so the content view must be set first.
   */
  @UiThread
  public RoutingStoreStartNewActivity_ViewBinding(RoutingStoreStartNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutingStoreStartNewActivity_ViewBinding(final RoutingStoreStartNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rc_routing_store = Utils.findRequiredViewAsType(source, R.id.rc_routing_store, "field 'rc_routing_store'", RecyclerView.class);
    target.tv_null_data = Utils.findRequiredViewAsType(source, R.id.tv_null_data, "field 'tv_null_data'", TextView.class);
    target.img_zhui_zong = Utils.findRequiredViewAsType(source, R.id.img_zhui_zong, "field 'img_zhui_zong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Kept only so unbind can detach its listener, since the back icon has no field on the
    // activity.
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
    RoutingStoreStartNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rc_routing_store = null;
    target.tv_null_data = null;
    target.img_zhui_zong = null;

    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
