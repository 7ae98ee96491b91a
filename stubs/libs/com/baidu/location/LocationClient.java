package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu location's LocationClient: takes the position from Android's
 * LocationManager and the address from Android's Geocoder, and hands each fix to the registered
 * listeners on the main thread.
 */
public class LocationClient implements LocationListener {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        boolean asked = false;
        for (String provider : mOption.mOpenGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                if (mOption.mScanSpan >= 1000) {
                    lm.requestLocationUpdates(provider, mOption.mScanSpan, 0, this, Looper.getMainLooper());
                } else if (l == null) {
                    lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
                }
                asked = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
        if (last != null) {
            // A cached last-known location goes out typed 61 or 161 by its provider, while Baidu's
            // SDK marks cached results with type 65, which this stub never uses.
            onLocationChanged(last);
        } else if (!asked) {
            deliver(new BDLocation(BDLocation.TypeCriteriaException));
        }
    }

    public void stop() {
        mStarted = false;
        try {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        } catch (SecurityException e) {
            // nothing was registered
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        final LocationClientOption option = mOption;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                if (option.mNeedAddress || option.mNeedLocationDescribe) {
                    try {
                        List<Address> list = new Geocoder(mContext, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) address = list.get(0);
                    } catch (Exception e) {
                        // no address service: the fix goes out without an address
                    }
                }
                deliver(new BDLocation(location, option.mNeedAddress ? address : null, option.mNeedLocationDescribe ? address : null));
            }
        }).start();
    }

    private void deliver(final BDLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                for (BDLocationListener l : mListeners) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
