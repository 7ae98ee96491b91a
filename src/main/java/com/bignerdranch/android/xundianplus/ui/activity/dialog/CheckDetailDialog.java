/*
 * Fetches a store list from the server and shows it as a collapsible tree inside a non-cancelable
 * dialog titled with the current month. showCheckDialog reads the token through values(), shows a
 * loading dialog and starts a background request. The response body is passed to mHandler, which
 * builds the tree in initData unless the body is an empty array. The tree has three levels of Dir
 * nodes, one per xundian_pinci entry, xundian_address entry and leixing_name entry, each labelled
 * with its store count, and one File leaf per store. The dialog can refresh itself, which repeats
 * the request and replaces the dialog, or record in shared preferences that today's reminder is
 * switched off.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.bean.Dir;
import com.bignerdranch.android.xundianplus.bean.File;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.viewbinder.DirectoryNodeBinder;
import com.bignerdranch.android.xundianplus.viewbinder.FileNodeBinder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Built with new as a plain object rather than launched; mActivity hosts the dialogs and toasts,
 * while mContext supplies the login data, the layout manager and the preferences.
 */
public class CheckDetailDialog extends AppCompatActivity implements View.OnClickListener {
    private Activity mActivity;
    private TreeViewAdapter adapter;
    private RecyclerView rv;
    protected Dialog loadingDialog;
    private RefreshListener listener;
    Context mContext;
    /**
     * Static, so the login model and record are shared by every instance and overwritten by the
     * latest values() call.
     */
    private static LoginModel mLoginModel;
    private static Login mLogin;
    /**
     * Endpoint built from the shared base URL; the request adds nothing to it beyond the Bearer
     * token header.
     */
    private String mWeiXunChaMenDianUrl = Config.URL + "app/wei_xun_cha_ming_xi_test";
    private String mToken;

    JSONArray resArray = new JSONArray();
    /**
     * Reassigned to each top-level entry's xundian_info array while initData walks the response.
     */
    JSONArray pinciArray = new JSONArray();
    /**
     * Static handle to the most recently started request thread; each call to WeiXunChaMenDian
     * replaces it.
     */
    public static Thread mThread;
    /**
     * Raw body of the latest response; the refresh button clears it before the next request.
     */
    public String datas = null;
    /**
     * Holds the latest confirmation dialog so that its own cancel listener can reach it.
     */
    AlertDialog alertDialog1;


    /**
     * Leaves mContext null, yet values(), the layout manager and the preferences all read
     * mContext.
     */
    public CheckDetailDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public CheckDetailDialog(Activity mActivity, Context context) {
        this.mActivity = mActivity;
        this.mContext = context;
    }

    /**
     * The listener receives every click routed through onClick below.
     */
    public CheckDetailDialog(Activity mActivity, Context context, RefreshListener listener) {
        this.mActivity = mActivity;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Order matters: the loading dialog must exist before WeiXunChaMenDian shows it, and values()
     * must set mToken before the request is built.
     */
    public void showCheckDialog() {
        loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        values();
        //网络请求
        WeiXunChaMenDian();
    }

    @Override
    public void onClick(View v) {
        // Forwards every click to the RefreshListener passed to the third constructor.
        listener.onClick(v);
    }

    //获取当前年月
    public String getCurDate() {
        // Pattern gives the four-digit year, then 年, the two-digit month, then 月; used as the
        // title prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Date date = new Date();
        return sdf.format(date);
    }


    public void values() {
        // Reads the login record with id 1 and keeps its token for the Authorization header.
        mLoginModel = LoginModel.get(mContext);
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();
    }

    public void WeiXunChaMenDian() {
        showLodingDialog();
        // A new client is built on each call, so these timeouts apply per request.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50000, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // mToken must already be set by values(); a refresh reuses the same token.
        final Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(mWeiXunChaMenDianUrl)
                .build();
        // Runs off the main thread because execute() blocks; on IOException the loading dialog is
        // closed and a toast is shown.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read on the worker thread and sent as a String with what = 1,
                    // the only code the handler acts on.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    PublicMethodUtils.showToast(mActivity, "网络请求失败");
                }
            }
        });

        mThread.start();
    }

    /**
     * Created with the instance, so it delivers on that thread's looper; the constructing thread
     * must have one, normally the main thread, because initData creates views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 获取请求结果
                Log.i("未巡店明细", msg.obj.toString());
                // Only the body's length is tested below, so any body other than the two-character
                // empty array goes on to initData for parsing.
                datas = msg.obj.toString();
                // 空数组 "[]" 时不展示明细
                if (msg.obj.toString().length() != 2) {
                    initData(datas);
                } else {
                    dismissLoadingDialog();
                }

            }
        }
    };

    /**
     * Shared by each detail dialog; consuming the first back event means it never reaches the
     * dialog's default handling, and other events pass through to a dialog that is non-cancelable
     * anyway.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        //屏蔽返回键
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {//防止点击一次进入多次
                PublicMethodUtils.showToast(mActivity, "请不要重复点击");
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Shows the detail dialog and closes the loading dialog first, then parses datas into the tree
     * and attaches the adapter; it must run on the handler's thread because it creates views.
     */
    private void initData(String datas) {

        View view = View.inflate(mActivity, R.layout.dialog_check_detail, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.id_tv_title);
        String curDate = getCurDate();
        tvTitle.setText(curDate + "未巡查门店明细");
        ImageView imgClose = (ImageView) view.findViewById(R.id.id_img_close);
        Button btnNotAlter = (Button) view.findViewById(R.id.id_btn_notalter);
        ImageView ivRefrsh = (ImageView) view.findViewById(R.id.id_iv_fresh);

        rv = (RecyclerView) view.findViewById(R.id.rv);

        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        // show() comes before setCancelable and the window changes; clearing the background leaves
        // only the inflated layout's own drawable visible.
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);

        // 边界变暗
        WindowManager.LayoutParams localLayoutParams =
                dialog.getWindow().getAttributes();
        // Half dimming of the activity behind; FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        localLayoutParams.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(localLayoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //屏蔽返回键
        dialog.setOnKeyListener(keylistener);


        imgClose.setOnClickListener(d -> dialog.dismiss());
        ivRefrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh clears the old body, starts a new request whose response opens a fresh
                // dialog through the handler, and closes this one, so the current tree is not
                // reused.
                CheckDetailDialog.this.datas = null;
                WeiXunChaMenDian();
                dialog.dismiss();
            }
        });
        btnNotAlter.setOnClickListener(v -> {
            // Asks for confirmation before switching off today's reminder; only the positive
            // button writes anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确认当天不再提醒");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    //获取当前年月日
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    // The key is today's date in yyyy-MM-dd form, so the stored false covers the
                    // current day only and a new day has no entry.
                    String format = sdf.format(date);

                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("alterIsShow", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(format, false);
                    // commit() writes synchronously, so the flag is saved before the button and
                    // dialog change.
                    editor.commit();
                    // Disables the button and greys it out before the detail dialog closes.
                    btnNotAlter.setEnabled(false);
                    btnNotAlter.setBackgroundResource(R.drawable.btn_bg_huise);


                    dialog.dismiss();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the confirmation closes it through the saved field and writes
                    // nothing.
                    alertDialog1.dismiss();
                }
            });
            alertDialog1 = builder.create();
            alertDialog1.show();
        });
        // The loading dialog closes once the detail dialog is up and before parsing, so a parse
        // failure still leaves the detail dialog on screen.
        dismissLoadingDialog();

        // Holds only the top-level nodes; deeper levels hang off them through addChild.
        List<TreeNode> dirs = new ArrayList<>();
        int i, j, k;
        try {
            JSONArray dataArray = new JSONArray(datas);
            // Expected shape: an array of objects with xundian_pinci and xundian_info; each
            // xundian_info entry has xundian_address and leixing_info; each leixing_info entry has
            // leixing_name and the store array mendian_info.
            for (i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject2 = dataArray.getJSONObject(i);
                // The first pass only counts stores under this entry for the top-level label; two
                // xundian_info entries whose mendian_info arrays have sizes 3 and 1, and 2, give
                // 6家.
                int shopCount = 0;
                pinciArray = jsonObject2.getJSONArray("xundian_info");
                for (j = 0; j < pinciArray.length(); j++) {
                    JSONObject jsonObject3 = pinciArray.getJSONObject(j);
                    JSONArray jsonArray5 = jsonObject3.getJSONArray("leixing_info");
                    for (k = 0; k < jsonArray5.length(); k++) {
                        JSONObject jsonObject4 = jsonArray5.getJSONObject(k);
                        JSONArray jsonArray6 = jsonObject4.getJSONArray("mendian_info");
                        shopCount += jsonArray6.length();
                    }
                }
                Dir data = new Dir(jsonObject2.getString("xundian_pinci"), "" + shopCount + "家");
                TreeNode<Dir> dirNode = new TreeNode<>(data);
                dirs.add(dirNode);
                // The second pass builds the address level and then one type node per leixing_info
                // entry, each labelled with the size of its own mendian_info array.
                for (j = 0; j < pinciArray.length(); j++) {
                    JSONObject jsonObject3 = pinciArray.getJSONObject(j);
                    JSONArray jsonArray5 = jsonObject3.getJSONArray("leixing_info");
                    // Reset per address so each address label counts only its own stores; in the
                    // example above the labels are 4家 and 2家.
                    shopCount = 0;
                    for (k = 0; k < jsonArray5.length(); k++) {
                        JSONObject jsonObject4 = jsonArray5.getJSONObject(k);
                        JSONArray jsonArray6 = jsonObject4.getJSONArray("mendian_info");
                        shopCount += jsonArray6.length();
                    }
                    Dir data2 = new Dir(jsonObject3.getString("xundian_address"), "" + shopCount + "家");
                    TreeNode<Dir> dirNode2 = new TreeNode(data2);
                    dirNode.addChild(dirNode2);
                    for (k = 0; k < jsonArray5.length(); k++) {
                        JSONObject jsonObject4 = jsonArray5.getJSONObject(k);
                        JSONArray jsonArray6 = jsonObject4.getJSONArray("mendian_info");
                        Dir data3 = new Dir(jsonObject4.getString("leixing_name"), "" + jsonArray6.length() + "家");
                        TreeNode<Dir> dirNode3 = new TreeNode(data3);
                        dirNode2.addChild(dirNode3);
                        for (int b = 0; b < jsonArray6.length(); b++) {
                            JSONObject jsonObject5 = jsonArray6.getJSONObject(b);
                            // Each store becomes a File leaf made of three slash-joined strings:
                            // men_dian_ping_pai, men_dian_hao and name; then men_dian_ping_pai,
                            // leixing_name, men_dian_id, gong_si_ming_cheng, fan_wei, md_lat and
                            // md_lng; then xun_dian_shu and this entry's xundian_pinci.
                            File file = new File(jsonObject5.getString("men_dian_ping_pai") + "/"
                                    + jsonObject5.getString("men_dian_hao") + "/"
                                    + jsonObject5.getString("name")
                                    , jsonObject5.getString("men_dian_ping_pai") + "/"
                                    + jsonObject4.getString("leixing_name") + "/"
                                    + jsonObject5.getString("men_dian_id") + "/"
                                    + jsonObject5.getString("gong_si_ming_cheng") + "/"
                                    + jsonObject5.getString("fan_wei") + "/"
                                    + jsonObject5.getString("md_lat") + "/"
                                    + jsonObject5.getString("md_lng")
                                    , jsonObject5.getString("xun_dian_shu") + "/"
                                    + jsonObject2.getString("xundian_pinci"));

                            dirNode3.addChild(new TreeNode<>(file));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type stops parsing here; nodes already added stay in dirs and
            // the adapter below still shows them.
            e.printStackTrace();
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binders cover both leaf and directory nodes; the adapter takes only the top-level list.
        adapter = new TreeViewAdapter(
                dirs,
                Arrays.<TreeViewBinder>asList(new FileNodeBinder(), new DirectoryNodeBinder()));

        adapter.
                setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
                    @Override
                    public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                        // Only branch nodes turn their arrow; for leaves this listener does
                        // nothing.
                        if (!node.isLeaf()) {
                            //Update and toggle the node.
                            onToggle(!node.isExpand(), holder);
                        }
                        return false;
                    }

                    @Override
                    public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                        // The cast relies on branch nodes being bound by DirectoryNodeBinder.
                        DirectoryNodeBinder.ViewHolder dirViewHolder = (DirectoryNodeBinder.ViewHolder) holder;
                        final ImageView ivArrow = dirViewHolder.getIvArrow();
                        // rotationBy is relative: true turns the arrow +90 degrees and false turns
                        // it -90, each added to its current angle.
                        int rotateDegree = isExpand ? 90 : -90;
                        ivArrow.animate().rotationBy(rotateDegree).start();
                    }
                });
        rv.setAdapter(adapter);

    }

    /**
     * Callback for the clicks forwarded from onClick.
     */
    public interface RefreshListener {
        public void onClick(View v);
    }

    /**
     * Posts the show to the UI thread; loadingDialog must already be created by showCheckDialog.
     */
    public void showLodingDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Called from the worker thread on failure and from initData; posts the close to the UI
     * thread, skips it when no dialog is showing, and swallows any exception from dismiss.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }



    public interface OnSureClickListener {
        void onClick();
    }
}
