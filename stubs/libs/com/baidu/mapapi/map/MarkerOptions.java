package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu map's MarkerOptions: a marker's icon, position and draggability. */
public class MarkerOptions {
    private BitmapDescriptor mIcon;
    private LatLng mPosition;
    private boolean mDraggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }
}
