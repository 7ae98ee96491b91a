/*
 * Fills NotifyMessageFragment's bound view fields from a source view and routes clicks on rl_left
 * and rl_right to the fragment's onClick. unbind reverses all of this.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifyMessageFragment_ViewBinding implements Unbinder {
  private NotifyMessageFragment target;

  private View rlLeftClickView;
  private View rlRightClickView;

  @UiThread
  public NotifyMessageFragment_ViewBinding(final NotifyMessageFragment target, View source) {
    this.target = target;

    target.rc_notice = Utils.findRequiredViewAsType(source, R.id.rc_notice, "field 'rc_notice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // A single lookup serves both the field and the click listener. The view is kept so unbind can
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onClick'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    rlLeftClickView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onClick'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    rlRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The red dots are plain View fields, so no cast is needed.
    target.view_red_left = Utils.findRequiredView(source, R.id.view_red_left, "field 'view_red_left'");
    target.view_red_right = Utils.findRequiredView(source, R.id.view_red_right, "field 'view_red_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMessageFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_notice = null;
    target.refreshLayout = null;
    target.rl_left = null;
    target.rl_right = null;
    target.view_red_left = null;
    target.view_red_right = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    rlLeftClickView.setOnClickListener(null);
    rlLeftClickView = null;
    rlRightClickView.setOnClickListener(null);
    rlRightClickView = null;
  }
}
