/*
 * Renders FirstBean nodes as the top level of the trace tree: provideViewHolder caches the row's
 * views once, and bindView fills them from the node each time the row is shown. The arrow turns 90
 * degrees when the node is expanded, and the int status becomes one of six fixed labels. The
 * record time is cut to a fixed length before display.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class FirstNodeBinder extends TreeViewBinder<FirstNodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        // Example: an expanded node gets 90, pointing the arrow downward; a collapsed one gets 0.
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.ivArrow.setRotation(rotateDegree);
        // The cast assumes a FirstBean content; anything else throws ClassCastException.
        FirstBean dayBean = (FirstBean) node.getContent();
        holder.tvShiJianHao.setText(dayBean.shiJianHao);
        holder.tvMenDianPinPai.setText(dayBean.menDianPinPai);
        holder.tvMenDianName.setText(dayBean.menDianName);
        holder.tvShiJianLeiXing.setText(dayBean.shiJianLeiXing);
        // Maps status codes 1 to 6 to their labels, checked in order; a value outside that range
        // reaches none of the branches.
        if (dayBean.shiJianZhuangTai == 1) {
            holder.tvShiJianZhuangTai.setText("已提交");
        } else if (dayBean.shiJianZhuangTai == 2) {
            holder.tvShiJianZhuangTai.setText("处理中");
        } else if (dayBean.shiJianZhuangTai == 3) {
            holder.tvShiJianZhuangTai.setText("处理完成");
        } else if (dayBean.shiJianZhuangTai == 4) {
            holder.tvShiJianZhuangTai.setText("处理完成异议");
        } else if (dayBean.shiJianZhuangTai == 5) {
            holder.tvShiJianZhuangTai.setText("处理完成确认");
        } else if (dayBean.shiJianZhuangTai == 6) {
            holder.tvShiJianZhuangTai.setText("事件关闭");
        }
        // Keeps the first 16 characters: a 19-character value loses its last 3. A null or shorter
        // string throws here.
        holder.tvShiJianJiLuShiJian.setText(dayBean.shiJianJiLuShiJian.substring(0, 16));
        holder.tvTiJiaoRen.setText(dayBean.tiJianRen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhui_zong_first;
    }

    /**
     * Looks up the eight row views once per inflated row, so bindView can set them directly.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvShiJianHao;
        private TextView tvMenDianPinPai;
        private TextView tvMenDianName;
        private TextView tvShiJianLeiXing;
        private TextView tvShiJianZhuangTai;
        private TextView tvShiJianJiLuShiJian;
        private TextView tvTiJiaoRen;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            this.tvShiJianHao = (TextView) rootView.findViewById(R.id.tv_shi_jian_hao);
            this.tvMenDianPinPai = (TextView) rootView.findViewById(R.id.tv_men_dian_pin_pai);
            this.tvMenDianName = (TextView) rootView.findViewById(R.id.tv_men_dian_name);
            this.tvShiJianLeiXing = (TextView) rootView.findViewById(R.id.tv_shi_jian_lei_xing);
            this.tvShiJianZhuangTai = (TextView) rootView.findViewById(R.id.tv_shi_jian_zhuang_tai);
            this.tvShiJianJiLuShiJian = (TextView) rootView.findViewById(R.id.tv_shi_jian_ji_lu_shi_jian);
            this.tvTiJiaoRen = (TextView) rootView.findViewById(R.id.tv_ti_jian_ren);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }
    }
}
