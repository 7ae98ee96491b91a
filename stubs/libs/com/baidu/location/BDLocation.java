package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in for Baidu location's BDLocation: one fix, from an Android Location and Geocoder Address. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location mLocation;
    private final int mLocType;
    private final String mAddrStr;
    private final String mLocationDescribe;

    /** A failed fix of the given type. */
    BDLocation(int locType) {
        // A failed fix reports latitude and longitude 0 here, while Baidu's SDK reports 4.9E-324
        // for them.
        mLocation = new Location("");
        mLocation.setTime(System.currentTimeMillis());
        mLocType = locType;
        mAddrStr = null;
        mLocationDescribe = null;
    }

    /** A fix; address and describe are the Geocoder's Address for the fields asked for, else null. */
    BDLocation(Location location, Address address, Address describe) {
        mLocation = location;
        // Only types 61 and 161 come from a fix here, so the offline (66) and server-error (167)
        // types that Baidu's SDK can report never occur.
        mLocType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        mAddrStr = address != null && address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        mLocationDescribe = describe != null && describe.getFeatureName() != null
                ? "在" + describe.getFeatureName() + "附近" : null;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public float getRadius() {
        return mLocation.getAccuracy();
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(mLocation.getTime()));
    }

    public int getLocType() {
        return mLocType;
    }

    public float getSpeed() {
        return mLocation.getSpeed();
    }

    public int getSatelliteNumber() {
        return mLocation.getExtras() == null ? 0 : mLocation.getExtras().getInt("satellites");
    }

    public double getAltitude() {
        return mLocation.getAltitude();
    }

    public float getDirection() {
        return mLocation.getBearing();
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    /** 0: operator unknown. */
    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }

    /** Android's Geocoder knows no points of interest. */
    public List<Poi> getPoiList() {
        return null;
    }
}
