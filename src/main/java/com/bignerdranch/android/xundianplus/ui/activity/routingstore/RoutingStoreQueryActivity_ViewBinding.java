/*
 * Connects RoutingStoreQueryActivity's view fields to its layout and sends clicks on the query
 * button, both radio buttons, the back icon and six filter rows to target.onClick. The constructor
 * looks up each view in the given root, stores some of them into the activity, and keeps every
 * clicked view in a field of its own so unbind can remove its listener later. unbind clears every
 * field set on the activity and every listener, and refuses a second call.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.MyScrollview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoutingStoreQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a repeat call.
   */
  private RoutingStoreQueryActivity target;

  /**
   * Each clicked view is held in its own field because some of them are never stored on the
   * activity, and unbind still needs them to clear their listeners.
   */
  private View view2131230834;

  private View view2131231187;

  private View view2131231186;

  private View view2131230943;

  private View view2131231037;

  private View view2131231091;

  private View view2131231092;

  private View view2131231093;

  private View view2131231096;

  private View view2131231095;

  /**
   * Uses the activity's window decor view as the root for the lookups, so the content view must
   * already be set.
   */
  @UiThread
  public RoutingStoreQueryActivity_ViewBinding(RoutingStoreQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException, naming the field, when the id is absent
   * from the layout or the view has another type. A layout change that breaks a binding therefore
   * fails here at bind time.
   */
  @UiThread
  public RoutingStoreQueryActivity_ViewBinding(final RoutingStoreQueryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xun_dian_text_cha_xun_ri_qi_value = Utils.findRequiredViewAsType(source, R.id.xun_dian_text_cha_xun_ri_qi_value, "field 'xun_dian_text_cha_xun_ri_qi_value'", TextView.class);
    target.text_bf_gong_si_pin_pai_value = Utils.findRequiredViewAsType(source, R.id.text_bf_gong_si_pin_pai_value, "field 'text_bf_gong_si_pin_pai_value'", TextView.class);
    target.tv_store_type_value = Utils.findRequiredViewAsType(source, R.id.tv_store_type_value, "field 'tv_store_type_value'", TextView.class);
    target.tv_store_name_value = Utils.findRequiredViewAsType(source, R.id.tv_store_name_value, "field 'tv_store_name_value'", TextView.class);
    target.ti_jiao_ren_value = Utils.findRequiredViewAsType(source, R.id.ti_jiao_ren_value, "field 'ti_jiao_ren_value'", EditText.class);
    target.tv_store_project_name_value = Utils.findRequiredViewAsType(source, R.id.tv_store_project_name_value, "field 'tv_store_project_name_value'", EditText.class);
    target.rc_routing_store_query = Utils.findRequiredViewAsType(source, R.id.rc_routing_store_query, "field 'rc_routing_store_query'", MyScrollVerticalRecyclerView.class);
    target.tv_param_content = Utils.findRequiredViewAsType(source, R.id.tv_param_content, "field 'tv_param_content'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_request_f = Utils.findRequiredViewAsType(source, R.id.et_request_f, "field 'et_request_f'", EditText.class);
    target.tv_page_details = Utils.findRequiredViewAsType(source, R.id.tv_page_details, "field 'tv_page_details'", TextView.class);
    // The query button is both a field and a click target, so it is found as a plain View first,
    // cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cha_xun_dian_ji_cha_xun, "field 'cha_xun_dian_ji_cha_xun' and method 'onClick'");
    target.cha_xun_dian_ji_cha_xun = Utils.castView(view, R.id.cha_xun_dian_ji_cha_xun, "field 'cha_xun_dian_ji_cha_xun'", Button.class);
    view2131230834 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pic, "field 'rb_pic' and method 'onClick'");
    target.rb_pic = Utils.castView(view, R.id.rb_pic, "field 'rb_pic'", RadioButton.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_param, "field 'rb_param' and method 'onClick'");
    target.rb_param = Utils.castView(view, R.id.rb_param, "field 'rb_param'", RadioButton.class);
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_sc = Utils.findRequiredViewAsType(source, R.id.my_sc, "field 'my_sc'", MyScrollview.class);
    // The back icon, the calendar row and the store filter rows are click targets only and get no
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_brand, "method 'onClick'");
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_code, "method 'onClick'");
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_name, "method 'onClick'");
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_type, "method 'onClick'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_project_name, "method 'onClick'");
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it sets the activity's view fields to null, then removes each stored
   * listener and drops the view.
   */
  @Override
  public void unbind() {
    RoutingStoreQueryActivity target = this.target;
    // A second call fails here instead of reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xun_dian_text_cha_xun_ri_qi_value = null;
    target.text_bf_gong_si_pin_pai_value = null;
    target.tv_store_type_value = null;
    target.tv_store_name_value = null;
    target.ti_jiao_ren_value = null;
    target.tv_store_project_name_value = null;
    target.rc_routing_store_query = null;
    target.tv_param_content = null;
    target.refreshLayout = null;
    target.et_request_f = null;
    target.tv_page_details = null;
    target.cha_xun_dian_ji_cha_xun = null;
    target.rb_pic = null;
    target.rb_param = null;
    target.my_sc = null;

    // Listeners are cleared explicitly so the views no longer hold a reference back to the
    // activity through the anonymous listeners.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
  }
}
