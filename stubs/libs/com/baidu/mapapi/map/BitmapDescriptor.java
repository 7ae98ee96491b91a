package com.baidu.mapapi.map;

/** Stand-in for Baidu map's BitmapDescriptor: names the drawable of a marker. */
public class BitmapDescriptor {
    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
