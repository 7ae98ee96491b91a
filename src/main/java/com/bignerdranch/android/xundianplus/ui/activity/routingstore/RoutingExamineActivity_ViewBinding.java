/*
 * Connects a RoutingExamineActivity to its layout. Nine view fields of the activity are looked up
 * in a source view, and six views get listeners that forward clicks to the activity's
 * onClick(View). tv_examine_edit_save is both a field and a click source. unbind, allowed once,
 * nulls the nine fields and removes each of the six listeners through the View references kept
 * here.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class RoutingExamineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeat call.
   */
  private RoutingExamineActivity target;

  /**
   * One field per clicked view, kept only so unbind can detach its listener.
   */
  private View view2131231489;

  private View view2131230943;

  private View view2131231491;

  private View view2131231488;

  private View view2131231490;

  private View view2131231486;

  public RoutingExamineActivity_ViewBinding(RoutingExamineActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set; a
    // missing id or a wrong type makes a required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public RoutingExamineActivity_ViewBinding(final RoutingExamineActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.rb_good = Utils.findRequiredViewAsType(source, R.id.rb_good, "field 'rb_good'", RadioButton.class);
    target.rb_bad = Utils.findRequiredViewAsType(source, R.id.rb_bad, "field 'rb_bad'", RadioButton.class);
    target.et_param_content = Utils.findRequiredViewAsType(source, R.id.et_param_content, "field 'et_param_content'", EditText.class);
    // Looked up once and used twice: cast to TextView for the field, then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_examine_edit_save, "field 'tv_examine_edit_save' and method 'onClick'");
    target.tv_examine_edit_save = Utils.castView(view, R.id.tv_examine_edit_save, "field 'tv_examine_edit_save'", TextView.class);
    view2131231489 = view;
    // The listener captures target and calls onClick, which the activity resolves by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only lookups can follow the listener setup, because each one reads the same source
    // independently.
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_param_name = Utils.findRequiredViewAsType(source, R.id.tv_param_name, "field 'tv_param_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine_select, "method 'onClick'");
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine_edit, "method 'onClick'");
    view2131231488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine_save, "method 'onClick'");
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine_delete, "method 'onClick'");
    view2131231486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutingExamineActivity target = this.target;
    // Throws on a second call instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity holds no bound views afterwards.
    target.tv_title = null;
    target.ll_type = null;
    target.ll_select = null;
    target.rb_good = null;
    target.rb_bad = null;
    target.et_param_content = null;
    target.tv_examine_edit_save = null;
    target.tv_content_title = null;
    target.tv_param_name = null;

    // Removing each listener drops its captured reference to the activity.
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131231488.setOnClickListener(null);
    view2131231488 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
  }
}
