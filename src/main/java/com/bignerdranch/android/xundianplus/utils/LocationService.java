/*
 * Wraps one Baidu LocationClient, configured once in the constructor for GPS, address and location
 * description in bd09ll coordinates. Screens register a listener, then call start to receive fixes
 * and stop to end them. Construction, start and stop run under a shared lock, while listener
 * registration and removal do not.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：一个 LocationClient，界面注册自己的监听，开始、停止定位
 */
public class LocationService {

    private LocationClient client;
    private final Object objLock = new Object();

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            client = new LocationClient(locationContext);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // Asks for a repeating fix every 3000 ms rather than a single one.
            option.setScanSpan(3000);
            client.setLocOption(option);
        }
    }

    /**
     * Returns false for a null listener so the caller can tell nothing was registered.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (objLock) {
            client.start();
        }
    }

    public void stop() {
        synchronized (objLock) {
            client.stop();
        }
    }
}
