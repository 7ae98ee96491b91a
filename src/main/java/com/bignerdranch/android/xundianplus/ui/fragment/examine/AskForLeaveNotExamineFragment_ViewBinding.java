/*
 * Binds AskForLeaveNotExamineFragment to its layout by finding the date label and the list by id
 * and storing them in the fragment's fields. unbind() nulls them again, and it may be called only
 * once.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.examine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class AskForLeaveNotExamineFragment_ViewBinding implements Unbinder {
  private AskForLeaveNotExamineFragment target;

  public AskForLeaveNotExamineFragment_ViewBinding(AskForLeaveNotExamineFragment target,
      View source) {
    this.target = target;

    // Required lookup: binding fails at once if the layout has no view with this id or the view is
    // not a TextView.
    target.xun_dian_text_cha_xun_ri_qi_value = Utils.findRequiredViewAsType(source, R.id.xun_dian_text_cha_xun_ri_qi_value, "field 'xun_dian_text_cha_xun_ri_qi_value'", TextView.class);
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AskForLeaveNotExamineFragment target = this.target;
    // target is cleared on the first unbind(), so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xun_dian_text_cha_xun_ri_qi_value = null;
    target.rc_item = null;
  }
}
