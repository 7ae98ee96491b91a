package tellh.com.recyclertreeview_lib;

/** Stand-in for RecyclerTreeView's LayoutItemType: the row layout of a node's content. */
public interface LayoutItemType {
    int getLayoutId();
}
