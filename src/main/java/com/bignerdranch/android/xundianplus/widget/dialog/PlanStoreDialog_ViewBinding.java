/*
 * Connects PlanStoreDialog to its inflated layout. The constructor looks up four views by id,
 * stores them in the dialog's fields, and sends clicks on tv_null_select to the dialog's onClick.
 * unbind undoes all of this and may run only once.
 */
package com.bignerdranch.android.xundianplus.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollview;

public class PlanStoreDialog_ViewBinding implements Unbinder {
  private PlanStoreDialog target;

  /**
   * Kept so that unbind can remove the click listener from tv_null_select.
   */
  private View view2131231535;

  public PlanStoreDialog_ViewBinding(final PlanStoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four ids.
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.rc_company = Utils.findRequiredViewAsType(source, R.id.rc_company, "field 'rc_company'", RecyclerView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
    target.my_sc = Utils.findRequiredViewAsType(source, R.id.my_sc, "field 'my_sc'", MyScrollview.class);
    view = Utils.findRequiredView(source, R.id.tv_null_select, "method 'onClick'");
    view2131231535 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlanStoreDialog target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_company = null;
    target.rc_company = null;
    target.tv_load_more = null;
    target.my_sc = null;

    view2131231535.setOnClickListener(null);
    view2131231535 = null;
  }
}
