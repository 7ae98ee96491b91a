/*
 * Connects AskForLeaveExamineActivity to its layout: it looks up the title text and the radio
 * group into the activity's fields and routes clicks on img_back to the activity's onClick. unbind
 * reverses this and may run only once.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.askforleave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class AskForLeaveExamineActivity_ViewBinding implements Unbinder {
  private AskForLeaveExamineActivity target;

  private View imgBackView;

  @UiThread
  public AskForLeaveExamineActivity_ViewBinding(AskForLeaveExamineActivity target) {
    // Uses the window's decor view as the root, so the views are searched for in the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskForLeaveExamineActivity_ViewBinding(final AskForLeaveExamineActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change fails here at bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    AskForLeaveExamineActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rg_group = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
