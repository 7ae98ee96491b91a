package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu map's DistanceUtil: great-circle distance on the earth in metres. */
public class DistanceUtil {
    private static final double EARTH_RADIUS = 6371000;

    public static double getDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
