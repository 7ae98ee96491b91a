/*
 * Fetches one store's event-tracking records from the server on a background thread and shows them
 * in a dialog that cannot be cancelled. showDialog first loads the stored login's token through
 * values, then posts the company id and store id with that token as a bearer header. The response
 * body returns to the main thread through mHandler as message 1, and initData builds the dialog
 * from it. From the dialog the user can open TraceActivity with the parsed record and the store's
 * location object, close it, or save a preference entry that turns reminders off for the current
 * date.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.comm.ShiJianZhuiZong;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.trace.TraceActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  事件追踪提醒对话框
 */
public class ShiJianZhuiZongDialog extends Dialog {
	
	private Activity mActivity;
	private Context mContext;
	App ma;
	
	private String mShiJianZhuiZongUrl = Config.URL + "app/get_zhui_zong_ji_lu";
	
	Dialog dialog;
	
	/**
	 * Static, so it holds the thread of the most recent request from any instance.
	 */
	public static Thread mThread;

	private DoorStoreNews doorStoreNews;
	private LocationBaiDu mLocationBaiDu = new LocationBaiDu();
	
	private static Login mLogin;
	private static LoginModel mLoginModel;
	private String mToken;
	
	AlertDialog alertDialog1;
	
	
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the dialog, so both
     * messages are handled there, where views may be touched. Message 1 carries the response body
     * and message 2 closes the dialog.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1)
            {
            	Log.i("事件追踪记录", msg.obj.toString());
            	// A body of exactly two characters, such as an empty JSON array "[]", shows
            	// nothing. The dialog is also skipped while the activity is finishing, so no
            	// window is added to a closing screen.
            	if (msg.obj.toString().length() == 2){
            	}else if (!mActivity.isFinishing()){
            		initData(msg.obj.toString());
            	}
            }
            else if (msg.what==2)
            {
    	        // dialog stays null until initData has run, so an early message 2 does nothing.
    	        if(dialog != null) {
    	        	dialog.dismiss();
    	        }
            }
        }
    };


	public ShiJianZhuiZongDialog(Activity activity, Context context, DoorStoreNews doorStoreNews, App ma2) {
		super(context);
		mActivity = activity;
		mContext = context;
		this.doorStoreNews = doorStoreNews;
		ma = ma2;
		// The store id goes into the location object that the check button later hands to
		// TraceActivity.
		mLocationBaiDu.setMenDianId(doorStoreNews.id);
	}
	
	/**
	 * values must run first, because the request reads mToken when it is built.
	 */
	public void showDialog(){
		values();
		ShiJianZhuiZongJiLu();
	}
	
	public void values(){
		mLoginModel = LoginModel.get(mContext);
		// The bearer token comes from the stored login fetched with id 1.
		mLogin = mLoginModel.getLogin(1);
		mToken = mLogin.getToken();
	}
	
	/*
	 * 
	 * 事件追踪记录
	 */
	// use okhttp
	public void ShiJianZhuiZongJiLu() {
			final OkHttpClient client = new OkHttpClient();  
			  
			//POST请求的头+主体
			FormBody formBody = new FormBody.Builder()
					.add("gongsi_id", ma.getCompanyId()).add("men_dian_id", String.valueOf(doorStoreNews.id))
					.build();
			// The request is fully built on the calling thread, so the worker thread only executes
			// it.
			final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken)
			                .url(mShiJianZhuiZongUrl)
			                .post(formBody)
			                .build();
			
			mThread = new Thread(new Runnable() {  
			@Override  
			public void run() {  
			try {  
			//利用okhttp的call对象，发送请求
			Response response = client.newCall(request).execute();
			
			// string() reads the whole body before it is posted to mHandler, which then handles it
			// on its own thread.
			mHandler.obtainMessage(1, response.body().string()).sendToTarget(); 
			
			//new Thread方法中执行网络操作 
			} catch (IOException e) { 
			// On a network failure nothing is posted, so no dialog appears and the user sees no
			// error.
			e.printStackTrace();  
			}  
			}  
			});
			mThread.start();  
	}
	
	
	public void initData(String initData){
		View root = View.inflate(mActivity, R.layout.dialog_shi_jian_zhui_zong, null);
		ShiJianZhuiZong mShiJianZhuiZong = new ShiJianZhuiZong();
		//第一个 门店信息
		TextView tv_men_dian_name = (TextView) root.findViewById(R.id.men_dian_xin_xi);
		//第二个 事件号
		TextView tv_shi_jian_hao = (TextView) root.findViewById(R.id.tv_shi_jian_hao);
		//第三个 事件状态
		TextView tv_shi_jian_zhuang_tai = (TextView) root.findViewById(R.id.tv_shi_jian_zhuang_tai);
		//第四个 时间
		TextView shi_jian_zhuang_tai_time = (TextView) root.findViewById(R.id.shi_jian_zhuang_tai_time);
		//第五个 描述
		TextView shi_jian_miao_shu = (TextView) root.findViewById(R.id.shi_jian_miao_shu_value);
		Button btn_check = (Button) root.findViewById(R.id.btn_check);
		Button btn_not_remind = (Button) root.findViewById(R.id.btn_not_remind);
		Button btn_back = (Button) root.findViewById(R.id.btn_back);
		
		// Each run of initData replaces this field, so message 2 and all button handlers act on
		// the newest dialog.
		dialog = new AlertDialog.Builder(mActivity).setView(root).create();
		dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
		dialog.show();
		// Back presses and outside taps cannot close it; only the back, check and confirm buttons,
		// or message 2, dismiss it.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(null);
		
		//设置后台背景变灰色
		WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes(); 
		// With FLAG_DIM_BEHIND set, 0.5 darkens the content behind the dialog to half brightness.
		lp.dimAmount=0.5f; 
		dialog.getWindow().setAttributes(lp); 
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		//返回按钮
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		try {
			JSONArray jsonArray = new JSONArray(initData);
			if (jsonArray.length()>0) {
				// Each record overwrites the same views and the same mShiJianZhuiZong. With three
				// records, the third one is shown and passed to TraceActivity.
				for (int i = 0; i < jsonArray.length(); i++) {
					//小节点
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					//第一个 门店信息
					tv_men_dian_name.setText(jsonObject.getString("men_dian_pin_pai") + "/" + jsonObject.getString("men_dian_hao") + "/" + jsonObject.getString("men_dian_name"));
					//第二个 事件号
					tv_shi_jian_hao.setText("事件号："+ jsonObject.getString("shi_jian_hao"));
					//第三个 事件状态
					if (jsonObject.getInt("shi_jian_zhuang_tai") == 1) {
						tv_shi_jian_zhuang_tai.setText("事件状态：已提交");
					}else if (jsonObject.getInt("shi_jian_zhuang_tai") == 2) {
						tv_shi_jian_zhuang_tai.setText("事件状态：处理中");
					}else if (jsonObject.getInt("shi_jian_zhuang_tai") == 3) {
						tv_shi_jian_zhuang_tai.setText("事件状态：处理完成");
					}else if (jsonObject.getInt("shi_jian_zhuang_tai") == 4) {
						tv_shi_jian_zhuang_tai.setText("事件状态：处理完成异议");
					}else if(jsonObject.getInt("shi_jian_zhuang_tai") == 5 || jsonObject.getInt("shi_jian_zhuang_tai") == 6){
						// Status 5 or 6 posts message 2, which dismisses the already-shown dialog
						// after this method returns. Any status outside 1 to 6 leaves the status
						// line as the layout sets it.
						mHandler.sendEmptyMessage(2);
					}
					//第四个 时间
					shi_jian_zhuang_tai_time.setText("事件状态更新时间：" + jsonObject.getString("shi_jian_ji_lu_shi_jian"));
					//第五个描述
					shi_jian_miao_shu.setText(jsonObject.getString("shi_jian_miao_shu"));
					
					mShiJianZhuiZong.setmMenDianHao(jsonObject.getString("men_dian_hao"));
					mShiJianZhuiZong.setmMenDian(jsonObject.getString("men_dian_name"));
					mShiJianZhuiZong.setmPinPai(jsonObject.getString("men_dian_pin_pai"));
					mShiJianZhuiZong.setmStatus(jsonObject.getInt("shi_jian_zhuang_tai"));
					mShiJianZhuiZong.setmShiJianMiaoShu(jsonObject.getString("shi_jian_miao_shu"));
					mShiJianZhuiZong.setmShiJianHao(jsonObject.getString("shi_jian_hao"));
					mShiJianZhuiZong.setmShiJianLeiXing(jsonObject.getString("shi_jian_lei_xing"));
					mShiJianZhuiZong.setmMenDianId(jsonObject.getInt("men_dian_id"));
					
				}
				
			}
		} catch (JSONException e) {
			// A malformed body or a missing key stops filling at that point, but the dialog stays
			// open with whatever was already set.
			e.printStackTrace();
		}

		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TraceActivity.class);
				intent.putExtra("tag", TraceActivity.FROMKSXD);
				// TraceActivity receives the FROMKSXD tag, the location object that carries this
				// store's id, and the last parsed record as a serializable extra.
				intent.putExtra(TraceActivity.TRACEACTIVITY, mLocationBaiDu);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shijianzhuizong", mShiJianZhuiZong);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
		
		btn_not_remind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("确认当天不再提醒");
				//对话框内容
				builder.setPositiveButton("确认",  new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialogInterface, int which) {
	                    	// Saves false under today's date in yyyy-MM-dd form, with the user id
	                    	// and the store line shown, in the zhuiZongDialogIsShow preferences.
	                    	// commit writes them synchronously before the dialog closes.
	                    	String dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	                    	SharedPreferences p = mContext.getSharedPreferences("zhuiZongDialogIsShow", Context.MODE_PRIVATE);
	                    	SharedPreferences.Editor editor = p.edit();
	                    	editor.putBoolean(dateString, false);
	                    	editor.putString("userid", ma.getUserId_2());
	                    	editor.putString("mendian", tv_men_dian_name.getText().toString());
	                    	editor.commit();
	        				btn_not_remind.setEnabled(false);
	        				btn_not_remind.setBackgroundResource(R.drawable.btn_bg_huise);
	        				dialog.dismiss();
	                    }
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						// Cancelling the confirmation closes only that prompt and leaves the event
						// dialog open.
						alertDialog1.dismiss();
					}
				});
		           //显示
				alertDialog1 = builder.create();
				alertDialog1.show();
			}
		});

	}



}
