package com.bignerdranch.android.xundianplus.comm;

import android.support.v7.app.AppCompatActivity;

/**
 * 数据与审核页面的公共父类
 */
public class CommActivity extends AppCompatActivity {
}
