package tellh.com.recyclertreeview_lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RecyclerTreeView's TreeViewAdapter: shows the roots, and on a row click asks the
 * listener first; unless it returns true, a node with children expands (its children appear
 * below it) or collapses (all rows under it go, collapsed).
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TreeNode> mDisplayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> mBinders;
    private OnTreeNodeListener mListener;

    public TreeViewAdapter(List<TreeNode> roots, List<? extends TreeViewBinder> binders) {
        // Only the roots are listed, whatever their expanded flag. The library's constructor also
        // lists the descendants of nodes that are already expanded.
        mDisplayNodes.addAll(roots);
        mBinders = binders;
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        mListener = listener;
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder b : mBinders) {
            if (b.getLayoutId() == layoutId) return b;
        }
        throw new IllegalStateException("no binder for layout " + layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return mDisplayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).provideViewHolder(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = mDisplayNodes.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) onNodeClick(mDisplayNodes.get(pos), pos, holder);
            }
        });
        // Rows get no indent here, whereas the library pads the start of each row by the node's
        // depth in the tree.
        binderFor(node.getContent().getLayoutId()).bindView(holder, position, node);
    }

    private void onNodeClick(TreeNode node, int pos, RecyclerView.ViewHolder holder) {
        if (mListener != null && mListener.onClick(node, holder)) return;
        if (node.isLeaf()) return;
        if (node.mExpand) {
            notifyItemRangeRemoved(pos + 1, collapse(node, pos + 1));
        } else {
            node.mExpand = true;
            mDisplayNodes.addAll(pos + 1, node.mChildList);
            notifyItemRangeInserted(pos + 1, node.mChildList.size());
        }
    }

    /** Removes the shown rows under node (they start at start), collapsing them; returns how many. */
    private int collapse(TreeNode node, int start) {
        int count = 0;
        for (Object o : node.mChildList) {
            TreeNode child = (TreeNode) o;
            mDisplayNodes.remove(start);
            count++;
            if (child.mExpand) count += collapse(child, start);
        }
        node.mExpand = false;
        return count;
    }

    @Override
    public int getItemCount() {
        return mDisplayNodes.size();
    }

    public interface OnTreeNodeListener {
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
