/*
 * Holds three String fields. It is Serializable so it can be nested inside StoreItemData.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company;

import java.io.Serializable;

public class StoreItemDataDetails implements Serializable {
    public String id;
    public String created_at_jh;
    public String created_at_wc;


}
