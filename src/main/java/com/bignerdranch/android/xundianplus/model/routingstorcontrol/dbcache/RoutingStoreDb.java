package com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache;

/**
 * @desc 本地缓存到数据库
 */

public class RoutingStoreDb {
    public String tokenKey; //存储在本地的用户验证的key 用于读取
    /**
     * Defaults to false until it is set.
     */
    public boolean submitSuccess;//是否提交成功
    public String dbCacheDataStr;//存在本地只能存一个可以读出来还原
}
