/*
 * Provides shared picker dialogs for progress screens: a company picker, a store picker that pages
 * and searches on the server, and a person picker. Subclasses call requestCompany,
 * requestStoreData or requestPeopleData, and get results through the empty hooks onItemClick,
 * onNullSelected, onStoreItemClick and onStoreClickNull, or through mCurrentPeopleData and the
 * TextView they pass in. Company and person lists are filtered locally as the user types, while
 * store search and paging go back to the server with the date saved by requestStoreData. The store
 * dialog's state (list, page number, last search text, adapter, refresh layout and search field)
 * lives in fields that are rebuilt each time a store dialog opens.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.CompanyAdapter;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.people.PeopleAdapter;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store.StoreItemAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.listener.MTextWatcher;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.people.PeopleProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.SelectStore;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseProgressFragment extends BaseFragment {
    /**
     * Holds the company matches from the latest non-empty search in the company dialog; a new list
     * replaces it on every keystroke.
     */
    ArrayList<CompanyProgressData> editeData = new ArrayList() ;
    /**
     * Store list shown in the store dialog; set by the first page or by a new search, and grown in
     * place by load-more pages.
     */
    private ArrayList<StoreData> getStoreData;
    private Dialog storeDialog;
    private EditText et_company;
    private StoreItemAdapter mStoreItemAdapter;
    private String companyId2;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number of the last store page requested, starting at 1; reset by a new dialog or
     * search, raised before a load-more request and lowered again when that request fails or finds
     * the current list empty.
     */
    private int secondPage = 1;
    /**
     * Trimmed text of the last store search, sent again with load-more requests so later pages
     * match the same filter; empty means no filter.
     */
    private String searchDataOld = "";
    protected boolean isSpeed;
    /**
     * Date given to the first store request, kept so that search and load-more requests query the
     * same date.
     */
    private String date;

    @Override
    protected void initData() {
        // Copies the activity's flag once, when data is initialised, so subclasses can read it as
        // a field.
        isSpeed = ma.isSpeed;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Fetches the company list for the user's token, then keeps only entries whose id equals the
     * activity's current company id before showing the dialog; for example, if the server returns
     * three companies and one matches, the dialog lists one row.
     */
    protected void  requestCompany() {
        mRemoteService.getCompanyList(ma.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ArrayList<CompanyProgressData>>(mActivity) {
                    @Override
                    public void onNext(ArrayList<CompanyProgressData> companyProgressData) {
                        super.onNext(companyProgressData);
                        if (companyProgressData != null && companyProgressData.size() > 0) {
                            ArrayList<CompanyProgressData> companyProgressData1 = new ArrayList<CompanyProgressData>();
                            for (int i = 0; i < companyProgressData.size(); i++) {
                                if ((companyProgressData.get(i).id).equals(ma.getCompanyId())) {
                                    companyProgressData1.add(companyProgressData.get(i));
                                }
                            }
                            showCompanyDialog(companyProgressData1);
                        } else {
                            // Shown only when the list is null or empty; in that case no dialog
                            // opens.
                            showToast("请求到的公司数据为空");
                        }
                    }
                });
    }

    /**
     * 显示公司名称对话域
     */
    private void showCompanyDialog(ArrayList<CompanyProgressData> companyProgressData) {
        // Builds the dialog from the shared dialog_company layout; the adapter starts with the
        // full list passed in.
        View view = View.inflate(mActivity, R.layout.dialog_company, null);
        EditText etCompany = view.findViewById(R.id.et_company);
        RecyclerView recyclerView = view.findViewById(R.id.rc_company);
        TextView tvNullSelect = view.findViewById(R.id.tv_null_select);
        CompanyAdapter mCompanyAdapter = new CompanyAdapter(mActivity, companyProgressData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mCompanyAdapter);

        // Closing by back or by tapping outside calls no hook, so the caller's current selection
        // stays unchanged.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        dialog.setCancelable(true);
        mCompanyAdapter.setmOnItemClickListner(new CompanyAdapter.OnItemClickListner() {
            @Override
            public void onClick(CompanyProgressData companyProgressDataItem) {
                // Passes the picked company to the subclass hook, then closes the dialog.
                onItemClick(companyProgressDataItem);
                dialog.dismiss();
            }
        });

        etCompany.addTextChangedListener(new MTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editeData = new ArrayList();
                String charSequence = s.toString();
                // Empty text restores the full list; otherwise only names containing the typed
                // text are kept, case-sensitively, so typing "ab" keeps "xaby" but not "AB".
                if (TextUtils.isEmpty(charSequence)) {
                    mCompanyAdapter.refreshData(companyProgressData);
                } else {
                    for (int i = 0; i < companyProgressData.size(); i++) {
                        if (companyProgressData.get(i).name.contains(charSequence)) {
                            editeData.add(companyProgressData.get(i));
                        }
                    }
                    mCompanyAdapter.refreshData(editeData);
                }
            }
        });
        //重置
        tvNullSelect.setOnClickListener(view1 -> {
            // Clearing the text fires the watcher, which restores the full list, before the dialog
            // closes and the subclass is told that no company was chosen.
            etCompany.setText("");
            dialog.dismiss();
            onNullSelected();
        });
    }

    /**
     * Hook for the no-selection button of the company dialog; does nothing here.
     */
    protected void onNullSelected() {

    }

    /**
     * Hook for a picked company; does nothing here.
     */
    protected void onItemClick(CompanyProgressData companyProgressDataItem) {
    }

    /**
     * 请求店铺列表并显示店铺对话框
     *
     * @param companyId 公司id
     */
    protected void requestStoreData(String storeName, String companyId, String type, String page, String perpage, String date) {
        // Saves the date for later search and load-more requests and resets paging and the list
        // first, so a dialog reopened after paging starts again from page 1.
        this.date = date;
        secondPage = 1;
        getStoreData = new ArrayList<StoreData>();
        mRemoteService.getStoreListDataSpeed(ma.getToken(), storeName, companyId, type, page, perpage, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onNext(SelectStore selectStore) {
                        super.onNext(selectStore);
                        // Closes any loading dialog the caller showed; the store dialog opens
                        // whether or not data came back, with a null list when empty, so the user
                        // can still search.
                        dismissLoadingDialog();
                        if (selectStore != null) {
                            getStoreData = selectStore.data;
                            if (getStoreData != null && getStoreData.size() > 0) {
                                showStoreDialog(getStoreData, companyId, type);
                            } else {
                                showToast("请求到的数据为空");
                                showStoreDialog(null, companyId, type);
                            }
                        } else {
                            showStoreDialog(null, companyId, type);
                            showToast("请求到的数据为空");
                        }
                    }
                });
    }

    /**
     * 显示店铺名称对话域
     */
    private void showStoreDialog(ArrayList<StoreData> ransukidataData, String companyId, String type) {
        // Resets the search text and points the shared fields at this dialog's views, so request
        // callbacks from now on update only the newest dialog.
        searchDataOld = "";
        companyId2 = companyId;
        View view = View.inflate(mActivity, R.layout.dialog_store_progress, null);
        et_company = view.findViewById(R.id.et_company);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.rc_company);
        TextView tvNullSelect = view.findViewById(R.id.tv_null_select);
        mStoreItemAdapter = new StoreItemAdapter(mActivity, ransukidataData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mStoreItemAdapter);
        storeDialog = new AlertDialog.Builder(mActivity).setView(view).create();
        storeDialog.show();
        storeDialog.setCancelable(true);


        et_company.setHint(getActivity().getResources().getString(R.string.search_store_brand_num_name));
        // Attaches the shared watcher that starts a server search; it removes itself each time it
        // fires and the response puts it back.
        et_company.addTextChangedListener(myTextWatcher);
        tvNullSelect.setOnClickListener(view1 -> {
            storeDialog.dismiss();
            onStoreClickNull();
        });

        mStoreItemAdapter.setmOnItemClickListener(new StoreItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(StoreData stationItemData) {
                storeDialog.dismiss();
                onStoreItemClick(stationItemData);
            }
        });
        // Each scroll to the bottom asks for the next page of 20 with the last search text; after
        // pages 1 and 2, the next call asks for page 3.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                secondPage++;
                requestStoreDataLoadMore(searchDataOld, ma.getCompanyId(), type, secondPage, "20");
            }
        });
    }

    /**
     * Replaces the store list with page 1 for a new search term. Both onNext and onError re-attach
     * myTextWatcher, which removed itself when it fired, so typing during a request starts no
     * second request, and text typed meanwhile is not searched until the next change.
     */
    private void requestStoreDataAgain(String storeName, String companyId, String type, String page, String perpage) {
        mRemoteService.getStoreListDataSpeed(ma.getToken(), storeName, companyId, type, page, perpage, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        et_company.addTextChangedListener(myTextWatcher);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SelectStore selectStore) {
                        et_company.addTextChangedListener(myTextWatcher);
                        if (selectStore != null) {
                            getStoreData = selectStore.data;
                            if (getStoreData != null && getStoreData.size() > 0) {
                                if (mStoreItemAdapter != null) {
                                    mStoreItemAdapter.setData(getStoreData);
                                }
                            } else {
                                showToast("请求到的数据为空");
                                mStoreItemAdapter.setData(null);
                            }
                        } else {
                            mStoreItemAdapter.setData(null);
                        }

                    }
                });
    }

    protected void onStoreClickNull() {
    }

    protected void onStoreItemClick(StoreData stationItemData) {
    }


    /**
     * Fetches the next page and appends it to getStoreData, then hands the grown list to the
     * adapter.
     */
    private void requestStoreDataLoadMore(String storeName, String companyId, String type, int page, String perpage) {
        mRemoteService.getStoreListDataSpeed(ma.getToken(), storeName, companyId, type, page + "", perpage, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SelectStore>(mActivity) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the load-more footer 400 ms later on both failure and success, so
                        // the layout can load again.
                        refreshLayout.finishLoadmore(400);
                        // Undoes the increment from onLoadmore so the next scroll retries the same
                        // page.
                        secondPage--;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SelectStore selectStore) {
                        refreshLayout.finishLoadmore(400);
                        if (selectStore != null) {
                            ArrayList<StoreData> storeData2 = selectStore.data;
                            // Appending needs a non-empty current list: with 20 items shown and
                            // page 2 returning 15, the adapter gets 35. An empty current list
                            // rolls the page back and clears the adapter instead.
                            if (getStoreData != null && getStoreData.size() > 0) {
                                if (mStoreItemAdapter != null && storeData2 != null) {
                                    getStoreData.addAll(storeData2);
                                    mStoreItemAdapter.setData(getStoreData);
                                }
                            } else {
                                secondPage--;
                                showToast("请求到的数据为空");
                                mStoreItemAdapter.setData(null);
                            }
                        } else {
                            mStoreItemAdapter.setData(null);
                        }
                    }
                });
    }

    // 搜索框变化时重新从第一页请求，请求返回后再重新挂上监听
    private MTextWatcher myTextWatcher = new MTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Starts a fresh search: page 1 of 20 with type "1" and the activity's company id,
            // keeping the trimmed text for later load-more pages.
            secondPage = 1;
            String storeDataStr = String.valueOf(s).trim();
            searchDataOld = storeDataStr;
            requestStoreDataAgain(storeDataStr, ma.getCompanyId(), "1", "1", "20");
            // Removing itself after sending the request avoids one request per keystroke while a
            // request is pending; requestStoreDataAgain adds it back.
            et_company.removeTextChangedListener(this);
        }
    };

    /**
     * Person picked in the person dialog, or null after the no-selection button; subclasses read
     * it.
     */
    protected PeopleProgressData mCurrentPeopleData = null;
    /**
     * Last parsed person list; kept in a field because the UI-thread runnable reads it after the
     * callback returns.
     */
    ArrayList<PeopleProgressData> peopleData;


    /**
     * Posts an empty name and the given company id as form data to GGAuser_role; the OkHttp
     * callback runs off the main thread, so the dialog is shown through runOnUiThread.
     */
    protected void requestPeopleData(String gsid, TextView tv_people) {
        showLodingDialog();
        mMyHttpForStr.postData("GGAuser_role", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dismissLoadingDialog();
                        // Reads the body once as a string; an empty body or one equal to the
                        // no-data text is treated as no result.
                        String responseStr = response.body().string();
                        if (!"没有数据".equals(responseStr) && !TextUtils.isEmpty(responseStr)) {
                            try {
                                peopleData = gson.fromJson(responseStr, new TypeToken<ArrayList<PeopleProgressData>>() {
                                }.getType());
                            } catch (Exception e) {
                                MyAppLoggerUtils.syso("数据解析异常" + e);
                                showToast("数据解析异常");
                            }
                            if (peopleData != null && peopleData.size() > 0) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPeopleDialog(peopleData, tv_people);
                                    }
                                });

                            } else {
                                showToast("没有数据");
                            }
                        } else {
                            showToast("没有数据");
                        }
                    }
                }, ma.getToken(), getPeopleParamBody("", gsid)
        );
    }

    /**
     * Builds a multipart form with two text parts, name and gsid; FORM type sends it as
     * multipart/form-data.
     */
    public MultipartBody getPeopleParamBody(String name, String gsid) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.addFormDataPart("name", name);
        multipartBody.addFormDataPart("gsid", gsid);
        multipartBody.setType(MultipartBody.FORM);
        return multipartBody.build();
    }

    private void showPeopleDialog(ArrayList<PeopleProgressData> peopleProgressData, TextView tv_people) {
        // Reuses the company dialog layout for people, with its own hint text.
        View view = View.inflate(mActivity, R.layout.dialog_company, null);
        EditText etCompany = view.findViewById(R.id.et_company);
        etCompany.setHint("请输入人员姓名");
        RecyclerView recyclerView = view.findViewById(R.id.rc_company);
        TextView tvNullSelect = view.findViewById(R.id.tv_null_select);
        PeopleAdapter mPeopleAdapter = new PeopleAdapter(mActivity, peopleProgressData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mPeopleAdapter);

        AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        dialog.setCancelable(true);

        tvNullSelect.setOnClickListener(view1 -> {
            dialog.dismiss();
            // Clears both the shown name and mCurrentPeopleData so the caller sees that no person
            // is chosen.
            tv_people.setText("");
            mCurrentPeopleData = null;
        });

        etCompany.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ArrayList<PeopleProgressData> editData1 = new ArrayList<>();
                // Filters after each change using the trimmed text, so " Li " keeps names
                // containing "Li"; a blank box restores the full list.
                String charSequence = String.valueOf(s).trim();
                if (TextUtils.isEmpty(charSequence)) {
                    mPeopleAdapter.setData(peopleProgressData);
                } else {
                    for (int i = 0; i < peopleProgressData.size(); i++) {
                        if (peopleProgressData.get(i).name.contains(charSequence)) {
                            editData1.add(peopleProgressData.get(i));
                        }
                    }
                    mPeopleAdapter.setData(editData1);
                }
            }
        });

        mPeopleAdapter.setmOnItemClickListener(new PeopleAdapter.OnItemClickListener() {
            @Override
            public void onClick(PeopleProgressData peopleProgressData1) {
                // Stores the pick and writes its name into the caller's TextView before closing
                // the dialog.
                mCurrentPeopleData = peopleProgressData1;
                tv_people.setText(peopleProgressData1.name);
                dialog.dismiss();
            }
        });
    }
}
