package com.baidu.location;

/** Stand-in for Baidu location's BDLocationListener: receives each fix from LocationClient. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
