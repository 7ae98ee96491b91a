/*
 * Holds a list of StoreItemData entries together with last_page, which is stored as an int.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress;

import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.StoreItemData;

import java.util.ArrayList;

public class MoreChildData {
    public int last_page;
    public ArrayList<StoreItemData> data;
}
