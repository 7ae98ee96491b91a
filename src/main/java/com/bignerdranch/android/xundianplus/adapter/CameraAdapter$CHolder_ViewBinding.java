/*
 * Links a CameraAdapter.CHolder to its item view: the constructor finds the two image views,
 * stores them in the holder's fields and routes their clicks to the holder's onClick; unbind
 * reverses all of it.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class CameraAdapter$CHolder_ViewBinding implements Unbinder {
  private CameraAdapter.CHolder target;

  private View imgFirstClickable;

  private View imgDeleteFirstClickable;

  @UiThread
  public CameraAdapter$CHolder_ViewBinding(CameraAdapter.CHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the field in the error message.
    view = Utils.findRequiredView(source, R.id.img_first, "field 'img_first' and method 'onClick'");
    target.img_first = Utils.castView(view, R.id.img_first, "field 'img_first'", ImageView.class);
    // Kept so unbind can remove the listener later.
    imgFirstClickable = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_first, "field 'img_delete_first' and method 'onClick'");
    target.img_delete_first = Utils.castView(view, R.id.img_delete_first, "field 'img_delete_first'", ImageView.class);
    imgDeleteFirstClickable = view;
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
    CameraAdapter.CHolder target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_first = null;
    target.img_delete_first = null;

    // Clearing the listeners lets the views drop their references to the holder.
    imgFirstClickable.setOnClickListener(null);
    imgFirstClickable = null;
    imgDeleteFirstClickable.setOnClickListener(null);
    imgDeleteFirstClickable = null;
  }
}
