/*
 * One page of DoorStoreNews results. last_page carries the final page number, so loading can stop
 * once it is reached.
 */
package com.bignerdranch.android.xundianplus.model.plan.submit;

import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;

import java.util.ArrayList;

/**
 * 计划内门店实体类
 */
public class DoorStoreLoadData {
    public ArrayList<DoorStoreNews> data;
    //最后一页
    public int last_page;
}
