/*
 * Connects four views of ShowPicDetailActivity to its fields by id: the title, the creation text,
 * the zoomable photo and the content text. unbind clears all four, so the activity no longer holds
 * them.
 */
package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.PinchImageView;

public class ShowPicDetailActivity_ViewBinding implements Unbinder {
  private ShowPicDetailActivity target;

  @UiThread
  public ShowPicDetailActivity_ViewBinding(ShowPicDetailActivity target) {
    // Using the decor view as the root lets the lookup cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPicDetailActivity_ViewBinding(ShowPicDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type.
    target.tv_photo_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tv_photo_title'", TextView.class);
    target.tv_photo_create = Utils.findRequiredViewAsType(source, R.id.tv_photo_create, "field 'tv_photo_create'", TextView.class);
    target.photo_container = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'photo_container'", PinchImageView.class);
    target.tv_photo_content = Utils.findRequiredViewAsType(source, R.id.tv_photo_content, "field 'tv_photo_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicDetailActivity target = this.target;
    // Because target was cleared, a repeated unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_photo_title = null;
    target.tv_photo_create = null;
    target.photo_container = null;
    target.tv_photo_content = null;
  }
}
