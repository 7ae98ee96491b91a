package com.baidu.mapapi.map;

/** Stand-in for Baidu map's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
