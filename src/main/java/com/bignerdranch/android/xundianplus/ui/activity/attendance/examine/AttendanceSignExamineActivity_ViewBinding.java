/*
 * Binds AttendanceSignExamineActivity's title and radio group fields to views under the given
 * root, and sends img_back clicks to the activity's onClick; unbind clears both.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.examine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class AttendanceSignExamineActivity_ViewBinding implements Unbinder {
  private AttendanceSignExamineActivity target;

  private View imgBackView;

  @UiThread
  public AttendanceSignExamineActivity_ViewBinding(AttendanceSignExamineActivity target) {
    // The one-argument form binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceSignExamineActivity_ViewBinding(final AttendanceSignExamineActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap reaches onClick once.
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
    AttendanceSignExamineActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rg_group = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
