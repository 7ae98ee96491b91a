/*
 * Pairs an int id with a Data record, keeping the given reference as is.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

/**
 * @desc 重构的JSON数据
 */
public class RebuildJson {
    public int id;
    public Data caData;

    public RebuildJson(int id, Data caData) {
        this.id = id;
        this.caData = caData;
    }
}
