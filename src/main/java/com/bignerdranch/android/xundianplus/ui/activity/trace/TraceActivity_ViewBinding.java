/*
 * Finds the trace screen's views in its layout and stores them in the activity's fields, following
 * Butter Knife's Unbinder contract. Construction does every lookup at once; unbind, allowed once,
 * nulls those fields and drops the activity reference. No listeners are attached here, so unbind
 * has only fields to clear.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bignerdranch.android.xundianplus.R;

public class TraceActivity_ViewBinding implements Unbinder {
  private TraceActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set.
   */
  public TraceActivity_ViewBinding(TraceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TraceActivity_ViewBinding(TraceActivity target, View source) {
    this.target = target;

    // Each required lookup fails at construction if the id is missing or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTV_shi_jian_hao = Utils.findRequiredViewAsType(source, R.id.text_shi_jian_hao, "field 'mTV_shi_jian_hao'", TextView.class);
    target.mText_shi_jian_zhuang_tai = Utils.findRequiredViewAsType(source, R.id.shi_jian_zhuang_tai, "field 'mText_shi_jian_zhuang_tai'", TextView.class);
    target.mText_shi_jian_zhuang_tai_value = Utils.findRequiredViewAsType(source, R.id.text_shi_jian_zhuang_tai_value, "field 'mText_shi_jian_zhuang_tai_value'", TextView.class);
    target.mButton_trace_ti_jiao = Utils.findRequiredViewAsType(source, R.id.button_shi_jian_ti_jiao, "field 'mButton_trace_ti_jiao'", Button.class);
    target.mText_shi_jian_lei_xing = Utils.findRequiredViewAsType(source, R.id.shi_jian_lei_xing, "field 'mText_shi_jian_lei_xing'", TextView.class);
    target.mText_shi_jian_lei_xing_value = Utils.findRequiredViewAsType(source, R.id.text_shi_jian_lei_xing_value, "field 'mText_shi_jian_lei_xing_value'", TextView.class);
    target.mEditText_shi_jian_miao_shu = Utils.findRequiredViewAsType(source, R.id.editText_shi_jian_miao_shu, "field 'mEditText_shi_jian_miao_shu'", EditText.class);
    target.mTv_common_style = Utils.findRequiredViewAsType(source, R.id.tv_common_style, "field 'mTv_common_style'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    TraceActivity target = this.target;
    // A second unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object itself lives
    // on.
    target.mTV_shi_jian_hao = null;
    target.mText_shi_jian_zhuang_tai = null;
    target.mText_shi_jian_zhuang_tai_value = null;
    target.mButton_trace_ti_jiao = null;
    target.mText_shi_jian_lei_xing = null;
    target.mText_shi_jian_lei_xing_value = null;
    target.mEditText_shi_jian_miao_shu = null;
    target.mTv_common_style = null;
    target.et_content = null;
  }
}
