/*
 * Renders SecondBean nodes in the trace tree: the description text plus one dynamically created
 * ImageView per image source, all added to a photo container. The Context given at construction is
 * used both to create those views and to start Glide loads.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class SecondNodeBinder extends TreeViewBinder<SecondNodeBinder.ViewHolder> {
    Context context;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public SecondNodeBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        SecondBean secondBean = (SecondBean) node.getContent();
        holder.tvName.setText(secondBean.shiJianMiaoShu);
        // Rows are recycled, so the previous node's images are cleared first; without this, images
        // from earlier binds would pile up.
        holder.llPhoto.removeAllViews();
        // An empty list leaves the container empty; a null list throws here.
        for (int i = 0; i < secondBean.cameraDataArrayList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 10, 0, 10);
            imageView.setAdjustViewBounds(true);

            // Glide loads each source asynchronously, resized to 1000 by 1000 and center-cropped,
            // caching both the source and the resized result on disk.
            Glide.with(context)
                    .load(secondBean.cameraDataArrayList.get(i))
                    .override(1000, 1000)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            // Inserting at index i keeps the images in list order.
            holder.llPhoto.addView(imageView, i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhui_zong_second;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private TextView tvName;
        private LinearLayout llPhoto;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_shi_jian_miao_shu);
            this.llPhoto = (LinearLayout) rootView.findViewById(R.id.ll_img);
        }
    }
}
