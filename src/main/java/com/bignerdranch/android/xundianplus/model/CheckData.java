package com.bignerdranch.android.xundianplus.model;

import com.google.gson.JsonArray;

//审查配置页面
public class CheckData {

    //外层
    public JsonArray data;

}
