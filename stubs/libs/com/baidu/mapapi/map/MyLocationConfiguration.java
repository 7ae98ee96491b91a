package com.baidu.mapapi.map;

/** Stand-in for Baidu map's MyLocationConfiguration: only its LocationMode is used. */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }
}
