package com.baidu.location;

/** Stand-in for Baidu location's BDAbstractLocationListener: receives each fix from LocationClient. */
public abstract class BDAbstractLocationListener implements BDLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
