package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for RecyclerTreeView's TreeNode: content, parent, children, expanded or not. */
public class TreeNode<T extends LayoutItemType> {
    private final T mContent;
    private TreeNode mParent;
    final List<TreeNode> mChildList = new ArrayList<>();
    boolean mExpand;

    public TreeNode(T content) {
        mContent = content;
    }

    public T getContent() {
        return mContent;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public boolean isLeaf() {
        return mChildList.isEmpty();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public TreeNode addChild(TreeNode child) {
        mChildList.add(child);
        child.mParent = this;
        return this;
    }
}
