/*
 * Groups three Strings: allEditeData together with a uid and a token.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache;

/**
 * @desc 门店缓存的Data实体
 */
public class RoutingStoreCachData {
    public String allEditeData;
    public String uid;
    public String token;
}
