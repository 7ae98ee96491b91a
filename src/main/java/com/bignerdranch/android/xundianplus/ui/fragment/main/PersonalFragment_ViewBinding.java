/*
 * Connects a PersonalFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and sends clicks on six views to the fragment's onClick.
 * unbind reverses both steps and may run only once. The private View fields exist so that unbind
 * can remove the listeners the constructor added.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that was already
   * released.
   */
  private PersonalFragment target;

  /**
   * Click-wired views are kept here so unbind can detach their listeners; llItem9View is the same
   * object that the constructor stores in target.ll_item_9.
   */
  private View llItem9View;

  private View llItem7View;

  private View llItem8View;

  private View llItem11View;

  private View llItem12View;

  private View tvExistView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the layout lacks
    // that id, so a layout change fails here rather than with a later NullPointerException.
    target.tv_name_value1 = Utils.findRequiredViewAsType(source, R.id.tv_name_value1, "field 'tv_name_value1'", TextView.class);
    target.tv_name_value2 = Utils.findRequiredViewAsType(source, R.id.tv_name_value2, "field 'tv_name_value2'", TextView.class);
    target.tv_name_value3 = Utils.findRequiredViewAsType(source, R.id.tv_name_value3, "field 'tv_name_value3'", TextView.class);
    target.tv_name_value4 = Utils.findRequiredViewAsType(source, R.id.tv_name_value4, "field 'tv_name_value4'", TextView.class);
    target.tv_name_value5 = Utils.findRequiredViewAsType(source, R.id.tv_name_value5, "field 'tv_name_value5'", TextView.class);
    target.tv_name_value7 = Utils.findRequiredViewAsType(source, R.id.tv_name_value7, "field 'tv_name_value7'", TextView.class);
    target.tv_name_value8 = Utils.findRequiredViewAsType(source, R.id.tv_name_value8, "field 'tv_name_value8'", TextView.class);
    target.tv_name_8 = Utils.findRequiredViewAsType(source, R.id.tv_name_8, "field 'tv_name_8'", TextView.class);
    target.tv_name_value11 = Utils.findRequiredViewAsType(source, R.id.tv_name_value11, "field 'tv_name_value11'", TextView.class);
    // ll_item_9 is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_item_9, "field 'll_item_9' and method 'onClick'");
    target.ll_item_9 = Utils.castView(view, R.id.ll_item_9, "field 'll_item_9'", LinearLayout.class);
    llItem9View = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.cir_head = Utils.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    // All six listeners call the same onClick with the clicked view, so that view is the only
    // thing that tells the sources apart.
    view = Utils.findRequiredView(source, R.id.ll_item_7, "method 'onClick'");
    llItem7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_8, "method 'onClick'");
    llItem8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_11, "method 'onClick'");
    llItem11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_12, "method 'onClick'");
    llItem12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exist, "method 'onClick'");
    tvExistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so they are not held through the fragment.
    target.tv_name_value1 = null;
    target.tv_name_value2 = null;
    target.tv_name_value3 = null;
    target.tv_name_value4 = null;
    target.tv_name_value5 = null;
    target.tv_name_value7 = null;
    target.tv_name_value8 = null;
    target.tv_name_8 = null;
    target.tv_name_value11 = null;
    target.ll_item_9 = null;
    target.view_line = null;
    target.cir_head = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the fragment.
    llItem9View.setOnClickListener(null);
    llItem9View = null;
    llItem7View.setOnClickListener(null);
    llItem7View = null;
    llItem8View.setOnClickListener(null);
    llItem8View = null;
    llItem11View.setOnClickListener(null);
    llItem11View = null;
    llItem12View.setOnClickListener(null);
    llItem12View = null;
    tvExistView.setOnClickListener(null);
    tvExistView = null;
  }
}
