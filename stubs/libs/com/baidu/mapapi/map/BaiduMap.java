package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Baidu map's BaiduMap: keeps what the code sets on the map. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MapStatus mMapStatus;
    private final List<MarkerOptions> mOverlays = new ArrayList<>();

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    /**
     * The map jumps straight to the new status; nothing is animated.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mStatus;
    }

    public void clear() {
        mOverlays.clear();
    }

    public void addOverlay(MarkerOptions options) {
        mOverlays.add(options);
    }
}
