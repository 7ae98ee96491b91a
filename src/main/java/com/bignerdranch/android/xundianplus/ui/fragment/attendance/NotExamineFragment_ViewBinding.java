/*
 * Wires NotExamineFragment to its layout: the constructor finds the refresh layout and the
 * RecyclerView by id in the source view and stores them in the fragment's fields. unbind() later
 * nulls those fields so the fragment no longer holds the views.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotExamineFragment_ViewBinding implements Unbinder {
  private NotExamineFragment target;

  public NotExamineFragment_ViewBinding(NotExamineFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a layout that lacks the id, or holds a view of another
    // class, fails here at bind time rather than later as a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotExamineFragment target = this.target;
    // A second unbind() is rejected, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rc_examine = null;
  }
}
