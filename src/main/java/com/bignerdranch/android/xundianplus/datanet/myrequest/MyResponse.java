package com.bignerdranch.android.xundianplus.datanet.myrequest;

import com.bignerdranch.android.xundianplus.model.plan.submit.PlanData;

import java.util.ArrayList;

//用来接收从服务器端返回的json数据
public class MyResponse {

    public ArrayList<PlanData> data;

    public String msg;

}
