/*
 * One-field value holding a name. It can be built empty or with the name given.
 */
package com.bignerdranch.android.xundianplus.model.visit;

/**
 * 只有名字的一项（品牌、门店类型）
 */
public class CommonJsonStr {

    public String name;

    public CommonJsonStr() {
    }

    public CommonJsonStr(String name) {
        this.name = name;
    }
}
