package com.bignerdranch.android.xundianplus.kehutuozhan;

import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;

/**
 * 客户拓展: opened for a result by the visit form's first row; 返回首页 answers 666, on which the
 * visit form closes and the user is back on the main page.
 */
public class KeHuActivity extends BaseActivity {

    /**
     * Opened for a result. The home button answers with result code 666; the back button leaves
     * the result unset.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_ke_hu;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("客户拓展");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            // 666 is the result code the opener checks for.
            setResult(666);
            finish();
        });
    }
}
