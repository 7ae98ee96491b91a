/*
 * Holds a list of StoreChildData plus last_page as an int.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store;

import java.util.ArrayList;

public class MoreStoreData {
    public int last_page;
    public ArrayList<StoreChildData> data;
}
