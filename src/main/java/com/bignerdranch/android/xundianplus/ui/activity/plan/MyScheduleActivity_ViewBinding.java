/*
 * Binds tv_title and rg_group from the layout into MyScheduleActivity. unbind nulls both fields,
 * and a second call throws.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class MyScheduleActivity_ViewBinding implements Unbinder {
  private MyScheduleActivity target;

  public MyScheduleActivity_ViewBinding(MyScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyScheduleActivity_ViewBinding(MyScheduleActivity target, View source) {
    this.target = target;

    // A required lookup, so it fails immediately if the layout lacks this id or the view is not a
    // TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyScheduleActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rg_group = null;
  }
}
