/*
 * Looks up the activity's six views by id under a root view and stores them in its package-visible
 * fields, then sets those fields back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root. Each lookup throws if the id is missing or the view has a
 * different type.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MoreRecyclerview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RcCMListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is what makes a second unbind throw.
   */
  private RcCMListActivity target;

  @UiThread
  public RcCMListActivity_ViewBinding(RcCMListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RcCMListActivity_ViewBinding(RcCMListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", MoreRecyclerview.class);
    target.ll_item_header = Utils.findRequiredViewAsType(source, R.id.ll_item_header, "field 'll_item_header'", LinearLayout.class);
    target.tv_head_1 = Utils.findRequiredViewAsType(source, R.id.tv_head_1, "field 'tv_head_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcCMListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.img_back = null;
    target.rc_item = null;
    target.ll_item_header = null;
    target.tv_head_1 = null;
  }
}
