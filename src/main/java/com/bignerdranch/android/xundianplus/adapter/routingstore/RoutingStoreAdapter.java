/*
 * Shows a list of RoutingStoreNewsByIdParam items as RecyclerView rows, each with one input
 * control and an optional camera button, and writes what the user enters back into those item
 * objects. Each holder remembers the position it was last bound to. Its text watchers, click
 * handlers, date picker and the select dialog all use that position to choose the item whose
 * writeContent they set. takePicture stores the target file path in imgUrlpath before it launches
 * the camera. The host Activity must be a RoutingStoreStartNewActivity, because the constructor
 * casts to it, and it gets the camera result under REQUEST_PHOTO.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreStartNewActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class RoutingStoreAdapter extends RecyclerView.Adapter<RoutingStoreAdapter.RoutingStoreHolder> {
    private   MyRequest mMyHttpForStr;
    /**
     * Backing list for the rows. setData and setItemChanged replace the reference rather than
     * copying the list, and the row editors change its items in place, so the caller's list holds
     * every entered value.
     */
    private ArrayList<RoutingStoreNewsByIdParam> mlistNews = new ArrayList<>();


    private Activity mActivity;
    private String token;
    private String uId;
    // 当个巡店门店的开始页面的类
    private RoutingStoreStartNewActivity mRoutingStoreStartActivity;
    /**
     * The activity passed in must be a RoutingStoreStartNewActivity, or the cast below throws
     * ClassCastException.
     */
    public RoutingStoreAdapter(Activity activity, MyRequest mMyHttpForStr, String token, String uId) {
        this.mActivity = activity;
        this.mMyHttpForStr = mMyHttpForStr;
        mRoutingStoreStartActivity = (RoutingStoreStartNewActivity) activity;
        this.token=token;
        this.uId=uId;
    }

    @Override
    public RoutingStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_routing_store_item, parent, false);
        RoutingStoreHolder viewHolend = new RoutingStoreHolder(view);
        return viewHolend;
    }

    @Override
    public void onBindViewHolder(final RoutingStoreHolder holder, final int position) {
        // All binding goes to the holder, which also keeps the position for its listeners to read
        // later.
        holder.setPosition(position);
    }

    /**
     * Rebinds every row from the new list. A null list is allowed, because getItemCount then
     * reports zero rows.
     */
    public void setData(ArrayList<RoutingStoreNewsByIdParam> datas) {
        mlistNews=datas;
        notifyDataSetChanged();
    }
    /**
     * Replaces the list but rebinds only the row at position. Other visible rows are not redrawn
     * from the new list until they are bound again.
     */
    public void setItemChanged(int position,ArrayList<RoutingStoreNewsByIdParam> datas) {
        mlistNews=datas;
        notifyItemChanged(position);

    }


    @Override
    public int getItemCount() {
        return mlistNews != null ? mlistNews.size() : 0;
    }

    /**
     * 每一个条目对应的View
     */
    class RoutingStoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;
        /**
         * Position of the item this holder was last bound to. Listeners read it when they fire,
         * not when they are created, so input always goes to the item the holder shows now.
         */
        private int currentPosition;
        private final TextView tv_should_write;
        private final EditText et_content_words;
        private final EditText et_content_select;
        private final EditText et_content_num;
        private final EditText et_content_date;
        private EditText et_request_f;
        private final ImageView iv_add_camera;
        private final Drawable defaultCameraDrawable;

        public RoutingStoreHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_should_write = (TextView) itemView.findViewById(R.id.tv_should_write);
            et_content_words = (EditText) itemView.findViewById(R.id.et_content_words);
            et_content_select = (EditText) itemView.findViewById(R.id.et_content_select);
            et_content_num = (EditText) itemView.findViewById(R.id.et_content_num);
            et_content_date = (EditText) itemView.findViewById(R.id.et_content_date);
            iv_add_camera = (ImageView) itemView.findViewById(R.id.iv_add_camera);
            // Saves the layout's camera icon before any Glide load replaces it. A recycled row
            // with no photo can then be reset to this icon.
            defaultCameraDrawable = iv_add_camera.getDrawable();

            // 设置点击监听器
            iv_add_camera.setOnClickListener(this);
            // The holder is the single click listener for the camera button, the select field and
            // the date field. onClick tells them apart by view id.
            et_content_select.setOnClickListener(this);
            et_content_date.setOnClickListener(this);
            LinearLayout ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
          ViewTreeObserver  vto2 = ll_content.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    for (int i = 0; i <mlistNews.size() ; i++) {

                    }

                }
            });
            // Added once per holder and kept across rebinds. On every change the full text of the
            // field is copied into writeContent of the item at currentPosition.
            et_content_words.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String str = et_content_words.getText().toString();
                    mlistNews.get(currentPosition).writeContent=str;//把值重新赋给数据源

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Works the same way for the number field. Both watchers write the same writeContent
            // field, and setPosition makes at most one of the two visible in a row.
            et_content_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String str = et_content_num.getText().toString();
                    mlistNews.get(currentPosition).writeContent=str;//把值重新赋给数据源
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        /**
         * currentPosition is set first, so any watcher fired by the setText calls below writes to
         * this item and not to the one the holder showed before.
         */
        public void setPosition(int position) {
            //赋位置
            currentPosition = position;

            RoutingStoreNewsByIdParam contentWrapper = mlistNews.get(position);


            // The label counts from 1: position 0 with name "A" shows "1 : A".
            tv_name.setText((position + 1) + " : " + contentWrapper.name);

            // 设置必填
            if ("1".equals(contentWrapper.is_bi_tian)) {
                // Only "1" shows the required marker. Any other value, null included, hides it.
                tv_should_write.setVisibility(View.VISIBLE);
            } else {
                tv_should_write.setVisibility(View.GONE);
            }
            // 设置填写方式（选择器、文本框、数字、日期）
            switch (contentWrapper.tian_xie_fang_shi) {
                // Each case shows one of the four input views and hides the rest. It then puts
                // back the saved writeContent, or clears the field and uses the mode string as the
                // hint, because a recycled holder can still hold text from another row. A mode
                // string that matches no case leaves all four views as the previous binding left
                // them.
                case "选择器": // 选择器

                    et_content_select.setVisibility(View.VISIBLE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(contentWrapper.writeContent)){
                        et_content_select.setText(contentWrapper.writeContent);
                    }else {
                        et_content_select.setText("");
                        et_content_select.setHint(contentWrapper.tian_xie_fang_shi);
                    }

                    break;
                case "文本":  //文本
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.VISIBLE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(contentWrapper.writeContent)){
                        et_content_words.setText(contentWrapper.writeContent);
                    }else {
                        et_content_words.setText("");
                        et_content_words.setHint(contentWrapper.tian_xie_fang_shi);
                    }
                    break;
                case "日期":  //日期
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.VISIBLE);


                    if(!TextUtils.isEmpty(contentWrapper.writeContent)){
                        et_content_date.setText(contentWrapper.writeContent);
                    }else {
                        et_content_date.setText("");
                        et_content_date.setHint(contentWrapper.tian_xie_fang_shi);
                    }


                    break;
                case "数字":
                    //数字
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.VISIBLE);
                    et_content_date.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(contentWrapper.writeContent)){
                        et_content_num.setText(contentWrapper.writeContent);
                    }else {
                        et_content_num.setText("");
                        et_content_num.setHint(contentWrapper.tian_xie_fang_shi);
                    }
                    break;
            }

            // 是否需要拍照
            if("否".equals(contentWrapper.is_pai_zhao)) {
                // Only the exact value "否" hides the camera button. null or any other value shows
                // it.
                iv_add_camera.setVisibility(View.GONE);

            }
            else {
                iv_add_camera.setVisibility(View.VISIBLE);
            }
            try {
                // Glide loads the local file stored by takePicture. Without a path the view goes
                // back to its original image. Load failures are swallowed.
                if (!TextUtils.isEmpty(contentWrapper.imgUrlpath)) {
                    Glide.with(mActivity).load(new File(contentWrapper.imgUrlpath)).into(iv_add_camera);
                } else {
                    iv_add_camera.setImageDrawable(defaultCameraDrawable);
                }
            } catch (Exception e) {
            }
        }


        @Override
        public void onClick(View v) {
            // The item is looked up at click time, not captured at bind time, so a click acts on
            // whatever the row is bound to now.
            final RoutingStoreNewsByIdParam contentWrapper = mlistNews.get(currentPosition);
            if (contentWrapper == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.et_content_select:
                    // 选择器
                    showSelectDialog(currentPosition, contentWrapper.xuan_ze_qi);
                    break;
                case R.id.iv_add_camera: // 添加照片
                    // takePicture records the photo path on this item before the camera opens.
                    takePicture(currentPosition);

                    break;
                case R.id.et_content_date:
                    //获取当前的年月日
                    Calendar calendar = Calendar.getInstance();

                    // The picker opens on today's date. It writes to this holder's date field and
                    // to the item at currentPosition as read when the date is picked.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months count from zero. Year Y, month 2, day 5 therefore
                            // becomes "Y年3月5日".
                            month += 1;
                            String s = year + "年" + month + "月" + dayOfMonth + "" + "日";
                            et_content_date.setText(s);
                            if(!TextUtils.isEmpty(et_content_date.getText().toString())){
                                String selectedDate = et_content_date.getText().toString();
                                mlistNews.get(currentPosition).writeContent=selectedDate;//把值重新赋给数据源
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                    datePickerDialog.show();


                    break;
            }

        }

    }

    /**
     * 展示dialog列表
     */
    private void showSelectDialog(final int currentPosition, final ArrayList<RoutingStoreNewsByIdParam.SelectStr> mSelectData) {

        // Inflated without a parent, because the dialog supplies the container through setView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_routing_store_select, null);
        ListView lv_content = (ListView) view.findViewById(R.id.rc_name);
        final ArrayList<String> contentData = new ArrayList<>();
        // Names are added in the same order as mSelectData, so a clicked list position indexes
        // straight back into mSelectData.
        for (int i = 0; i < mSelectData.size(); i++) {
            contentData.add(mSelectData.get(i).name);
        }
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        // Lets the back key close the dialog without writing a choice.
        dialog.setCancelable(true);

        lv_content.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, contentData));

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyAppLoggerUtils.syso("点击的位置内容是》》" + mSelectData.get(position).name);
                // Stores the chosen name and rebinds only that row, so setPosition shows it in the
                // select field. With options [X, Y], tapping index 1 sets writeContent to "Y".
                mlistNews.get(currentPosition).writeContent = mSelectData.get(position).name;
                notifyItemChanged(currentPosition);
                dialog.dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    public void takePicture(int position) {
        try {
            // takePicture: opens the system camera and has it write the photo to a new file in the
            // app's external pictures folder.
            final PackageManager packageManager = mActivity.getPackageManager();
            Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name uses the current time in milliseconds, IMG_<millis>.jpg, so each
            // capture gets a new file and does not overwrite an earlier photo.
            String photoName = "IMG_" + System.currentTimeMillis() + ".jpg";
            File photoFile = getPhotoFile(photoName);
            // The camera opens only if the pictures directory exists and some activity handles
            // ACTION_IMAGE_CAPTURE. Otherwise the user sees a toast.
            boolean canTakePhoto = photoFile != null && captureImage.resolveActivity(packageManager) != null;
            if (canTakePhoto) {
                // FileProvider turns the file into a content URI under this fixed authority.
                // getUriForFile throws if the authority or path is not configured for the
                // provider, and the catch below takes that exception.
                Uri uri = FileProvider.getUriForFile(mActivity,
                        "com.bignerdranch.android.xundian.provider", photoFile);
                // With EXTRA_OUTPUT the camera writes the full-size image to the URI instead of
                // returning a thumbnail.
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                //把路劲传到数据源中
                mlistNews.get(position).imgUrlpath = photoFile.getPath();
                // The activity starts the camera, so the result arrives in the activity's
                // onActivityResult tagged with REQUEST_PHOTO.
                mActivity.startActivityForResult(captureImage, RoutingStoreStartNewActivity.REQUEST_PHOTO);
            } else {
                PublicMethodUtils.showToast(mActivity, "不能拍照");
            }
        } catch (Exception mE) {
            // Failures are only printed, and the user sees no message.
            mE.printStackTrace();
        }
    }

    /**
     * 根据图片名字找到图片文件
     */
    public File getPhotoFile(String mPhotoName) {
        // Uses app-specific external storage, which can return null when shared storage is not
        // available. That null makes takePicture show its toast.
        File filesDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return null;
        }
        // Only builds the path. The file does not exist yet; the camera creates it when it saves
        // the photo.
        return new File(filesDir, mPhotoName);
    }

}
