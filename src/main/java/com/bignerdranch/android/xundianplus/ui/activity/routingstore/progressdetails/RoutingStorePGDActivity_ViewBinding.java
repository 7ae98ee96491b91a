/*
 * Looks up the activity's six views by id under a root view, stores them in its fields, and nulls
 * them on unbind. The one-argument constructor takes the window's decor view as the root. Typed
 * lookups throw when the id is missing or the class does not match.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class RoutingStorePGDActivity_ViewBinding implements Unbinder {
  private RoutingStorePGDActivity target;

  @UiThread
  public RoutingStorePGDActivity_ViewBinding(RoutingStorePGDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutingStorePGDActivity_ViewBinding(RoutingStorePGDActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.fl_routing_progress_container = Utils.findRequiredViewAsType(source, R.id.fl_routing_progress_container, "field 'fl_routing_progress_container'", FrameLayout.class);
    target.rb_have_examine = Utils.findRequiredViewAsType(source, R.id.rb_have_examine, "field 'rb_have_examine'", RadioButton.class);
    // view_line is bound as a plain View, so only the id has to exist and no type check is made.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutingStorePGDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind fails at the check above.
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.rg_group = null;
    target.fl_routing_progress_container = null;
    target.rb_have_examine = null;
    target.view_line = null;
  }
}
