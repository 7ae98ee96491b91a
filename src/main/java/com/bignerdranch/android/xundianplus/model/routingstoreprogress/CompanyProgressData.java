/*
 * Holds an id and a name, both kept as Strings.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress;

public class CompanyProgressData {
    public String id;//ID
    public String name;//公司名称
}
