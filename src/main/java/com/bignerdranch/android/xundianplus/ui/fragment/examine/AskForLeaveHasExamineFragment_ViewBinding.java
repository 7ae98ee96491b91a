/*
 * Binds AskForLeaveHasExamineFragment to its view: it finds the date label, the calendar row and
 * the list by id, and sends clicks on the calendar row to the fragment's onClick. unbind() clears
 * those fields and removes the click listener.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.examine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class AskForLeaveHasExamineFragment_ViewBinding implements Unbinder {
  private AskForLeaveHasExamineFragment target;

  private View llCalendarView;

  public AskForLeaveHasExamineFragment_ViewBinding(final AskForLeaveHasExamineFragment target,
      View source) {
    this.target = target;

    target.xun_dian_text_cha_xun_ri_qi_value = Utils.findRequiredViewAsType(source, R.id.xun_dian_text_cha_xun_ri_qi_value, "field 'xun_dian_text_cha_xun_ri_qi_value'", TextView.class);
    View ll_calendar_view;
    // A single lookup serves both the ll_calendar field and the click handler, so the error text
    // names both.
    ll_calendar_view = Utils.findRequiredView(source, R.id.ll_calendar, "field 'll_calendar' and method 'onClick'");
    target.ll_calendar = Utils.castView(ll_calendar_view, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    // The row is kept so that unbind() can detach the listener after the fragment's fields are
    // nulled.
    llCalendarView = ll_calendar_view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two calendars.
    ll_calendar_view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc_item = Utils.findRequiredViewAsType(source, R.id.rc_item, "field 'rc_item'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AskForLeaveHasExamineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xun_dian_text_cha_xun_ri_qi_value = null;
    target.ll_calendar = null;
    target.rc_item = null;

    // Removing the listener stops the view from holding a reference to the fragment through the
    // anonymous class.
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
  }
}
