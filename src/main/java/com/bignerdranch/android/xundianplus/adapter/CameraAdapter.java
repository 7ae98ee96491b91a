/*
 * Photo-grid adapter: each CameraData item shows either its stored image with a delete button or a
 * camera placeholder. Tapping an empty slot opens a camera-or-gallery action sheet if the
 * inherited quota num - yi_num is above zero, and the choice calls back into the owning
 * BaseActivity. Deleting removes the item, decrements yi_num and refreshes the list and quota
 * label; yi_num only grows through yi_num_jia, which this adapter never calls itself.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.CameraData;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

public class CameraAdapter extends BaseAdapter {
    public CameraAdapter(Activity activity) {
        super(activity);
    }
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView supplies the layout params.
        return new CHolder(LayoutInflater.from(mBaseActivity).inflate(R.layout.item_recyclerview_camera, parent, false));
    }


    public class CHolder extends BaseHolder{
        @BindView(R.id.img_first)
        ImageView img_first;
        @BindView(R.id.img_delete_first)
        ImageView img_delete_first;
        private com.bignerdranch.android.xundianplus.model.CameraData cameraData;
        public CHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void setPosition(int currentPositionB) {
            super.setPosition(currentPositionB);
            cameraData = (CameraData) mlists.get(currentPositionB);
            Log.i("巡店","图片显示:" + cameraData.imgPath  +"|"+cameraData.getNetPath);
            // An item with an empty path counts as a free slot: delete hidden, camera icon shown.
            if (cameraData != null &&!TextUtils.isEmpty(cameraData.imgPath)) {
                DataUtils.setIVimgpath(img_first,mBaseActivity ,cameraData.imgPath);
                img_delete_first.setVisibility(View.VISIBLE);
            }else {
                img_delete_first.setVisibility(View.GONE);
                img_first.setImageResource(R.mipmap.ic_camera_new);
            }
        }

        @OnClick({R.id.img_first, R.id.img_delete_first})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_first:
                    // Clicks on a slot that already holds a photo do nothing.
                    if (TextUtils.isEmpty(cameraData.imgPath)){
                        int ke_pai_num = ( num - yi_num);
                        // Example: num 6 and yi_num 4 leave 2, so the sheet opens and the gallery
                        // picker gets 2 as its limit; at yi_num 6 a toast says none remain.
                        if (ke_pai_num > 0) {
                            OnItemClickListener onItemClickListener = new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Positions follow the order given to setDestructive: 0 is the
                                    // camera, 1 the gallery; any other position does nothing.
                                    if (position == 0) {
                                        //   打开照相机
                                        mBaseActivity.pai_zhao_qi();
                                    } else if (position == 1) {
                                        //  打开图片库
                                        mBaseActivity.paizhao(ke_pai_num);
                                    }
                                }
                            };
                            new AlertView.Builder().setContext(mBaseActivity)
                                    .setStyle(AlertView.Style.ActionSheet)
                                    .setTitle("请选择获取照片的方式")
                                    .setMessage(null)
                                    .setCancelText("取消")
                                    .setDestructive("拍照","相册")
                                    .setOthers(null)
                                    .setOnItemClickListener(onItemClickListener)
                                    .build()
                                    .show();
                        }else {
                            PublicMethodUtils.showToast(mBaseActivity , "剩余可拍数量为0");
                        }
                    }
                    break;
                case R.id.img_delete_first:
                    Log.i("巡店", "拜访图片点击删除");
                    yi_num_jian();
                    // Removes by the position stored at the last bind; notifyDataSetChanged then
                    // rebinds every holder so each gets its new position.
                    mlists.remove(currentPositionB);
                    notifyDataSetChanged();
                    MyAppLoggerUtils.syso("移除的位置是》》》" +currentPositionB);
                    // With yi_num one lower, the label now shows one more remaining photo.
                    up_view();
                    break;
            }
        }
    }
}
