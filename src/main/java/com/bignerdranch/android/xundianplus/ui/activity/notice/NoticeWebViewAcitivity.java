/*
 * Shows one notice in a WebView. initData first configures the WebView, then reads the NoticeData
 * extra stored under sendData from the launching intent and, when present, puts its biao_ti in the
 * title bar and loads its url. It relies on wb_content and tv_title already being set by the
 * binding class, because setWebView dereferences wb_content.
 */
package com.bignerdranch.android.xundianplus.ui.activity.notice;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.notice.NoticeData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;

public class NoticeWebViewAcitivity extends BaseActivity {
    /**
     * Intent extra key under which callers must put the NoticeData to display.
     */
    public static String sendData = "send_data";

    private NoticeData mNoticeData = null;
    WebView wb_content;
    TextView tv_title;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Settings are applied before loadUrl so that the first page load already uses them.
        setWebView();
        mNoticeData = (NoticeData) getIntent().getSerializableExtra(sendData);
        // Without the extra, the title and the page stay blank.
        if (mNoticeData != null) {
            tv_title.setText(mNoticeData.biao_ti);
            wb_content.loadUrl(mNoticeData.url);

        }
    }

    private void setWebView() {
        WebSettings webSettings = wb_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        wb_content.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_details;
    }

    @Override
    public void initEvents() {

    }



    /**
     * Wired to img_back by the binding class; clicks on other views are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }
}
