/*
 * Binds NoticeWebViewAcitivity's views: it fills wb_content and tv_title and routes clicks on
 * img_back to the activity's onClick. unbind reverses all of this, so the activity must not touch
 * those fields afterwards.
 */
package com.bignerdranch.android.xundianplus.ui.activity.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class NoticeWebViewAcitivity_ViewBinding implements Unbinder {
  private NoticeWebViewAcitivity target;

  /**
   * Kept so that unbind can detach the click listener it attached.
   */
  private View view2008;

  public NoticeWebViewAcitivity_ViewBinding(NoticeWebViewAcitivity target) {
    // Looks views up in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeWebViewAcitivity_ViewBinding(final NoticeWebViewAcitivity target, View source) {
    this.target = target;

    View view;
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2008 = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeWebViewAcitivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_content = null;
    target.tv_title = null;

    view2008.setOnClickListener(null);
    view2008 = null;
  }
}
