/*
 * Binds VisitQueryActivity's view fields to views found by id under a root view, and routes clicks
 * on seven of those views to the activity's onClick. Every lookup is required, so a missing id
 * fails during construction. The clicked views are also kept in fields so that unbind can remove
 * their listeners. unbind also nulls the activity's view fields, and it can run only once.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitQueryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private VisitQueryActivity target;

  /**
   * This and the View fields below are held only so that unbind can detach their click listeners.
   */
  private View tiJiaoRenValueView;

  private View imgBackView;

  private View chaXunDianJiChaXunView;

  private View llCalendarView;

  private View llCompanyBrandView;

  private View llCompanyCodeView;

  private View llCompanyNameView;

  public VisitQueryActivity_ViewBinding(VisitQueryActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VisitQueryActivity_ViewBinding(final VisitQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rc_visit_query = Utils.findRequiredViewAsType(source, R.id.rc_visit_query, "field 'rc_visit_query'", MyScrollVerticalRecyclerView.class);
    target.xun_dian_text_cha_xun_ri_qi_value = Utils.findRequiredViewAsType(source, R.id.xun_dian_text_cha_xun_ri_qi_value, "field 'xun_dian_text_cha_xun_ri_qi_value'", TextView.class);
    target.text_bf_gong_si_pin_pai_value = Utils.findRequiredViewAsType(source, R.id.text_bf_gong_si_pin_pai_value, "field 'text_bf_gong_si_pin_pai_value'", TextView.class);
    target.text_bf_gong_si_ming_cheng_value = Utils.findRequiredViewAsType(source, R.id.text_bf_gong_si_ming_cheng_value, "field 'text_bf_gong_si_ming_cheng_value'", TextView.class);
    // ti_jiao_ren_value is both a field and a click source, so it is found once as a plain View,
    // then cast to EditText and stored.
    view = Utils.findRequiredView(source, R.id.ti_jiao_ren_value, "field 'ti_jiao_ren_value' and method 'onClick'");
    target.ti_jiao_ren_value = Utils.castView(view, R.id.ti_jiao_ren_value, "field 'ti_jiao_ren_value'", EditText.class);
    tiJiaoRenValueView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across instances. After one
    // click it ignores further clicks until a posted main-thread task re-enables it, then forwards
    // the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_list_header = Utils.findRequiredViewAsType(source, R.id.ll_list_header, "field 'll_list_header'", LinearLayout.class);
    target.rl_edit_text = Utils.findRequiredViewAsType(source, R.id.rl_edit_text, "field 'rl_edit_text'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_page_details = Utils.findRequiredViewAsType(source, R.id.tv_page_details, "field 'tv_page_details'", TextView.class);
    // Views that are wired only for clicks are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cha_xun_dian_ji_cha_xun, "method 'onClick'");
    chaXunDianJiChaXunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    llCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_brand, "method 'onClick'");
    llCompanyBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_code, "method 'onClick'");
    llCompanyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_name, "method 'onClick'");
    llCompanyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call hits the null check above and
    // throws.
    this.target = null;

    // After this the activity must not use these view fields; they stay null until a new binding
    // is made.
    target.tv_title = null;
    target.rc_visit_query = null;
    target.xun_dian_text_cha_xun_ri_qi_value = null;
    target.text_bf_gong_si_pin_pai_value = null;
    target.text_bf_gong_si_ming_cheng_value = null;
    target.ti_jiao_ren_value = null;
    target.ll_list_header = null;
    target.rl_edit_text = null;
    target.refreshLayout = null;
    target.tv_page_details = null;

    // Each stored view has its listener removed before its reference is dropped.
    tiJiaoRenValueView.setOnClickListener(null);
    tiJiaoRenValueView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    chaXunDianJiChaXunView.setOnClickListener(null);
    chaXunDianJiChaXunView = null;
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
    llCompanyBrandView.setOnClickListener(null);
    llCompanyBrandView = null;
    llCompanyCodeView.setOnClickListener(null);
    llCompanyCodeView = null;
    llCompanyNameView.setOnClickListener(null);
    llCompanyNameView = null;
  }
}
