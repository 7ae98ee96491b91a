package com.baidu.location;

/** Stand-in for Baidu location's LocationClientOption: keeps the settings LocationClient uses. */
public class LocationClientOption {
    boolean mNeedAddress;
    boolean mNeedLocationDescribe;
    boolean mOpenGps;
    int mScanSpan;

    public void setIsNeedAddress(boolean need) {
        mNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        mNeedLocationDescribe = need;
    }

    public void setOpenGps(boolean open) {
        mOpenGps = open;
    }

    /** The address is always the Geocoder's whole address. */
    public void setAddrType(String type) {
    }

    /** Coordinates are always the device's own (WGS84). */
    public void setCoorType(String type) {
    }

    /** Under 1000 ms: one fix per start; else a fix every span. */
    public void setScanSpan(int span) {
        mScanSpan = span;
    }

    /** Every start asks the device anew. */
    public void disableCache(boolean disable) {
    }
}
