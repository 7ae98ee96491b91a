package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for Baidu map's SDKInitializer: the map stand-in needs no set-up. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
