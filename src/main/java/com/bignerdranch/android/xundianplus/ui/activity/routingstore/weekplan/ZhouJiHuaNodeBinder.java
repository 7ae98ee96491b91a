/*
 * Renders ZhouJiHuaBean nodes in the tree list and can reorder the store list it was built with.
 * bindView fills each row from the node's content: three fields joined as the name and the ju_li
 * text with a unit suffix. The holder's setPosition sorts the list held by this binder in place
 * through sortByDistance, largest ju_li first. Sorting changes only that list; the rows on screen
 * change only when the tree is bound again.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class ZhouJiHuaNodeBinder extends TreeViewBinder<ZhouJiHuaNodeBinder.ViewHolder> {
    ArrayList<ZhouJiHuaBean> list;
    ArrayList<String> jlList;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public ZhouJiHuaNodeBinder(ArrayList<ZhouJiHuaBean> list) {
        this.list = list;
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        ZhouJiHuaBean jiHuaBean = (ZhouJiHuaBean) node.getContent();
        // Joined with no separator: "A", "12" and "Shop" give "A12Shop"; a null field shows as
        // "null".
        holder.tvName.setText(jiHuaBean.men_dian_pin_pai + jiHuaBean.men_dian_hao + jiHuaBean.men_dian_name);
        // Example: ju_li "350" is shown as "350m".
        holder.tvJuLi.setText(jiHuaBean.ju_li + "m");
    }

    /**
     * Non-static so setPosition can reach the binder's list field.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        private TextView tvName;
        private TextView tvJuLi;
        private TextView tvXunDian;
        private View line;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.tvJuLi = (TextView) rootView.findViewById(R.id.tv_juli);
            this.tvXunDian = (TextView) rootView.findViewById(R.id.id_tv_xundian);
            this.line = rootView.findViewById(R.id.dir_line);
        }

        public void setPosition() {
            // Sorts the shared list in place; every holder sorts that same list.
            Collections.sort(list, new sortByDistance());
        }

        public TextView getTvJuLi() {
            return tvJuLi;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhou_ji_hua;
    }

    /**
     * 按距离排序ZhouJIHua
     */
    private class sortByDistance implements Comparator {
        @Override
        public int compare(Object o, Object t1) {
            ZhouJiHuaBean dog1 = (ZhouJiHuaBean) o;
            ZhouJiHuaBean dog2 = (ZhouJiHuaBean) t1;
            Double b = new Double(dog2.ju_li);
            Double z = new Double(dog1.ju_li);
            return b.compareTo(z);
        }
    }
}
