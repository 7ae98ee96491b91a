/*
 * Loads a week's plans, groups them by date for a list, lets the user pick one plan to edit, and
 * sends deletes and the final set of plans to the server. initData first fetches the start date of
 * the current week. Choosing a week is refused until that date has arrived, and a valid week then
 * triggers requestData, which groups the response into rbMap and makes currentMap point at it. A
 * click on a list item fills editRbMData, editCurrentPosition, mEditScheduleRbData, currentFlag
 * and currentMap. The pickers, save, delete and updatePlan all read those fields, so a plan must
 * be clicked before it can be edited. Saving only validates and flags the item, while submitData
 * sends every item in currentMap as JSON.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.plan.schedule.turneddown.TurnedDownAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.plan.schedule.MyScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleOtherRbData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleRbData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.plan.MyScheduleActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 驳回计划
 */
public class TurnedDownFragment extends BaseFragment {

    /**
     * List of plans grouped by date; initData gives it a vertical layout manager and the
     * TurnedDownAdapter.
     */
    @BindView(R.id.rc_turned_back)
    MyScrollVerticalRecyclerView rc_turned_back;

    //已修改的日历内容
    @BindView(R.id.tv_calendar_value)
    TextView tv_calendar_value;
    @BindView(R.id.tv_start_time_value)
    TextView tv_start_time_value;
    @BindView(R.id.tv_end_time_value)
    TextView tv_end_time_value;
    /**
     * The brand view and the store view below are handed to the host activity's pickers so it can
     * write into them, and updatePlan later reads them back.
     */
    @BindView(R.id.tv_store_brand_value)
    TextView tv_store_brand_value;
    /**
     * Holds text of the form brand-number-name, which is the same form the click handler writes
     * and updatePlan splits on "-".
     */
    @BindView(R.id.tv_store_num_name_value)
    TextView tv_store_num_name_value;
    @BindView(R.id.tv_turned_down_value)
    TextView tv_turned_down_value;
    @BindView(R.id.tv_week_value)
    TextView tv_week_value;

    /**
     * Edit panel: shown when a plan is clicked, hidden after save, after delete confirmation, on a
     * new query and by clearUI.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    /**
     * Set by a cast in initData, so this fragment only works inside MyScheduleActivity; otherwise
     * the cast throws ClassCastException.
     */
    private MyScheduleActivity mMyScheduleActivity;


    private TurnedDownAdapter mScheduleAdapter;

    //本周的开始日期
    String zhou_kai_shi_time = null;


    // 存储的数据
    private HashMap<String, ScheduleRbData> currentMap;   //计划列表数据
    /**
     * The group that contains the edited item; updatePlan puts it back into currentMap under its
     * calendarAndWeek key.
     */
    private ScheduleRbData mEditScheduleRbData;                  //当前编辑的数据
    /**
     * The item list of that group; editCurrentPosition indexes into it.
     */
    private ArrayList<ScheduleData> editRbMData;                 //编辑的日历详细数据
    /**
     * Set to -1 after a successful submit, when editRbMData is also cleared.
     */
    private int editCurrentPosition;                             //当前选择的位置


    /**
     * Dates that belong to the week label picked in showDefaultDialog; showCalendarDialog lists
     * them.
     */
    private JSONArray currentCalendarData;  //当前要显示的日历数据


    /**
     * Recreated on each time-picker click, so the picker opens at the current time and onTimeSet
     * formats the chosen time from it.
     */
    private Calendar ct;

    /**
     * Id of the clicked plan; getEditeBody sends it as the delete id and deletePlan matches items
     * against it.
     */
    private String currentFlag = "";//当前选中的标记

    /**
     * Replaced rather than cleared on each query; once loaded, currentMap refers to this same map
     * object.
     */
    private HashMap<String, ScheduleRbData> rbMap = new HashMap<>(); //按日期分组的计划数据
    /**
     * Only reset here and in requestData.
     */
    private HashMap<String, ScheduleOtherRbData> rbOMap = new HashMap<>();


    //日历选择对话框
    private Dialog calendarDialog;
    /**
     * Kept in a field so the item listener can dismiss the dialog after a choice.
     */
    private Dialog alertDialog1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_turned_down;
    }

    @Override
    protected void initData() {

        // The cast requires a MyScheduleActivity host.
        mMyScheduleActivity = (MyScheduleActivity) getActivity();

        // The adapter is created before initEvents registers its click listener.
        rc_turned_back.setLayoutManager(new LinearLayoutManager(mActivity));
        mScheduleAdapter = new TurnedDownAdapter(mActivity);
        rc_turned_back.setAdapter(mScheduleAdapter);

        // Only fetches the week start date; no plans are loaded until a week is chosen.
        getCalendarData(); //获取日历数据
    }

    @Override
    protected void initEvents() {

        //点击计划后显示编辑区域
        mScheduleAdapter.setmOnTurnedClickListener(new TurnedDownAdapter.OnTurnedClickListener() {
            @Override
            public void onClick(ScheduleRbData mScheduleRbData, ArrayList<ScheduleData> rbMData, int i, HashMap<String, ScheduleRbData> currentPlanMap) {
                editCurrentPosition = i; //当前点击的索引
                editRbMData = rbMData;  //日历下对应的数据
                mEditScheduleRbData = mScheduleRbData; //当前日历的数据
                // The clicked item's id becomes the target for delete requests.
                currentFlag = rbMData.get(i).id;  //当前点击的标记
                // The adapter's map is kept so save, submit and delete work on the same data the
                // list shows.
                currentMap = currentPlanMap;     //当前计划里面的数据,用来做删除功能

                ll_edit.setVisibility(View.VISIBLE);

                //选择性显示和当前的主体内容
                ScheduleData mEditScheduleData = rbMData.get(i);
                if (mEditScheduleData == null) {
                    return;
                }
                // Removes every 周 character from the week text before showing it.
                tv_week_value.setText(mEditScheduleData.zhou.replace("周", ""));

                // Edited items show their _edit values, while unedited items show the originals.
                // In both cases only the part of ri_qi before the first space is shown as the
                // date.
                if (mEditScheduleData.isEdited) {
                    //已经编辑过的
                    tv_calendar_value.setText(mEditScheduleData.ri_qi.split(" ")[0]);
                    tv_start_time_value.setText(mEditScheduleData.kai_shi_time_edit);
                    tv_end_time_value.setText(mEditScheduleData.jie_shu_time_edit);
                    tv_store_brand_value.setText(mEditScheduleData.mendian_pin_pai_edit);
                    // Builds brand-number-name; updatePlan later reads the parts at index 1 and 2
                    // after splitting on "-".
                    tv_store_num_name_value.setText(mEditScheduleData.mendian_pin_pai_edit + "-" + mEditScheduleData.mendian_hao_edit + "-" + mEditScheduleData.mendian_name_edit);
                    tv_turned_down_value.setText(mEditScheduleData.bo_hui_yi_jian);
                } else {
                    //没有编辑过的
                    tv_calendar_value.setText(mEditScheduleData.ri_qi.split(" ")[0]);
                    tv_start_time_value.setText(mEditScheduleData.kai_shi_time);
                    tv_end_time_value.setText(mEditScheduleData.jie_shu_time);
                    tv_store_brand_value.setText(mEditScheduleData.mendian_pin_pai);
                    tv_store_num_name_value.setText(mEditScheduleData.mendian_pin_pai + "-" + mEditScheduleData.mendian_hao + "-" + mEditScheduleData.mendian_name);
                    tv_turned_down_value.setText(mEditScheduleData.bo_hui_yi_jian);
                }
            }
        });

    }

    /**
     * 点击事件的回调接口
     */
    @OnClick({R.id.btn_save, R.id.btn_submit_plan, R.id.ll_select_week, R.id.ll_select_store_num_name, R.id.ll_select_store_brand, R.id.btn_delete
            , R.id.ll_select_start_time, R.id.ll_select_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_start_time:
                //点击选择开始时间
                ct = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ct.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        ct.set(Calendar.MINUTE, minute);

                        // "HH:mm" pads with zeros, so 9:05 becomes "09:05", the text updatePlan
                        // copies into kai_shi_time_edit.
                        String shi_fen = String.valueOf(DateFormat.format("HH:mm", ct)); //格式化后的输入的时间
                        tv_start_time_value.setText(shi_fen);
                        // Copies the whole panel into the selected item's _edit fields; it returns
                        // early when no plan has been clicked.
                        updatePlan(null);
                    }
                }, ct.get(Calendar.HOUR_OF_DAY), ct.get(Calendar.MINUTE), true);

                timePickerDialog.show();

                break;
            case R.id.ll_select_end_time:
                ct = Calendar.getInstance();
                TimePickerDialog timePickerDialog1 = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ct.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        ct.set(Calendar.MINUTE, minute);

                        String shi_fen = String.valueOf(DateFormat.format("HH:mm", ct)); //格式化后的输入的时间
                        tv_end_time_value.setText(shi_fen);
                        updatePlan(null);
                    }
                }, ct.get(Calendar.HOUR_OF_DAY), ct.get(Calendar.MINUTE), true);

                timePickerDialog1.show();
                break;
            case R.id.ll_select_week:

                // Week selection waits until getCalendarData has stored the week start; until then
                // only a toast is shown.
                if (!TextUtils.isEmpty(zhou_kai_shi_time)) {
                    //周选择
                    SingleSelectTime mSingleSelectTime = new SingleSelectTime(mActivity, tv_week_value, 2);
                    mSingleSelectTime.showCalendarDialog();
                    mSingleSelectTime.setmOnclickSureListener(new SingleSelectTime.OnclickSureListener() {
                        @Override
                        public void onClick(String currentDate) {


                            // When isUsedDay_jhbh returns true for the chosen date and the week
                            // start, the week text is cleared and nothing is queried. Otherwise
                            // requestData reloads using the week text.
                            if (PublicMethodUtils.isUsedDay_jhbh(currentDate, zhou_kai_shi_time)) {
                                showToast("只能查询" + zhou_kai_shi_time + "以后的驳回计划");
                                tv_week_value.setText("");
                            } else {
                                requestData(); //请求数据
                            }
                        }
                    });
                } else {
                    showToast("稍等,数据加载中");
                }

                break;
            case R.id.ll_select_store_brand:
                // Passes both views so the activity can fill the brand and clear or refill the
                // store label.
                mMyScheduleActivity.queryCompanyBrand(tv_store_brand_value, tv_store_num_name_value);
                break;
            case R.id.ll_select_store_num_name:
                mMyScheduleActivity.getDoorStorBaseNews(tv_store_brand_value, tv_store_num_name_value, null);
                break;

            case R.id.btn_submit_plan:
                //提交
                if (currentMap == null || currentMap.isEmpty()) {
                    showToast("没有计划数据");
                } else {
                    submitData();
                }

                break;
            case R.id.btn_save:
                //保存这个日历的计划

                //不能编辑开始时间和结束时间或者是开始时间大于结束时间
                //不能和其他的时间段重复
                if (!TextUtils.isEmpty(editRbMData.get(editCurrentPosition).kai_shi_time_edit) || !TextUtils.isEmpty(editRbMData.get(editCurrentPosition).jie_shu_time_edit) || !TextUtils.isEmpty(editRbMData.get(editCurrentPosition).mendian_pin_pai_edit) ||
                        !TextUtils.isEmpty(editRbMData.get(editCurrentPosition).mendian_hao_edit) || !TextUtils.isEmpty(editRbMData.get(editCurrentPosition).mendian_name_edit)) {
                    //有修改
                    boolean isFlag = false;

                    // Walks every date group and every item in it. It stops as soon as any check
                    // sets isFlag.
                    for (Map.Entry<String, ScheduleRbData> entry : currentMap.entrySet()) {
                        for (int i = 0; i < entry.getValue().rbMData.size(); i++) {
                            //# 时间段重叠
                            ScheduleData mEditScheduleData = entry.getValue().rbMData.get(i);
                            //是对应的时间值,并且不能是当前的编辑的对象
                            if (mEditScheduleData.ri_qi.equals(editRbMData.get(editCurrentPosition).ri_qi) && i != editCurrentPosition) { //当前日历一样的
                                // Compares the other item's original times with the edited item's
                                // edited times.
                                isFlag = PublicMethodUtils.isOverlap(mEditScheduleData.kai_shi_time, mEditScheduleData.jie_shu_time, editRbMData.get(editCurrentPosition).kai_shi_time_edit, editRbMData.get(editCurrentPosition).jie_shu_time_edit);

                                if (isFlag) {
                                    showToast("计划时间冲突");

                                    // When times conflict, the edited item's edit fields are reset
                                    // to its own originals.
                                    ScheduleData mEditedData = editRbMData.get(editCurrentPosition);
                                    // On a conflict, every _edit field goes back to the item's
                                    // original values. isFlag stays true, so the item is not
                                    // marked as edited.
                                    mEditedData.ri_qi_edit = mEditedData.ri_qi;
                                    mEditedData.zhou_edit = mEditedData.zhou;
                                    mEditedData.kai_shi_time_edit = mEditedData.kai_shi_time;
                                    mEditedData.jie_shu_time_edit = mEditedData.jie_shu_time;
                                    mEditedData.mendian_pin_pai_edit = mEditedData.mendian_pin_pai;
                                    mEditedData.mendian_name_edit = mEditedData.mendian_name;
                                    mEditedData.mendian_hao_edit = mEditedData.mendian_hao;
                                }
                            }

                            //开始时间不能大于结束时间
                            if (PublicMethodUtils.judgeDateValuse(mEditScheduleData.kai_shi_time_edit, mEditScheduleData.jie_shu_time_edit)) {
                                isFlag = true;
                                showToast("开始时间不能大于结束时间");
                            }

                            //开始时间和结束时间不能相同
                            if (editRbMData.get(editCurrentPosition).kai_shi_time_edit.equals(editRbMData.get(editCurrentPosition).jie_shu_time_edit)) {
                                isFlag = true;
                                showToast("计划开始时间结束时间不能相同");
                            }

                            // The first failure ends the inner loop, and the check after it ends
                            // the outer loop.
                            if (isFlag) {
                                break;
                            }

                        }

                        if (isFlag) {
                            break;
                        }
                    }

                    if (!isFlag) {
                        showToast("保存完成");
                        // Marking the item as edited makes submitData and the click handler use
                        // the _edit times instead of the originals.
                        editRbMData.get(editCurrentPosition).isEdited = true;
                        //最后刷新列表
                        mScheduleAdapter.setData(currentMap, currentFlag);
                    }
                } else {
                    //没有修改,无需保存
                    showToast("没有修改，无需保存");
                    // Refreshes the list with an empty flag instead of currentFlag.
                    mScheduleAdapter.setData(currentMap, "");
                }
                // The panel closes whether the save succeeded, failed or had nothing to save.
                ll_edit.setVisibility(View.GONE);
                break;
            case R.id.btn_delete:
                //点击删除
                String actionName = mActivity.getResources().getString(R.string.sure_delete_plan);
                showCommonDialog(actionName);
                break;
        }
    }

    /**
     * 获取日历信息
     */
    private void getCalendarData() {
        // The result is treated as plain text and is not parsed as JSON.
        mMyHttpForStr.postData("xun_dian_zhou_ri_qi", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //保存当前周的第一天
                zhou_kai_shi_time = result.substring(3, 13);
                Log.i("巡店", "巡店计划日期请求:" + zhou_kai_shi_time);

            }
        }, ma.getToken(), getMultiCalendarBody());
    }

    private MultipartBody getMultiCalendarBody() {
        // Builds a form-type multipart body with one fixed part and no user data.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();

        multipartBody.addFormDataPart("XXX", "XXX");
        multipartBody.setType(MultipartBody.FORM);
        return multipartBody.build();
    }


    private void getData(String temp) {
        // Expects a JSON array whose elements 0 and 1 are arrays: week labels and, at the same
        // index, each label's dates. Any parse error is caught and ignored, so nothing is shown.
        mMyHttpForStr.postData("ben_zhou_xun_dian_ji_hua", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONArray a = new JSONArray(jsonArray.get(0).toString());

                    JSONArray b = new JSONArray(jsonArray.get(1).toString());

                    // The labels dialog is created on the UI thread, with a and b captured as
                    // effectively final.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultDialog(a, b);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }, ma.getToken(), getWeekParamBody(temp));
    }

    public MultipartBody getWeekParamBody(String temp) {
        // Sends is=2 and the given date as ri_qi.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.addFormDataPart("is", "2");
        multipartBody.addFormDataPart("ri_qi", temp);
        multipartBody.setType(MultipartBody.FORM);
        return multipartBody.build();
    }


    private void submitData() {
        // The loading dialog is dismissed in both callbacks of the request below.
        showLodingDialog();
        //    遍历计划列表数据
        JSONObject mainObject = new JSONObject();
        int mNumber = 0;

        // Flattens every item of every group into one object keyed "0", "1", and so on, in HashMap
        // iteration order. For example, groups of 2 and 1 items give the keys "0", "1" and "2".
        for (Map.Entry<String, ScheduleRbData> entry : currentMap.entrySet()) {
            for (int i = 0; i < entry.getValue().rbMData.size(); i++) {
                if (entry.getValue() == null) {
                    //进行下一步
                } else {
                    //构建数据开始
                    JSONObject childJSONObject = new JSONObject();

                    MyAppLoggerUtils.syso("拼接了" + i + "次");
                    try {
                        ScheduleData mScheduleData = entry.getValue().rbMData.get(i);

                        childJSONObject.put("id", mScheduleData.id);
                        // The server receives the week without the 周 character, the same text the
                        // panel shows.
                        childJSONObject.put("zhou", mScheduleData.zhou.replace("周", ""));
                        LogUtils.printD(""+mScheduleData.zhou.replace("周", ""));
                        // Only the date part of ri_qi is sent.
                        childJSONObject.put("ri_qi", mScheduleData.ri_qi.split(" ")[0]);
                        // Edited items send their _edit times, and others send their originals.
                        // mendian_id is always sent, and updatePlan may have replaced it.
                        if (mScheduleData.isEdited) {
                            //每一项数据是否有编辑操作
                            childJSONObject.put("kai_shi_time", mScheduleData.kai_shi_time_edit);
                            childJSONObject.put("jie_shu_time", mScheduleData.jie_shu_time_edit);
                        } else {
                            childJSONObject.put("kai_shi_time", mScheduleData.kai_shi_time);
                            childJSONObject.put("jie_shu_time", mScheduleData.jie_shu_time);
                        }

                        childJSONObject.put("mendian_id", mScheduleData.mendian_id);


                        // A JSONException skips that item without advancing mNumber, so the keys
                        // stay consecutive.
                        mainObject.put(mNumber + "", childJSONObject);
                        //计数+1
                        mNumber++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //构建数据结束
                }
            }

        }

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Sends the whole object as the JSON request body.
        RequestBody body = RequestBody.create(JSON, mainObject.toString());
        MyAppLoggerUtils.syso("驳回工作表提交参数拼接完成》》》》");
        // This OkHttp Callback runs off the main thread, so view changes are posted with
        // runOnUiThread.
        mMyHttpForStr.postData("xiu_gai_xun_dian_ji_hua", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String result = response.body().string();
                MyAppLoggerUtils.syso("提交后返回的内容是》》》" + result);

                // Only the exact reply "修改成功" resets the state; any reply text is shown as a
                // toast.
                if ("修改成功".equals(result)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tv_week_value.setText("");

                            clearUI();
                            // With an empty currentMap, pressing submit shows "没有计划数据" until a new
                            // week is loaded.
                            currentMap = new HashMap<>();
                            rbMap = new HashMap<>();
                            currentFlag = "";
                            editCurrentPosition = -1;
                            editRbMData = null;
                            mEditScheduleRbData = null;

                            // Gives the adapter the new empty map so the list is cleared.
                            mScheduleAdapter.setData(rbMap, "");
                        }
                    });
                }
                showToast(result);

            }
        }, ma.getToken(), body);
    }

    @Override
    public void onDialogSureClick(Dialog dialog, String typeFlag) {

        // The panel is hidden and the loading dialog shown before typeFlag is checked.
        dialog.dismiss();//隐藏dialog

        ll_edit.setVisibility(View.GONE);

        showLodingDialog();

        switch (typeFlag) {
            // Matches the text of R.string.sure_delete_plan that showCommonDialog passed in.
            case "确定要删除这1条计划吗？":
                // Posts the delete using currentFlag as the id, through getEditeBody.
                mMyHttpForStr.postData("shan_chu_xun_dian_ji_hua", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dismissLoadingDialog();
                        String result = response.body().string();
                        MyAppLoggerUtils.syso("返回的内容是》》》" + result);

                        // The local removal happens only after the exact reply "删除成功" and runs on
                        // the UI thread.
                        if ("删除成功".equals(result)) {
                            //       删除成功
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deletePlan();
                                }
                            });

                        }
                        showToast(result);
                    }
                }, ma.getToken(), getEditeBody());
                break;
            default:
                break;
        }
    }

    private void clearUI() {

        // Hides the panel and empties every value view. It does not touch the edit-state fields.
        ll_edit.setVisibility(View.GONE);

        tv_start_time_value.setText("");
        tv_calendar_value.setText("");
        tv_start_time_value.setText("");
        tv_end_time_value.setText("");
        tv_store_brand_value.setText("");
        tv_store_num_name_value.setText("");
        tv_turned_down_value.setText("");

    }

    @Override
    public void onConcelDeleteClick(Dialog dialog, String typeFlag) {
        dialog.dismiss();
    }

    //删除对话框时候的数据请求参数
    public MultipartBody getEditeBody() {

        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        // The only part sent is currentFlag, so the plan clicked last is the one deleted.
        multipartBody.addFormDataPart("id", currentFlag);

        multipartBody.setType(MultipartBody.FORM);
        return multipartBody.build();
    }

    /**
     * 更新当前对象的数据
     * 更新品牌和门点号两个数据都是使用这个函数
     */
    private void updatePlan(DoorStoreNews mDoorStoreNews) {


        // Returns when no plan has been clicked, so picker callbacks before a selection change
        // only the views.
        if (editRbMData == null) {
            //没有编辑的日历数据
            return;
        }

        // Only a store selection replaces mendian_id; a brand change passes null and keeps the old
        // id.
        if (mDoorStoreNews != null) {
            editRbMData.get(editCurrentPosition).mendian_id = mDoorStoreNews.id + "";
        }


        // All panel values are copied back at once, so changing one picker also records the
        // current text of the other fields.
        editRbMData.get(editCurrentPosition).kai_shi_time_edit = tv_start_time_value.getText().toString();
        editRbMData.get(editCurrentPosition).jie_shu_time_edit = tv_end_time_value.getText().toString();
        editRbMData.get(editCurrentPosition).mendian_pin_pai_edit = tv_store_brand_value.getText().toString();
        // An empty store label clears both the number and the name. Otherwise "-" splits the
        // label, so "B-07-East" gives number "07" and name "East".
        if (TextUtils.isEmpty(tv_store_num_name_value.getText().toString())) {
            editRbMData.get(editCurrentPosition).mendian_hao_edit = "";
            editRbMData.get(editCurrentPosition).mendian_name_edit = "";
        } else {
            editRbMData.get(editCurrentPosition).mendian_hao_edit = tv_store_num_name_value.getText().toString().split("-")[1];
            editRbMData.get(editCurrentPosition).mendian_name_edit = tv_store_num_name_value.getText().toString().split("-")[2];
        }

        // Writes the list back and puts the group again under calendarAndWeek, the date key
        // requestData used.
        mEditScheduleRbData.rbMData = editRbMData;
        currentMap.put(mEditScheduleRbData.calendarAndWeek, mEditScheduleRbData);
    }

    /**
     * 改变日历
     */
    private void updatePlanWeekday() {

        // Looks up the calendar text as a currentMap key and only shows a toast when that key is
        // absent. The data itself is not changed.
        String calendarString = tv_calendar_value.getText().toString();  //修改过后的日历数据


        if (currentMap.get(calendarString) == null) {
            //这一天无计划数据
            showToast("计划中没有这一天，无需修改");
        }

    }

    /**
     * 获取日历弹窗的信息
     */
    private void requestWeekData() {
        // The loading dialog is dismissed in both callbacks.
        showLodingDialog();
        // Parses the reply the same way getData does, into labels and per-label date arrays, and
        // ignores parse errors.
        mMyHttpForStr.postData("xun_dian_zhou_ri_qi", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("网络错误，请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String result = response.body().string();
                MyAppLoggerUtils.syso(" 请求到的数据是》》》" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONArray a = new JSONArray(jsonArray.get(0).toString());
                    JSONArray b = new JSONArray(jsonArray.get(1).toString());

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultDialog(a, b);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }, ma.getToken(), new FormBody.Builder().build());
    }


    //自定义弹窗
    private void showDefaultDialog(final JSONArray mArray, final JSONArray mDateArray) {

        // An element that cannot be read stays null in the labels array.
        final String[] strings = new String[mArray.length()];
        for (int i = 0; i < mArray.length(); i++) {
            try {
                strings[i] = mArray.get(i).toString();
            } catch (Exception e) {

            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                try {
                    // Keeps the dates at the same position as the chosen label, clears the date
                    // view and reloads plans for the new week text.
                    currentCalendarData = new JSONArray(mDateArray.get(position).toString());
                    tv_week_value.setText(strings[position]);
                    tv_calendar_value.setText("");

                    requestData(); //查询数据

                } catch (Exception e) {
                    MyAppLoggerUtils.syso("异常信息是》》》" + e);
                }
                alertDialog1.dismiss();
            }

        });

        alertDialog1 = builder.create();
        alertDialog1.show();

    }

    //自定义弹窗
    private void showCalendarDialog() {
        // Nothing is shown until a week label has been picked from showDefaultDialog and its dates
        // were non-empty.
        if (currentCalendarData == null || currentCalendarData.length() <= 0) {
            showToast("请求到的日期为空");
            return;
        }

        final String[] strings = new String[currentCalendarData.length()];
        for (int i = 0; i < currentCalendarData.length(); i++) {
            try {
                strings[i] = currentCalendarData.get(i).toString();
            } catch (Exception e) {

            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                try {
                    // Only sets the date text; no data changes here.
                    tv_calendar_value.setText("" + strings[position]);
                } catch (Exception e) {

                }

                calendarDialog.dismiss();
            }

        });

        calendarDialog = builder.create();
        calendarDialog.show();

    }

    /**
     * 计划查询数据
     */
    private void requestData() {

        // Resets all shared state before the request, so save, submit and pickers have no target
        // until a new click.
        rbMap = new HashMap<>(); //这里需要初始化
        rbOMap = new HashMap<>();
        // While the request is pending, submit shows "没有计划数据".
        currentMap = null;
        editRbMData = null;
        mEditScheduleRbData = null;
        ll_edit.setVisibility(View.GONE);

        // The week text is the query value; the Rx chain delivers onNext on the main thread.
        mRemoteService.getMyScheduleData(ma.getToken(), "2", tv_week_value.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyScheduleData>(mActivity){
                    @Override
                    public void onNext(final MyScheduleData myScheduleData) {
                        super.onNext(myScheduleData);
                        MyAppLoggerUtils.syso("请求到的数据是》》"+gson.toJson(myScheduleData));
                        // The grouping runs on a new thread, and the result goes back to the UI
                        // thread for the adapter.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (myScheduleData != null) {
                                    //  数据有值
                                    final ArrayList<ScheduleData> rbData = myScheduleData.data;
                                    rbMap = new HashMap<>();
                                    if (rbData != null) {

                                        for (int i = 0; i < rbData.size(); i++) {
                                            // Groups by the part of ri_qi before the first space
                                            // and keeps the response order. Dates d1, d1, d2 give
                                            // two groups with 2 and 1 items.
                                            String currentKey = rbData.get(i).ri_qi.split(" ")[0];
                                            if (rbMap.get(currentKey) != null) {
                                                //有数据
                                                ((ArrayList) (rbMap.get(currentKey).rbMData)).add(rbData.get(i));

                                            } else {
                                                ScheduleRbData mMScheduleRbData = new ScheduleRbData();

                                                mMScheduleRbData.rbMData = new ArrayList<ScheduleData>();
                                                ((ArrayList) (mMScheduleRbData.rbMData)).add(rbData.get(i));

                                                // calendarAndWeek equals the map key, which
                                                // updatePlan relies on when it puts a group back.
                                                mMScheduleRbData.calendarAndWeek = rbData.get(i).ri_qi.split(" ")[0];
                                                rbMap.put(currentKey, mMScheduleRbData);
                                            }
                                        }
                                    }
                                }


                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mScheduleAdapter.setData(rbMap, "");
                                        //给当前计划设置赋值
                                        currentMap = rbMap;
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }

    /**
     * 删除一条计划
     */
    private void deletePlan() {
        //    遍历计划列表数据
        for (Iterator<Map.Entry<String, ScheduleRbData>> it = currentMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ScheduleRbData> item = it.next();

            for (int i = 0; i < item.getValue().rbMData.size(); i++) {
                // If that item is its group's only item, the whole date entry is removed through
                // the iterator. Otherwise only that index is removed from the list.
                if (currentFlag.equals(item.getValue().rbMData.get(i).id)) {
                    //    匹配上了要删除的项
                    if (currentMap.get(item.getKey()).rbMData.size() == 1) {
                        //只有一个值的情况
                        it.remove();
                    } else {
                        currentMap.get(item.getKey()).rbMData.remove(i);
                    }
                }
            }

        }
        // Refreshes the list with no flag and empties the panel.
        mScheduleAdapter.setData(currentMap, "");
        clearUI();
    }



    /**
     * Brand change: passes null so the current mendian_id is kept.
     */
    public void onClickBrand() {
        updatePlan(null); //更新品牌的时候是没有门点的情况下的
    }

    /**
     * 编辑门点
     */
    public void onClickCNum(DoorStoreNews mDoorStoreNews) {
        // Store change: updatePlan takes the new mendian_id from this object's id.
        updatePlan(mDoorStoreNews); //有门点的数据的情况下
    }

}
