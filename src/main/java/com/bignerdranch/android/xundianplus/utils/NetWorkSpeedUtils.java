/*
 * Samples the app's received-byte counter on a daemon Timer thread, once per second after a
 * one-second delay. Each rate is posted to the handler, so it is received on the handler's thread.
 * startShowNetSpeed resets the baselines that each sample is measured against.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒计算一次本应用的下载网速，以 what=100、obj=网速文字 发给 handler
 */
public class NetWorkSpeedUtils {

    private Context mContext;
    private Handler mHandler;
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Timer mTimer;

    public NetWorkSpeedUtils(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        // Cancelling the previous timer keeps repeated starts from running two samplers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        }, 1000, 1000);
    }

    private long getTotalRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        // Counts are kept in KB; an unsupported counter reads as 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // KB received times 1000 over elapsed ms gives KB per second: 300 KB in 1500 ms yields
        // 200. The max(1, ...) guards a zero interval.
        long speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / Math.max(1, nowTimeStamp - lastTimeStamp);
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj = speed + " kb/s";
        mHandler.sendMessage(msg);
    }
}
