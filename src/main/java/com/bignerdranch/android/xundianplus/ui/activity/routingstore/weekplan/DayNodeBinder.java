/*
 * Renders DayBean nodes in the tree list: provideViewHolder wraps each inflated item_day row once,
 * and bindView fills that holder from a node every time the row is shown. The arrow shows state:
 * it is turned 90 degrees when the node is expanded and hidden when the node has no children.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Day-Node的节点绑定
 */
public class DayNodeBinder extends TreeViewBinder<DayNodeBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        // Example: an expanded node gets 90, turning the right-pointing arrow downward; a
        // collapsed one gets 0.
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.ivArrow.setRotation(rotateDegree);
        // The cast assumes the node's content is a DayBean; any other content throws
        // ClassCastException.
        DayBean dayBean = (DayBean) node.getContent();
        holder.tvName.setText(dayBean.date);
        holder.tvCount.setText(dayBean.count);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf text lines up with
            // parent text.
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        // Returns the same layout id as DayBean.getLayoutId, so content and binder agree on the
        // row layout.
        return R.layout.item_day;
    }

    /**
     * Caches the row's child views once per inflated row, so bindView avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;
        private TextView tvCount;
        private View line;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
            this.line = rootView.findViewById(R.id.dir_line);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }

        public TextView getTvCount() {
            return tvCount;
        }
    }
}
