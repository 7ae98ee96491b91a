/*
 * Binds VisitExamineActivity's title and list fields to their views and routes clicks on img_back
 * to the activity's onClick. The constructors look the views up under a root view, and unbind
 * clears those fields and the click listener so the activity is no longer referenced.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class VisitExamineActivity_ViewBinding implements Unbinder {
  private VisitExamineActivity target;

  /**
   * Kept so unbind can remove the listener from the back button.
   */
  private View view2131230943;

  @UiThread
  public VisitExamineActivity_ViewBinding(VisitExamineActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitExamineActivity_ViewBinding(final VisitExamineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or of another type; the description
    // string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExamineActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rc_examine = null;

    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
