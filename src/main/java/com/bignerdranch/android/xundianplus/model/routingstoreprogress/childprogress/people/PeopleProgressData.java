/*
 * Holds an id and a name, both kept as Strings.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.people;

public class PeopleProgressData {
    public String id;
    public String name;
}
