/*
 * Rate-limits actions per key: isBeyoundTime returns true and records the time only when more than
 * time milliseconds have passed since that key's last accepted call.
 */
package com.bignerdranch.android.xundianplus.utils;

import java.util.HashMap;

/**
 * 防止重复点击：同一个 key 两次之间要超过给定的毫秒数
 */
public class CountTime {

    private static HashMap<String, Long> mLastTimes = new HashMap<>();

    public static boolean isBeyoundTime(String key, int time) {
        long now = System.currentTimeMillis();
        Long last = mLastTimes.get(key);
        // With time 1000, calls at 0 and 800 ms give true then false; a rejected call leaves the
        // stored time unchanged.
        if (last != null && now - last <= time) {
            return false;
        }
        mLastTimes.put(key, now);
        return true;
    }
}
