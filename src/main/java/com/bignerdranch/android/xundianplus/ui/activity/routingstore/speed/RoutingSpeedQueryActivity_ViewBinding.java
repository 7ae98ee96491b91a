/*
 * Butter Knife binding for RoutingSpeedQueryActivity: it finds the title and back-image views
 * under a root view, stores the title in the activity's field, and sends back-image clicks to the
 * activity's onClick through a debouncing listener.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.speed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class RoutingSpeedQueryActivity_ViewBinding implements Unbinder {
  private RoutingSpeedQueryActivity target;

  private View view2131230943;

  public RoutingSpeedQueryActivity_ViewBinding(RoutingSpeedQueryActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RoutingSpeedQueryActivity_ViewBinding(final RoutingSpeedQueryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string only appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RoutingSpeedQueryActivity target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
