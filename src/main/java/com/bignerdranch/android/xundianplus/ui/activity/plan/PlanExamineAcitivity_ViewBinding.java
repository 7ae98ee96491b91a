/*
 * Binds tv_title, rg_group and img_back from the layout into PlanExamineAcitivity. It attaches no
 * listeners, so the activity sets up its own back click, and unbind only clears the three fields.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class PlanExamineAcitivity_ViewBinding implements Unbinder {
  private PlanExamineAcitivity target;

  public PlanExamineAcitivity_ViewBinding(PlanExamineAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanExamineAcitivity_ViewBinding(PlanExamineAcitivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    // Fails right away if img_back is missing or is not an ImageView.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanExamineAcitivity target = this.target;
    // Calling unbind a second time throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rg_group = null;
    target.img_back = null;
  }
}
