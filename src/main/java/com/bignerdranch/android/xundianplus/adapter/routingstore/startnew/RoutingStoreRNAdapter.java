/*
 * Shows a form of inspection items, one row per RoutingStoreNewsByIdParam, where each item's fill
 * mode picks one of four inputs: free text, number, a pick list in a dialog, or a date from a
 * calendar dialog. Whatever the user enters is written straight into the item's writeContent, so
 * the list passed to setData ends up holding the answers. The dialogs write the item first and
 * then call notifyItemChanged, so the rebind shows the new value. A row's camera button launches
 * the camera; the adapter keeps the target path and item in fields, and the activity later calls
 * keepPhoto and getCurrentData to attach the photo.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.startnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MyTextWatcher;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.startnew.RoutingStoreNewActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class RoutingStoreRNAdapter extends RecyclerView.Adapter<RoutingStoreRNAdapter.RNHolder> {

    /**
     * Held by reference; rows change its items in place (writeContent, imgUrlpath), so the caller
     * reads the answers from its own list.
     */
    private ArrayList<RoutingStoreNewsByIdParam> mlistNews;
    private Activity mActivity;
    /**
     * Item whose photo capture was launched last. It sits on the adapter rather than a holder
     * because the camera result arrives at the activity, which reaches it through getCurrentData
     * and keepPhoto.
     */
    private RoutingStoreNewsByIdParam mCurrentSData;
    /**
     * File path handed to the camera by the latest takePicture; keepPhoto copies it onto
     * mCurrentSData.
     */
    private String mPhotoPath;


    public RoutingStoreRNAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RNHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_routing_store_item, parent, false);

        return new RNHolder(view);
    }

    @Override
    public void onBindViewHolder(RNHolder holder, int position) {
        holder.setPosition(position);
    }
    /**
     * Replaces the list by reference and rebinds all rows; getItemCount treats a null list as
     * empty.
     */
    public void setData(ArrayList<RoutingStoreNewsByIdParam> news) {
        mlistNews = news;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int sizeId = 0;
        if (mlistNews != null) {
            sizeId = mlistNews.size();
        }
        return sizeId;
    }

    /**
     * One holder serves all four input kinds and toggles their visibility per item. It also
     * handles clicks on the camera, pick-list and date views.
     */
    public class RNHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final TextView tv_name;
        private final TextView tv_should_write;
        private final EditText et_content_words;
        private final EditText et_content_select;
        private final EditText et_content_num;
        private final EditText et_content_date;
        private final ImageView iv_add_camera;
        /**
         * Takes focus on every click in onClick, pulling it off the text inputs before a dialog or
         * the camera opens.
         */
        private EditText et_request_f;
        /**
         * Item bound to this holder at the moment; the text watchers and dialogs write into it,
         * and each bind replaces it.
         */
        private RoutingStoreNewsByIdParam mData;
        /**
         * Adapter position of the last bind; the dialogs pass it to notifyItemChanged so the row
         * redraws with the value just stored.
         */
        private int currentPosition;

        public RNHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_should_write = (TextView) itemView.findViewById(R.id.tv_should_write);
            et_content_words = (EditText) itemView.findViewById(R.id.et_content_words);
            et_content_select = (EditText) itemView.findViewById(R.id.et_content_select);
            et_content_num = (EditText) itemView.findViewById(R.id.et_content_num);
            et_content_date = (EditText) itemView.findViewById(R.id.et_content_date);
            iv_add_camera = (ImageView) itemView.findViewById(R.id.iv_add_camera);
            et_request_f = (EditText) itemView.findViewById(R.id.et_request_f);


            // One listener serves all three views; onClick tells them apart by view id.
            iv_add_camera.setOnClickListener(this);
            et_content_select.setOnClickListener(this);
            et_content_date.setOnClickListener(this);


            // Every edit, including the setText calls made while binding, copies the whole text
            // into the bound item's writeContent.
            et_content_words.addTextChangedListener(new MyTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    mData.writeContent = et_content_words.getText().toString();
                }
            });
            // Writes the same writeContent field as the text input; only one of the two is visible
            // for a given item.
            et_content_num.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    mData.writeContent = et_content_num.getText().toString();
                }
            });


        }

        /**
         * Binds one item and decides which input shows, whether the required marker and camera
         * button appear, and which image the camera button displays.
         */
        public void setPosition(int position) {
            MyAppLoggerUtils.syso("setPosition刷新的位置是》》》" + position);
            currentPosition = position;
            // mData must be switched before any setText below. Those calls fire the text watchers,
            // which write into mData, so the order keeps them writing into this row's own item.
            mData = mlistNews.get(position);
            if (mData == null) return;
            // Numbers rows from 1, so position 0 shows "1 : " followed by the name.
            tv_name.setText((position + 1) + " : " + mData.name);
            // A switch on a String throws NullPointerException when the mode is null. A mode that
            // matches no case leaves all four inputs as the previous bind set them.
            switch (mData.tian_xie_fang_shi) {//填写方式
                // Each case shows exactly one input. A stored answer is put back into it; with no
                // answer the text is cleared and the mode name is shown as a hint.
                case "选择器":
                    et_content_select.setVisibility(View.VISIBLE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_select.setText(mData.writeContent);
                    } else {
                        // Clearing is needed because a recycled row may still hold another item's
                        // text. For the text and number inputs this also resets the item's
                        // writeContent to "" through the watcher.
                        et_content_select.setText("");
                        et_content_select.setHint(mData.tian_xie_fang_shi);
                    }

                    break;

                case "日期":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_date.setText(mData.writeContent);
                    } else {
                        et_content_date.setText("");
                        et_content_date.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
                case "文本":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.VISIBLE);
                    et_content_num.setVisibility(View.GONE);
                    et_content_date.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_words.setText(mData.writeContent);
                    } else {
                        et_content_words.setText("");
                        et_content_words.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
                case "数字":
                    et_content_select.setVisibility(View.GONE);
                    et_content_words.setVisibility(View.GONE);
                    et_content_num.setVisibility(View.VISIBLE);
                    et_content_date.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mData.writeContent)) {
                        et_content_num.setText(mData.writeContent);
                    } else {
                        et_content_num.setText("");
                        et_content_num.setHint(mData.tian_xie_fang_shi);
                    }
                    break;
            }
            MyAppLoggerUtils.syso("setPosition底部刷新的位置是》》》" + position);
            // Only the exact string "1" shows the required marker; calling equals on the constant
            // makes a null flag count as not required.
            if ("1".equals(mData.is_bi_tian)) {//是否必填
                tv_should_write.setVisibility(View.VISIBLE);
            } else {
                tv_should_write.setVisibility(View.GONE);
            }
            // The camera button is hidden only for exactly "否"; any other value, including null,
            // shows it.
            if ("否".equals(mData.is_pai_zhao)) {//是否可以拍照
                iv_add_camera.setVisibility(View.GONE);
            } else {
                iv_add_camera.setVisibility(View.VISIBLE);
            }
            MyAppLoggerUtils.syso("setPosition执行完了刷新的位置是》》》" + position);


            // The placeholder shows while the photo loads. Loading the add icon when there is no
            // path clears any photo left from another row.
            if (!TextUtils.isEmpty(mData.imgUrlpath)) {

                // Loads the captured file, sized to 108 by 128 dp converted to pixels. The RESULT
                // strategy caches the resized image rather than the full photo, and dontAnimate
                // shows it without a fade.
                Glide.with(((Activity) mActivity))
                        .load(new File(mData.imgUrlpath))
                        .asBitmap()
                        .placeholder(R.drawable.xun_dian_img_add)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(PublicMethodUtils.dip2px(mActivity, 108), PublicMethodUtils.dip2px(mActivity, 128))
                        .dontAnimate()
                        .into(iv_add_camera);

            } else {
                Glide.with(((Activity) mActivity))
                        .load(R.drawable.xun_dian_img_add)
                        .into(iv_add_camera);
            }
        }

        @Override
        public void onClick(View v) {
            // Focus moves first, even when no item is bound and the click is then ignored.
            et_request_f.requestFocus();
            if (mData == null) return;
            switch (v.getId()) {
                case R.id.iv_add_camera:
                    // A capture needs a cached user name; if it is empty, a toast asks the user to
                    // update their info and no camera opens.
                    String userName = CacheUtils.readUserName(mActivity);
                    if (TextUtils.isEmpty(userName)) {
                        PublicMethodUtils.showToast(mActivity, "请返回首页，点击：我的信息。更新用户信息");
                        return;
                    }
                    takePicture();
                    break;
                case R.id.et_content_select:
                    showSelectDialog();
                    break;
                case R.id.et_content_date:
                    selectDate();
                    break;
            }
        }

        /**
         * Lists the item's option names in a dialog; xuan_ze_qi must not be null here, since its
         * size is read at once.
         */
        private void showSelectDialog() {

            final ArrayList<RoutingStoreNewsByIdParam.SelectStr> selectStrs = mData.xuan_ze_qi;
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_routing_store_select, null);
            ListView rc_name = (ListView) view.findViewById(R.id.rc_name);
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i = 0; i < selectStrs.size(); i++) {
                String name = selectStrs.get(i).name;
                stringArrayList.add(name);
            }

            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setView(view)
                    .create();
            dialog.show();
            dialog.setCancelable(true);
            // Shows the options in the same order as xuan_ze_qi, so a tapped position indexes
            // straight back into selectStrs.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, stringArrayList);
            rc_name.setAdapter(adapter);
            rc_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen name, then rebinds the row, which copies writeContent into
                    // the pick-list input.
                    mData.writeContent = selectStrs.get(position).name;
                    notifyItemChanged(currentPosition);
                    dialog.dismiss();
                }
            });
        }

        private void selectDate() {
            SingleSelectTime singleSelectTime = new SingleSelectTime(mActivity, et_content_date, 2);
            singleSelectTime.showCalendarDialog();
            singleSelectTime.setmOnclickSureListener(new SingleSelectTime.OnclickSureListener() {
                @Override
                public void onClick(String str) {
                    // Expects three dash-separated numeric parts. For example, "2017-05-22"
                    // becomes "2017年5月22日", because parseInt drops the leading zeros. A string
                    // with fewer parts or non-numeric month or day throws here, and nothing in
                    // this method catches it.
                    String[] split = str.split("-");
                    //2017-05-22换成2017年5月22
                    String result = split[0] + "年" + Integer.parseInt(split[1]) + "月" + Integer.parseInt(split[2]) + "日";
                    et_content_date.setText(result);
                    // Reads the text back from the view so the item holds exactly what is shown,
                    // then rebinds the row.
                    mData.writeContent = et_content_date.getText().toString();
                    notifyItemChanged(currentPosition);
                }
            });
        }

        /**
         * Launches the system camera to write a new timestamp-named JPEG through this app's
         * FileProvider. The path and the item are remembered for the activity's result handler,
         * which stores the path on the item through keepPhoto only when the capture succeeded.
         * Lack of a camera app or of external storage shows a toast instead.
         */
        public void takePicture() {
            try {
                PackageManager packageManager = mActivity.getPackageManager();
                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Names the file after the current time in milliseconds, so each capture gets its
                // own file.
                String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                File photoFile = getPhotoFile(fileName);//获取外部路径的getExternalFilesDir
                // Needs both a storage directory and an installed app that handles
                // ACTION_IMAGE_CAPTURE.
                boolean canTakePhoto = photoFile != null && captureImage.resolveActivity(packageManager) != null;
                if (canTakePhoto) {
                    // The authority is the package name plus ".provider"; it must match the
                    // FileProvider declared for this app, or getUriForFile throws and the catch
                    // shows a toast.
                    Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", photoFile);
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    String photoFilePath = photoFile.getPath();
                    // A newer capture overwrites both the path and the item, so a result attaches
                    // to whichever launch came last.
                    mPhotoPath = photoFilePath;
                    mActivity.startActivityForResult(captureImage, RoutingStoreNewActivity.REQUEST_PHOTO);
                    mCurrentSData = mData;
                } else {
                    PublicMethodUtils.showToast(mActivity, "不能拍照");
                }
            } catch (Exception e) {
                PublicMethodUtils.showToast(mActivity, "拍照异常信息是》》" + e);
                e.printStackTrace();
            }
        }

        //照片放在应用外部存储的 files/Pictures 目录下
        public File getPhotoFile(String fileName) {
            // getExternalFilesDir returns null when shared storage is not available, which makes
            // takePicture refuse to capture. Only a File object is built here; the camera creates
            // the file.
            File externalFilesDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (externalFilesDir == null) {
                return null;
            }
            return new File(externalFilesDir, fileName);
        }
    }

    /**
     * Returns the item of the latest capture launch, or null if none has been launched; it stays
     * set after keepPhoto.
     */
    public RoutingStoreNewsByIdParam getCurrentData() {
        return mCurrentSData;
    }

    /**
     * Stores the photo just taken on its item. A cancelled capture doesn't get here, so the item
     * keeps its earlier photo.
     */
    public void keepPhoto() {
        // Does nothing if no capture was ever launched.
        if (mCurrentSData != null) {
            // The item's old photo path is replaced. The row shows the new photo only after it is
            // rebound, since this method sends no change notice.
            mCurrentSData.imgUrlpath = mPhotoPath;
        }
    }
}
