package com.baidu.mapapi.map;

/** Stand-in for Baidu map's MapStatusUpdate: the status the map moves to. */
public class MapStatusUpdate {
    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
