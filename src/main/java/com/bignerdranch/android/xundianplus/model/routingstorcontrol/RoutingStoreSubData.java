/*
 * Wraps a single Data record, which is kept in the field strid.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

public class RoutingStoreSubData {
    public Data strid;

    public RoutingStoreSubData(Data strid) {
        this.strid = strid;
    }
}
