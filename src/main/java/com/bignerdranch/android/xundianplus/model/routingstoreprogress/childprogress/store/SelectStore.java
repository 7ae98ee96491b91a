/*
 * Holds a list of StoreData, with last_page and current_page kept as Strings, not ints.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store;

import java.util.ArrayList;

public class SelectStore {
    public String last_page;
    public ArrayList<StoreData> data;
    public String current_page;
}
