/*
 * Wires and clears the pager field of GalleryRoutingVPActivity. A constructor looks up vp_gallery
 * under the activity's decor view or a given root, and unbind drops that reference; each binding
 * can be unbound once.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class GalleryRoutingVPActivity_ViewBinding implements Unbinder {
  private GalleryRoutingVPActivity target;

  @UiThread
  public GalleryRoutingVPActivity_ViewBinding(GalleryRoutingVPActivity target) {
    // The one-argument form searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryRoutingVPActivity_ViewBinding(GalleryRoutingVPActivity target, View source) {
    this.target = target;

    target.vp_gallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vp_gallery'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryRoutingVPActivity target = this.target;
    // A second unbind call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_gallery = null;
  }
}
