/*
 * Connects HasExamineFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType throws when a view is missing or has the
 * wrong type, and BaseFragment catches and logs that.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HasExamineFragment_ViewBinding implements Unbinder {
    private HasExamineFragment target;

    public HasExamineFragment_ViewBinding(HasExamineFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rc_examine = Utils.findRequiredViewAsType(source, R.id.rc_examine, "field 'rc_examine'", RecyclerView.class);
        target.ll_calendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
        target.tv_calendar_value = Utils.findRequiredViewAsType(source, R.id.tv_calendar_value, "field 'tv_calendar_value'", TextView.class);
    }

    @Override
    public void unbind() {
        HasExamineFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rc_examine = null;
        target.ll_calendar = null;
        target.tv_calendar_value = null;
    }
}
