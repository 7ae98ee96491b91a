/*
 * Shows a searchable, paged store picker on construction and writes the chosen store into two text
 * views owned by the caller. Typing starts a new search from page 1, and scrolling the load-more
 * footer into view fetches the next page of 20 for the same query. searchSeq tags each search so
 * that replies to superseded searches are ignored. saveState blocks further paging while a page is
 * pending or the last page has been reached, and isTextChanging holds paging back until the newest
 * search completes.
 */
package com.bignerdranch.android.xundianplus.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyDoorNumAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.listener.MTextWatcher;
import com.bignerdranch.android.xundianplus.model.plan.submit.DoorStoreLoadData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.WindowUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollview;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlanStoreDialog {
    private BaseActivity mActivity;
    /**
     * These four fields are null until ButterKnife.bind fills them in showStoreDialog, and the
     * binding class writes them directly, so they cannot be private.
     */
    EditText et_company;
    RecyclerView rc_company;
    TextView tv_load_more;
    MyScrollview my_sc;
    private Dialog storeDialog;
    private CompanyDoorNumAdapter mStoreItemAdapter;
    /**
     * Holds the rows the adapter shows: a new search replaces this list, while paging appends to
     * it.
     */
    private ArrayList<DoorStoreNews> mDoorStoreNews = new ArrayList<>();
    /**
     * Holds the next page to request, counting from 1, and advances after each non-empty reply;
     * with last_page 3 it goes 2, 3, then 4 after the final page.
     */
    private int currentPage;
    private static final String TAG = "PlanStoreDialog";
    private OnItemClickListener onItemClickListener;
    /**
     * Acts as the paging gate: true while a page request is pending or after the last page, and
     * false when another page may be fetched.
     */
    private boolean saveState;
    private TextView tv_store_brand_value, tv_store_num_name_value;
    /**
     * Sent as the mode argument of the store query; the four-argument constructor leaves it at 1.
     */
    private int moshi = 1;

    public PlanStoreDialog(int moshi, BaseActivity mActivity, TextView tv_store_brand_value, TextView tv_store_num_name_value, OnItemClickListener onItemClickListener) {
        this.mActivity = mActivity;
        this.tv_store_brand_value = tv_store_brand_value;
        this.tv_store_num_name_value = tv_store_num_name_value;
        this.onItemClickListener = onItemClickListener;
        this.currentPage = 1;
        this.moshi = moshi;
        // The dialog is shown and the first page requested as soon as the object exists.
        showStoreDialog();
    }

    public PlanStoreDialog(BaseActivity mActivity, TextView tv_store_brand_value, TextView tv_store_num_name_value, OnItemClickListener onItemClickListener) {
        this.mActivity = mActivity;
        this.tv_store_brand_value = tv_store_brand_value;
        this.tv_store_num_name_value = tv_store_num_name_value;
        this.onItemClickListener = onItemClickListener;
        this.currentPage = 1;
        showStoreDialog();
    }

    private void showStoreDialog() {
        View view = View.inflate(mActivity, R.layout.dialog_store_common, null);
        // Binding has to come before any use of the four view fields below.
        ButterKnife.bind(PlanStoreDialog.this, view);
        mStoreItemAdapter = new CompanyDoorNumAdapter(mDoorStoreNews, mActivity);
        rc_company.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_company.setAdapter(mStoreItemAdapter);
        storeDialog = new AlertDialog.Builder(mActivity).setView(view).create();
        storeDialog.show();
        storeDialog.setCancelable(true);
        WindowUtils.setDialogH(mActivity, storeDialog);

        et_company.setHint(mActivity.getResources().getString(R.string.search_store_brand_num_name));
        et_company.addTextChangedListener(myTextWatcher);
        mStoreItemAdapter.setmOnItemClickListener(new CompanyDoorNumAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorStoreNews data) {
                // A pick closes the dialog and fills in the brand, then brand, number and name
                // joined by hyphens; brand A, number 12 and name X give A-12-X.
                storeDialog.dismiss();
                tv_store_brand_value.setText(data.men_dian_ping_pai);
                tv_store_num_name_value.setText(data.men_dian_ping_pai + "-" + data.men_dian_hao + "-" + data.name);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(data);
                }
            }
        });
        // Runs the first search with the current box text on page 1, which also raises searchSeq
        // to 1.
        getDoorStorBaseNewsX();
        saveState = false;
        my_sc.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {


                Rect scrollBounds = new Rect();
                my_sc.getHitRect(scrollBounds);
                // load the next page once the "load more" footer scrolls into view
                if (tv_load_more.getLocalVisibleRect(scrollBounds)) {

                    // The scroll callback fires on every scroll change while the footer is
                    // visible, so this gate keeps one sighting from starting several requests.
                    if (!saveState) {
                        MyAppLoggerUtils.loglzz(TAG, "请求数据了》》》》" + saveState);
                        // The gate closes before loading and stays closed when a search is still
                        // running, since loadMore is then skipped.
                        saveState = true;

                        if (!isTextChanging) {
                            loadMore();
                        }
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the dialog without a pick. The two text views are emptied and null is
            // reported only when a listener was supplied.
            case R.id.tv_null_select:
                storeDialog.dismiss();
                if (onItemClickListener != null) {
                    tv_store_brand_value.setText("");
                    tv_store_num_name_value.setText("");
                    onItemClickListener.onClick(null);
                }
                break;
        }
    }

    public interface OnItemClickListener {

        void onClick(DoorStoreNews bean);
    }

    public void getDoorStorBaseNewsX() {
        String key = et_company.getText().toString();
        // Each new search raises searchSeq and keeps its own copy. A later reply to an older
        // search or older loadMore then sees a mismatch and is dropped.
        final int seq = ++searchSeq;
        // Sends the token, the search text, the brand currently shown, moshi, the page and a page
        // size of 20. currentPage is 1 here, set either by the constructor or by the text watcher.
        mActivity.mRemoteService.getDoorStorNewsX(mActivity.ma.getToken(), DataUtils.getStr(key), DataUtils.getStr(tv_store_brand_value.getText().toString()), moshi + "", currentPage + "", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DoorStoreLoadData>(mActivity) {
                    @Override
                    public void onCompleted() {
                        // Only the newest search clears isTextChanging, which lets scrolling
                        // trigger paging again.
                        if (seq == searchSeq) {
                            isTextChanging = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // Reopens paging so that a later scroll can retry.
                        saveState = false;
                    }

                    @Override
                    public void onNext(DoorStoreLoadData hospital) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // A fresh list replaces the old one, so results from an earlier query
                        // never mix with the new ones.
                        mDoorStoreNews = new ArrayList<>();
                        mStoreItemAdapter.setData(mDoorStoreNews);
                        saveState = false;
                        if (hospital != null && hospital.data != null && hospital.data.size() > 0) {
                            DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.loading_more);
                            // When the page numbers match this was the final page, so the footer
                            // shows the all-loaded text and saveState stays true.
                            if (currentPage == hospital.last_page) {
                                DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.load_all_data);
                                saveState = true;
                            }
                            currentPage++;
                            mDoorStoreNews.addAll(hospital.data);
                        } else {
                            // A missing or empty data list is treated as the end of the results.
                            saveState = true;
                            DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.load_all_data);
                        }
                        mStoreItemAdapter.setData(mDoorStoreNews);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Stays true from an edit until the newest search completes, and while it is set the scroll
     * listener does not call loadMore.
     */
    private boolean isTextChanging = false;
    private int searchSeq;
    private MTextWatcher myTextWatcher = new MTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            isTextChanging = true;
            // Each edit restarts at page 1 and resets the footer text before searching again.
            currentPage = 1;
            DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.loading_more);
            getDoorStorBaseNewsX();
        }
    };

    public void loadMore() {

        String key = et_company.getText().toString();
        // Paging keeps the current searchSeq without raising it, so its reply is used only if no
        // new search has started since.
        final int seq = searchSeq;
        MyAppLoggerUtils.syso("请求的页面是》》" + currentPage);
        mActivity.mRemoteService.getDoorStorNewsX(mActivity.ma.getToken(), DataUtils.getStr(key), DataUtils.getStr(tv_store_brand_value.getText().toString()), moshi + "", currentPage + "", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DoorStoreLoadData>(mActivity) {
                    @Override
                    public void onError(Throwable e) {
                        if (seq != searchSeq) {
                            return;
                        }
                        saveState = false;
                    }

                    @Override
                    public void onNext(DoorStoreLoadData hospital) {
                        if (seq != searchSeq) {
                            return;
                        }
                        saveState = false;
                        if (hospital != null && hospital.data != null && hospital.data.size() > 0) {
                            if (currentPage == hospital.last_page) {
                                DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.load_all_data);
                                saveState = true;
                            }
                            // currentPage moves past the final page too, but saveState being true
                            // stops any further request.
                            currentPage++;
                            mDoorStoreNews.addAll(hospital.data);
                        } else {
                            saveState = true;
                            DataUtils.setTextViewRS(tv_load_more, mActivity, R.string.load_all_data);
                        }
                        // Because the same list receives addAll, the old and new rows appear
                        // together.
                        mStoreItemAdapter.setData(mDoorStoreNews);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

}
