/*
 * Renders directory rows of a tree-structured RecyclerView. The tree library gets a holder from
 * provideViewHolder, built on the item_dir layout named by getLayoutId, and then calls bindView
 * for each visible directory node. bindView reads the node's Dir content and maps four fixed
 * dirName codes to display labels. Those four rows get a larger, white-backed heading style, and
 * every other directory is drawn as a smaller grey sub-row. The arrow's rotation follows the
 * node's expand state, and its visibility follows the node's leaf state.
 */
package com.bignerdranch.android.xundianplus.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.bean.Dir;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {

    @Override
    public DirectoryNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(DirectoryNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // Holders are recycled, so the arrow's rotation is reset before the expand state sets it
        // again: 90 degrees when expanded, 0 when collapsed.
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.ivArrow.setRotation(rotateDegree);

        Dir dirNode = (Dir) node.getContent();
        if(dirNode.dirName.equals("0.25")){
            holder.tvName.setText("4月1次");
        }else if(dirNode.dirName.equals("0.5")){
            holder.tvName.setText("2月1次");
        }else if(dirNode.dirName.equals("1")){
            holder.tvName.setText("1月1次");
        }else if(dirNode.dirName.equals("4")){
            holder.tvName.setText("1月4次");
        }else{
            holder.tvName.setText(dirNode.dirName);
        }
        holder.tvCount.setText(dirNode.dirCount);

        // Leaf directories hide the arrow with INVISIBLE rather than GONE, so it keeps its space
        // and names stay aligned with expandable rows.
        if (node.isLeaf()) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }

        // The same four codes that receive labels above also select the heading style. A new code
        // has to be added to both checks for its row to look consistent.
        if(dirNode.dirName.equals("0.25") || dirNode.dirName.equals("0.5") ||
                dirNode.dirName.equals("1") || dirNode.dirName.equals("4")){
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.line.setBackgroundColor(Color.parseColor("#AAAAAA"));
            holder.tvName.setTextSize(14);
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.line.setBackgroundColor(Color.WHITE);
            holder.tvName.setTextSize(10);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    /**
     * Looks up the four child views of item_dir once per inflated row, so bindView does not search
     * the view tree on every bind.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;
        private TextView tvCount;
        private View line;

        public ViewHolder(View rootView) {
            super(rootView);

            this.ivArrow = rootView.findViewById(R.id.iv_arrow);
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvCount = rootView.findViewById(R.id.tv_count);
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
