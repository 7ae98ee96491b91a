/*
 * Pairs an int id with a name string and has no behaviour.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave.examine;

public class UsersIdS {
    public int id;
    public String name;
}
