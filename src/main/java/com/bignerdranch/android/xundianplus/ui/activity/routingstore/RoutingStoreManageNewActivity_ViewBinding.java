/*
 * Connects the map-based store-management screen's layout to the activity: a Baidu MapView, three
 * store buttons, the address button and the title are stored in fields, and six views forward taps
 * to onClick(View). Each store button is found once, checked as a Button with castView, stored,
 * and given a debouncing listener. The back, start and locate views get only listeners and are
 * held here only so unbind() can detach them. unbind() refuses a second call, nulls the six
 * activity fields, then clears all six listeners.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

/**
 * Binds the map, the store buttons and the title of RoutingStoreManageNewActivity, and sends clicks
 * on back, start, locate and the three store buttons to its onClick(View).
 */
public class RoutingStoreManageNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards means the bindings are cleared.
   */
  private RoutingStoreManageNewActivity target;

  /**
   * Each view_ field exists only so unbind() can remove the listener set on that view.
   */
  private View view_image_fan_nei_button;

  private View view_kai_shi_xun_dian_button;

  private View view_ri_chang_ding_wei;

  private View view_btn_store_brand;

  private View view_btn_store_type;

  private View view_btn_store_name;

  public RoutingStoreManageNewActivity_ViewBinding(RoutingStoreManageNewActivity target) {
    // The decor view is the lookup root, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RoutingStoreManageNewActivity_ViewBinding(final RoutingStoreManageNewActivity target, View source) {
    this.target = target;

    View view;
    // The view under bmapView must be a com.baidu.mapapi.map.MapView or a subclass, or the type
    // check throws; unbind() calls no MapView lifecycle method and only drops this reference.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // A single lookup feeds both the Button field and the listener, so the field and the click
    // source are the same view.
    view = Utils.findRequiredView(source, R.id.btn_store_brand, "field 'btn_store_brand' and method 'onClick'");
    target.btn_store_brand = Utils.castView(view, R.id.btn_store_brand, "field 'btn_store_brand'", Button.class);
    view_btn_store_brand = view;
    // The listener captures the final target parameter, and the debouncing base class collapses
    // rapid repeat taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_type, "field 'btn_store_type' and method 'onClick'");
    target.btn_store_type = Utils.castView(view, R.id.btn_store_type, "field 'btn_store_type'", Button.class);
    view_btn_store_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_name, "field 'btn_store_name' and method 'onClick'");
    target.btn_store_name = Utils.castView(view, R.id.btn_store_name, "field 'btn_store_name'", Button.class);
    view_btn_store_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address button and the title are fields only; neither gets a listener here.
    target.xun_dian_addr_button = Utils.findRequiredViewAsType(source, R.id.xun_dian_addr_button, "field 'xun_dian_addr_button'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back, start and locate views get click routing but no activity field.
    view = Utils.findRequiredView(source, R.id.image_fan_nei_button, "method 'onClick'");
    view_image_fan_nei_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kai_shi_xun_dian_button, "method 'onClick'");
    view_kai_shi_xun_dian_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ri_chang_ding_wei, "method 'onClick'");
    view_ri_chang_ding_wei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoutingStoreManageNewActivity target = this.target;
    // A second unbind() call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local target is used because this.target was nulled just above.
    target.bmapView = null;
    target.btn_store_brand = null;
    target.btn_store_type = null;
    target.btn_store_name = null;
    target.xun_dian_addr_button = null;
    target.tv_title = null;

    // Each listener is removed before its reference is dropped, so the view stops holding the
    // anonymous class and, through it, the activity.
    view_image_fan_nei_button.setOnClickListener(null);
    view_image_fan_nei_button = null;
    view_kai_shi_xun_dian_button.setOnClickListener(null);
    view_kai_shi_xun_dian_button = null;
    view_ri_chang_ding_wei.setOnClickListener(null);
    view_ri_chang_ding_wei = null;
    view_btn_store_brand.setOnClickListener(null);
    view_btn_store_brand = null;
    view_btn_store_type.setOnClickListener(null);
    view_btn_store_type = null;
    view_btn_store_name.setOnClickListener(null);
    view_btn_store_name = null;
  }
}
