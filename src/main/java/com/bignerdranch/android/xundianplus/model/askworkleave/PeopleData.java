/*
 * Plain holder of three strings, name, touXiang and zhuang_tai, with no behaviour.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave;

public class PeopleData {
    public String name;
    public String touXiang;
    public String zhuang_tai;

}
