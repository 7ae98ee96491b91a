/*
 * Looks up the activity's four views by id under a root view and assigns them to its fields;
 * unbind sets them back to null. The one-argument constructor uses the window's decor view as the
 * root. Each lookup throws when the id is absent or the view has another type.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RcSMListActivity_ViewBinding implements Unbinder {
  private RcSMListActivity target;

  @UiThread
  public RcSMListActivity_ViewBinding(RcSMListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RcSMListActivity_ViewBinding(RcSMListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcSMListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields so that a second call throws at the check above rather than
    // clearing the fields twice.
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.img_back = null;
    target.rc_item = null;
  }
}
