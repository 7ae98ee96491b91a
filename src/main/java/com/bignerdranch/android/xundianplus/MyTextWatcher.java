package com.bignerdranch.android.xundianplus;

import com.bignerdranch.android.xundianplus.listener.MTextWatcher;

/**
 * 与 listener.MTextWatcher 相同
 */
public class MyTextWatcher extends MTextWatcher {
}
