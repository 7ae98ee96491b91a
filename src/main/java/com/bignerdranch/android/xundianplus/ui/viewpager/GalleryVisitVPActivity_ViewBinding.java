/*
 * Binds and releases the vp_gallery pager of GalleryVisitVPActivity. Construction finds the view
 * under the activity's decor view or a supplied root, and unbind nulls the reference.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class GalleryVisitVPActivity_ViewBinding implements Unbinder {
  private GalleryVisitVPActivity target;

  @UiThread
  public GalleryVisitVPActivity_ViewBinding(GalleryVisitVPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryVisitVPActivity_ViewBinding(GalleryVisitVPActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout has no vp_gallery view of type
    // ViewPager.
    target.vp_gallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vp_gallery'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVisitVPActivity target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_gallery = null;
  }
}
