/*
 * Binds the leaf rows of the same tree. Each row shows the File's name, an optional visit counter,
 * and a clickable view that opens RoutingStoreManageNewActivity with that file's fileName and
 * dirName as extras. Whether the counter shows depends on both the file's own xunDianShu value and
 * the name of the Dir three levels up the tree.
 */
package com.bignerdranch.android.xundianplus.viewbinder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.bean.Dir;
import com.bignerdranch.android.xundianplus.bean.File;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {

    @Override
    public FileNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(final FileNodeBinder.ViewHolder holder, int position, TreeNode node) {
        final File fileNode = (File) node.getContent();
        // The Dir compared below is the great-grandparent node, so file nodes are expected to sit
        // exactly three levels beneath that directory.
        Dir dirNode = (Dir) node.getParent().getParent().getParent().getContent();
        holder.tvName.setText(fileNode.fileName);
        String s = fileNode.xunDianShu;
        // Example: xunDianShu "2/4" splits into ["2","4"], so cishu is "4". When the ancestor's
        // dirName is also "4", the row shows "2/4"; otherwise the counter is removed with GONE.
        // The value needs at least one "/" for split[1] to exist.
        String[] split = s.split("/");
        String cishu = split[1];
        String cishu2 = dirNode.dirName;
        if("4".equals(cishu) && "4".equals(cishu2)){
            holder.tvXunDianShu.setVisibility(View.VISIBLE);
            holder.tvXunDianShu.setText(fileNode.xunDianShu);
        }else{
            holder.tvXunDianShu.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one from the row's previous node.
        // Clicks therefore carry the currently bound fileNode as the mendian and xundian extras.
        holder.tvXunDian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), RoutingStoreManageNewActivity.class);
                intent.putExtra("mendian",fileNode.fileName);
                intent.putExtra("xundian",fileNode.dirName);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;
        public TextView tvXunDian;
        public TextView tvXunDianShu;
        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvXunDian = rootView.findViewById(R.id.id_tv_xundian);
            this.tvXunDianShu = rootView.findViewById(R.id.tv_xundianshu);
        }
    }
}
