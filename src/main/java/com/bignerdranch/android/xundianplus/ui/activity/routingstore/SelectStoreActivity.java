/*
 * An abstract activity base that gives subclasses pickers for choosing a store. The pickers choose
 * a company brand, a door number under a brand, a paged and searchable store list, and a store
 * type. Each picker fetches its data, keeps the result in a field, and opens a dialog whose text
 * box filters or reloads that data. A choice in a dialog writes to the caller's TextViews and
 * calls an overridable hook. requestStoreData must run before the search watcher or load-more can
 * work, because it records _pp, _type and searchDataOld and opens the dialog that assigns
 * et_company, refreshLayout and mStoreItemAdapter. Later reloads and load-more requests all act on
 * those fields.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.QueryTypeAdapter;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store.StoreItemAdapter;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyBrandsAdapter;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyDoorNumAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.listener.MTextWatcher;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.SelectStore;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonSelectDialog;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：线路门店-选择门店
 */
public abstract class SelectStoreActivity extends BaseActivity {

    /**
     * Brand list from the latest brand query; the brand dialog's filter reads it on every
     * keystroke.
     */
    private ArrayList<CommonJsonStr> commonJsonStrs = new ArrayList<>();
    /**
     * Door-number list from the latest getDoorStorBaseNews call; the door-number dialog and its
     * filter read it.
     */
    private ArrayList<DoorStoreNews> mDoorStoreNews = new ArrayList<>();
    /**
     * Shared request parameters for getStoreType, cleared and refilled on each call.
     */
    private Map<String, String> map = new HashMap<>();
    private SmartRefreshLayout refreshLayout;
    private EditText et_company;
    private Dialog storeDialog;
    /**
     * Rows currently shown in the store dialog. Load-more appends pages to it, and a search reload
     * replaces it.
     */
    private ArrayList<StoreData> getStoreData;
    private StoreItemAdapter mStoreItemAdapter;
    /**
     * Page number last requested by load-more. It is reset to 1 by each new search and stepped
     * back when a page comes back empty or fails.
     */
    private int secondPage = 1;
    /**
     * Brand and type saved by requestStoreData so that the search watcher can repeat the request
     * with a new search text.
     */
    private String _pp;
    private String _type;
    /**
     * Search text of the current list, reused by load-more so that added pages belong to the same
     * search.
     */
    private String searchDataOld ="";
    /**
     * Type names shown by the type dialog; its filter reads this field.
     */
    private ArrayList<String> stringTypes;

    @Override
    public void initData() {

    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvents() {

    }
    /**
     * Fetches the brand list on the IO scheduler and handles it on the main thread. It then opens
     * the brand dialog bound to the two given TextViews.
     */
    public void queryCompanyBrand(TextView text_bf_gong_si_pin_pai_value, TextView tv_store_name_value) {
        mRemoteService.queryCompanyBrand(ma.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CommonJsonStr>>(mActivity) {
                    @Override
                    public void onNext(List<CommonJsonStr> mInspectorCompanys) {
                        // Writing the list to JSON and reading it back yields a new ArrayList,
                        // which is the type the field and adapter take.
                        String json = gson.toJson(mInspectorCompanys);
                        if (!TextUtils.isEmpty(json)) {
                            commonJsonStrs = gson.fromJson(json, new TypeToken<ArrayList<CommonJsonStr>>() {
                            }.getType());
                            showCBrandsDialog(text_bf_gong_si_pin_pai_value, tv_store_name_value);
                        }
                    }
                });
    }

    /**
     * Same flow as queryCompanyBrand, but the server is given the store type, an empty second
     * argument, and the text of textView when one is passed. A null textView sends an empty
     * string.
     */
    public void queryCompanyBrand2(String menDianLeiXing, TextView text_bf_gong_si_pin_pai_value, TextView tv_store_name_value, TextView textView) {
        String text = "";
        if(textView!=null){
            text = textView.getText().toString();
        }
        mRemoteService.queryCompanyBrand2(ma.getToken(),
                ""+menDianLeiXing,
                "",
                text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CommonJsonStr>>(mActivity) {
                    @Override
                    public void onNext(List<CommonJsonStr> mInspectorCompanys) {
                        String json = gson.toJson(mInspectorCompanys);
                        if (!TextUtils.isEmpty(json)) {
                            commonJsonStrs = gson.fromJson(json, new TypeToken<ArrayList<CommonJsonStr>>() {
                            }.getType());
                            showCBrandsDialog(text_bf_gong_si_pin_pai_value, tv_store_name_value);
                        }
                    }
                });
    }

    /**
     * Builds the shared select dialog over commonJsonStrs. Picking an entry and picking "none"
     * both clear the store name and call onClickBrand, so a store chosen under the previous brand
     * is not kept.
     */
    private void showCBrandsDialog(TextView text_bf_gong_si_pin_pai_value, TextView tv_store_name_value) {
        CompanyBrandsAdapter mCompanyBrandsAdapter = new CompanyBrandsAdapter(commonJsonStrs, mActivity);
        CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(mActivity, mCompanyBrandsAdapter, "请输入品牌名称", text_bf_gong_si_pin_pai_value);
        mCompanyBrandsAdapter.setOnItemClickListener(new CompanyBrandsAdapter.OnItemClickListener() {
            @Override
            public void mClick(String bs) {
                mCommonSelectDialog.getDialog().dismiss();
                text_bf_gong_si_pin_pai_value.setText(bs);
                tv_store_name_value.setText("");
                onClickBrand();
            }
        });
        mCommonSelectDialog.setmOnSelectNullListener(new CommonSelectDialog.OnSelectNullListener() {
            @Override
            public void onclick() {
                mCommonSelectDialog.getDialog().dismiss();
                text_bf_gong_si_pin_pai_value.setText("");
                tv_store_name_value.setText("");
                onClickBrand();
            }
        });
        mCommonSelectDialog.setmOnETChangeListener(new CommonSelectDialog.OnETChangeListener() {
            @Override
            public void onChanged(CharSequence s) {
                ArrayList<CommonJsonStr> datas = new ArrayList<>();
                String name = s.toString();
                for (CommonJsonStr mInspectorCompany : commonJsonStrs) {
                    // The query is upper-cased before the contains test. For example, typing "ab"
                    // keeps the entries whose name contains "AB".
                    if (!TextUtils.isEmpty(name) && mInspectorCompany.name.contains(name.toUpperCase())) {
                        datas.add(mInspectorCompany);
                    }
                }
                // Empty text restores the full list instead of the empty filtered one.
                if (TextUtils.isEmpty(name)) {
                    mCompanyBrandsAdapter.setData(commonJsonStrs);
                } else {
                    mCompanyBrandsAdapter.setData(datas);
                }
            }
        });
    }

    /**
     * Hook run after the brand changes through the brand dialog, whether an entry or "none" was
     * picked; the default does nothing.
     */
    public void onClickBrand(){

    }

    /**
     * Asks for the door numbers of the brand shown in text_bf_gong_si_pin_pai_value, with "1" as
     * the second argument and the optional filter text. It opens the door-number dialog only when
     * at least one row comes back; otherwise it shows a toast.
     */
    public void getDoorStorBaseNews(TextView text_bf_gong_si_pin_pai_value, TextView tv_store_name_value, TextView textView) {
        String text = "";
        if(textView==null){
            text = "";
        }else {
            text = textView.getText().toString();
        }
        mRemoteService.getDoorStorNews(ma.getToken(),
                ""+text_bf_gong_si_pin_pai_value.getText(),
                "1",
                text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ArrayList<DoorStoreNews>>(mActivity) {
                    @Override
                    public void onNext(ArrayList<DoorStoreNews> mDoorStoreNewsAray) {
                        if (mDoorStoreNewsAray != null) {
                            mDoorStoreNews = mDoorStoreNewsAray;
                            if (mDoorStoreNews != null && mDoorStoreNews.size() > 0) {
                                showCNumDialog(text_bf_gong_si_pin_pai_value, tv_store_name_value);
                            } else {
                                showToast("该品牌没有门店信息");
                            }
                        } else {
                            showToast("没有数据");
                        }
                    }
                });
    }

    /**
     * Hook run after a door number is picked and both TextViews are filled; the default does
     * nothing.
     */
    protected void onCNumClick(DoorStoreNews mDoorStoreNews) {

    }




    /*选择门店普通请求基础功能*/
    protected void requestStoreData(String pp, String search, String type, String pageNum, String pageSize) {
        // Saves the query so that later search reloads and load-more requests repeat it.
        // secondPage is set to 1, which matches a caller that asks for page 1 here, so the first
        // load-more asks for page 2.
        _pp = pp;
        _type = type;
        searchDataOld = search;
        secondPage = 1;
        getStoreData = new ArrayList<>();
        mRemoteService.getStoreListData(ma.getToken(),
                pp,
                search,
                ma.getCompanyId(),
                type,
                pageNum,
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onNext(SelectStore mSelectStore) {
                        super.onNext(mSelectStore);
                        if (mSelectStore != null) {
                            getStoreData = mSelectStore.data;
                            if (getStoreData != null && getStoreData.size() > 0) {
                                // Each call inflates and shows a new dialog, and the dialog's
                                // views and adapter replace the ones in the fields.
                                showStoreDialog(getStoreData,type);
                            } else {
                                showToast("请求到的数据为空");
                                // The dialog opens even with no rows, so the user can still search
                                // or pick "none".
                                showStoreDialog(null,type);
                            }
                        } else {
                            showStoreDialog(null,type);
                            showToast("请求到的数据为空");
                        }
                    }
                });
    }
    /**
     * Each keystroke fires one reload and then detaches this watcher, so later typing is ignored
     * until the reload's onNext or onError re-attaches it. This throttles the search to one
     * request in flight.
     */
    private MTextWatcher myTextWatcher = new MTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // A new search starts over at page 1, so the next load-more asks for page 2 of that
            // search.
            secondPage = 1;
            String trim = String.valueOf(s).trim();
            // Saved before the request so that load-more uses the text just typed.
            searchDataOld = trim;
            // The search reload always asks for page 1 with the dialog's type. It uses the page size "20",
            // the same as load-more, so that secondPage counting stays aligned with the server's
            // pages.
            requestStoreDataAgain(_pp,trim,ma.getCompanyId(),_type,"1","20");
            et_company.removeTextChangedListener(this);
        }
    };
    /**
     * Hooks run after the store dialog closes: one with the picked row, the other when "none" is
     * picked. The defaults do nothing.
     */
    protected void onStoreItemClick(StoreData storeData){}
    protected void onStoreClickNull(){}


    /**
     * Inflates a new store dialog and assigns et_company, refreshLayout and mStoreItemAdapter. The
     * reload and load-more callbacks act on whichever dialog was built last.
     */
    private void showStoreDialog(ArrayList<StoreData> getStoreData, String type) {
        View view_company = View.inflate(mActivity, R.layout.dialog_store_progress, null);
        et_company = view_company.findViewById(R.id.et_company);
        refreshLayout = view_company.findViewById(R.id.refreshLayout);
        RecyclerView rc_company = view_company.findViewById(R.id.rc_company);
        TextView tv_null_select = view_company.findViewById(R.id.tv_null_select);
        // getStoreData may be null here, as requestStoreData passes null when nothing came back.
        mStoreItemAdapter = new StoreItemAdapter(mActivity, getStoreData);
        rc_company.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_company.setAdapter(mStoreItemAdapter);
        storeDialog = new AlertDialog.Builder(mActivity).setView(view_company).create();
        storeDialog.show();
        storeDialog.setCancelable(true);
        et_company.setHint(getResources().getString(R.string.search_store_brand_num_name));
         /*监听搜索框内容变化*/
        et_company.addTextChangedListener(myTextWatcher);
        // The dialog is dismissed before the hook runs, so a hook that opens another dialog is not
        // covered by this one.
        tv_null_select.setOnClickListener(v -> {
            storeDialog.dismiss();
            onStoreClickNull();
        });
        mStoreItemAdapter.setmOnItemClickListener(new StoreItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(StoreData storeData) {
                storeDialog.dismiss();
                onStoreItemClick(storeData);
            }
        });
         /*下拉加载更多*/
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter goes up before the request, and requestStoreDataLoadMore steps it
                // back on an empty page or an error. For example, after page 1 a pull asks for
                // page 2. If page 2 is empty, the counter returns to 1 and the next pull asks for
                // page 2 again.
                secondPage++;
                Log.i("巡店","巡店查询-下拉加载|"+searchDataOld);
                // Uses the type captured by this dialog rather than _type; both hold the value
                // given to requestStoreData.
                requestStoreDataLoadMore(_pp,searchDataOld,ma.getCompanyId(),type,secondPage,"20");
            }
        });
    }

    /*重新请求门店*/
    private void requestStoreDataAgain(String pp, String search, String companyId, String type, String pageNum, String pageSize) {
        // Reloads the list for a new search text and replaces the rows in the open dialog rather
        // than appending.
        mRemoteService.getStoreListData(ma.getToken(),
                pp,
                search,
                companyId,
                type,
                pageNum,
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onNext(SelectStore mSelectStore) {
                        // The watcher is attached again first, so typing works again even if a
                        // later step in this method throws.
                        et_company.addTextChangedListener(myTextWatcher);
                        if (mSelectStore != null) {
                            getStoreData = mSelectStore.data;
                            if (getStoreData != null && getStoreData.size() > 0)
                            {
                               if(mStoreItemAdapter!=null){
                                   mStoreItemAdapter.setData(getStoreData);
                               }
                            } else {
                                showToast("请求到的数据为空");
                                // An empty result clears the list, so rows from the previous
                                // search do not stay.
                                mStoreItemAdapter.setData(null);
                            }
                        } else {
                            mStoreItemAdapter.setData(null);
                        }
                    }

                    // These empty overrides replace MySubscriber's own onCompleted and onStart for
                    // this request.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The watcher is attached again on failure too; otherwise the search box
                        // would stop reacting after one failed request.
                        et_company.addTextChangedListener(myTextWatcher);
                        showToast("网络错误");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /*加载更多*/
    private void requestStoreDataLoadMore(String pp, String search, String companyId, String type, int pageNum, String pageSize) {
        // Fetches the next page and appends it to the rows already shown. pageNum is an int so
        // that secondPage can be passed as it stands.
        mRemoteService.getStoreListData(ma.getToken(),
                pp,
                search,
                companyId,
                type,
                pageNum+"",
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onNext(SelectStore mSelectStore) {
                        // The footer is finished both here and in onError, so it never stays
                        // spinning.
                        refreshLayout.finishLoadmore(400);
                        if (mSelectStore != null) {
                            ArrayList<StoreData> data = mSelectStore.data;
                            // This branch tests the page just fetched. An empty page steps the
                            // counter back and keeps the rows already shown.
                            if (data != null && data.size() > 0)
                            {
                                if(mStoreItemAdapter!=null){
                                    // getStoreData is null when the first request returned no
                                    // data; a new list is made so that addAll has a target.
                                    if (getStoreData == null) {
                                        getStoreData = new ArrayList<>();
                                    }
                                    // getStoreData holds every page loaded so far, and the adapter
                                    // is given the whole list again.
                                    getStoreData.addAll(data);
                                    mStoreItemAdapter.setData(getStoreData);
                                }
                            } else {
                                secondPage--;
                                showToast("请求到的数据为空");
                                mStoreItemAdapter.setData(getStoreData);
                            }
                        } else {
                            // A null response clears the list entirely, unlike an empty page,
                            // which keeps the rows.
                            mStoreItemAdapter.setData(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadmore(400);
                        // Undoes the increment made in onLoadmore, so the failed page is requested
                        // again on the next pull.
                        secondPage--;
                        showToast("网络错误");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Builds the door-number dialog over mDoorStoreNews. Picking a row writes the brand and a
     * "brand-number-name" label and calls onCNumClick; picking "none" clears both fields.
     */
    private void showCNumDialog(TextView text_bf_gong_si_pin_pai_value, TextView tv_store_name_value) {
        CompanyDoorNumAdapter companyDoorNumAdapter = new CompanyDoorNumAdapter(mDoorStoreNews, mActivity);
        CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(mActivity, companyDoorNumAdapter,
                getResources().getString(R.string.search_store_brand_num_name), text_bf_gong_si_pin_pai_value);
        companyDoorNumAdapter.setmOnItemClickListener(new CompanyDoorNumAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorStoreNews mDoorStoreNews) {
                try {
                    text_bf_gong_si_pin_pai_value.setText(mDoorStoreNews.men_dian_ping_pai);
                    // For example, brand "A", number "12" and name "X" give "A-12-X".
                    tv_store_name_value.setText(mDoorStoreNews.men_dian_ping_pai + "-" + mDoorStoreNews.men_dian_hao + "-" + mDoorStoreNews.name);
                    onCNumClick(mDoorStoreNews);
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("异常信息是》》》" + e);
                }
                mCommonSelectDialog.getDialog().dismiss();
            }
        });
        mCommonSelectDialog.setmOnETChangeListener(new CommonSelectDialog.OnETChangeListener() {
            @Override
            public void onChanged(CharSequence s) {
                ArrayList<DoorStoreNews> datas = new ArrayList<>();
                String name = s.toString();
                for (DoorStoreNews mDoorNum : mDoorStoreNews) {
                    // The three fields are joined with no separator before the test. With name "X"
                    // and brand "A", the query "XA" therefore matches across the boundary.
                    if (!TextUtils.isEmpty(name) && (mDoorNum.name + mDoorNum.men_dian_ping_pai + mDoorNum.men_dian_hao).contains(name.toUpperCase())) {
                        datas.add(mDoorNum);
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    companyDoorNumAdapter.setData(mDoorStoreNews);
                } else {
                    companyDoorNumAdapter.setData(datas);
                }
            }
        });
        // Unlike the brand dialog, "none" here clears both fields but neither dismisses the dialog
        // nor calls a hook.
        mCommonSelectDialog.setmOnSelectNullListener(new CommonSelectDialog.OnSelectNullListener() {
            @Override
            public void onclick() {
                tv_store_name_value.setText("");
                text_bf_gong_si_pin_pai_value.setText("");
            }
        });
    }

    /*查询门店类型 第二个*/
    public void getStoreType2(TextView tv_store_type_value) {
        // The loading dialog is dismissed in both callbacks, so it does not stay open when the
        // request fails.
        showLodingDialog();
        // Posts an empty form to "ChaXunMenDianLeiXing". OkHttp runs these callbacks off the main
        // thread, so the type dialog is opened through runOnUiThread.
        mMyHttpForStr.postData("ChaXunMenDianLeiXing", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The response body can be read only once, so it is kept in a string for the
                // checks and logging.
                String string = response.body().string();
                MyAppLoggerUtils.syso("请求到的门店类型信息是》》" + string);
                if (!TextUtils.isEmpty(string)) {
                    JSONArray jsonArray = null;
                    try {/*请求的为二维数组*/
                        jsonArray = new JSONArray(string);
                        if (jsonArray.length() > 0) {
                            // Only the first inner array is used. For example, [["A","B"],["C"]]
                            // gives the types "A" and "B".
                            JSONArray jsonArray2 = new JSONArray(jsonArray.get(0).toString());/*因此取二维数组中的一位数组*/
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTypeDialog(jsonArray2, tv_store_type_value);
                                }
                            });
                        } else {
                            // An empty outer array shows a toast and opens no dialog.
                            showToast("没有门店类型");
                        }

                    } catch (JSONException e) {
                        showToast("数据解析异常");
                    }
                } else {
                    showToast("没有数据");
                }
            }
        }, ma.getToken(), new FormBody.Builder().build());
    }
    /*根据门店品牌品牌*/
    public void getStoreType(TextView tv_store_type_value, TextView tvBrandValue, String mode) {
        // The map is a field reused across calls, so it is cleared first and no keys from an
        // earlier call are sent.
        map.clear();
        map.put("ping_pai",tvBrandValue.getText().toString());
        // A null mode is left out of the body by getLoginBody, which skips null values.
        map.put("moshi",mode);
        showLodingDialog();
        // Same parsing and dialog flow as getStoreType2, but posts the brand text and mode to
        // "CHaXunLeiXing".
        mMyHttpForStr.postData("CHaXunLeiXing", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String string = response.body().string();
                MyAppLoggerUtils.syso("请求到的门店类型信息是》》" + string);
                if (!TextUtils.isEmpty(string)) {
                    JSONArray jsonArray = null;
                    try {/*请求的为二维数组*/
                        jsonArray = new JSONArray(string);
                        if (jsonArray.length() > 0) {
                            JSONArray jsonArray2 = new JSONArray(jsonArray.get(0).toString());/*因此取二维数组中的一位数组*/
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTypeDialog(jsonArray2, tv_store_type_value);
                                }
                            });
                        } else {
                            showToast("没有门店类型");
                        }

                    } catch (JSONException e) {
                        showToast("数据解析异常");
                    }
                } else {
                    showToast("没有数据");
                }
            }
        }, ma.getToken(), getLoginBody(map));
    }

    /**
     * Builds the request body: an empty form when the map is null, otherwise a multipart form with
     * one part for each non-null value.
     */
    public RequestBody getLoginBody(Map<String, String> loginMap) {
        RequestBody build;
        if (loginMap == null) {
            build = new FormBody.Builder().build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // When every value is null, or the map is empty, no part is added, and OkHttp's
            // multipart builder rejects a body with no parts when it is built.
            for (String key : loginMap.keySet()) {
                if (loginMap.get(key) != null) {
                    builder.addFormDataPart(key, loginMap.get(key));
                }
            }
            builder.setType(MultipartBody.FORM);
            build = builder.build();
        }
        return build;
    }

    /**
     * Turns each JSON element into its string form and opens a type dialog. Picking a type only
     * sets the TextView and calls no hook.
     */
    private void showTypeDialog(JSONArray array, TextView tv_store_type_value) {
        stringTypes = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                stringTypes.add(array.get(i) + "");
            }
        } catch (Exception e) {}
        QueryTypeAdapter mQueryTypeAdapter = new QueryTypeAdapter(stringTypes, mActivity);
        CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(mActivity, mQueryTypeAdapter, "请输入门店类型名称", tv_store_type_value);
        mQueryTypeAdapter.setmOnItemClickListener(new QueryTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(String s) {
                mCommonSelectDialog.getDialog().dismiss();
                tv_store_type_value.setText(s);
            }
        });
        mCommonSelectDialog.setmOnETChangeListener(new CommonSelectDialog.OnETChangeListener() {
            @Override
            public void onChanged(CharSequence s) {
                ArrayList<String> datas = new ArrayList<>();
                String name = s.toString();
                for (String mInspectorCompany : stringTypes) {
                    // Like the other filters, the query is upper-cased before the contains test,
                    // and empty text shows every type.
                    if (!TextUtils.isEmpty(name) && mInspectorCompany.contains(name.toUpperCase())) {
                        datas.add(mInspectorCompany);
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    mQueryTypeAdapter.setData(stringTypes);
                } else {
                    mQueryTypeAdapter.setData(datas);
                }
            }
        });
    }

}
