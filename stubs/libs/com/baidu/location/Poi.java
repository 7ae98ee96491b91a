package com.baidu.location;

/** Stand-in for Baidu location's Poi (a point of interest near a fix). */
public class Poi {
    private final String mId;
    private final String mName;
    private final double mRank;

    public Poi(String id, String name, double rank) {
        mId = id;
        mName = name;
        mRank = rank;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getRank() {
        return mRank;
    }
}
