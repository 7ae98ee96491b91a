/*
 * Creates and opens the app's local SQLite database file and defines its five tables when the file
 * is first created. Other classes get database handles through this helper. Apart from the integer
 * _id key, no column declares a type, so SQLite keeps each value in whatever storage class it was
 * written with.
 */
package com.bignerdranch.android.xundianplus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xunDian.db";
    private static final int VERSION = 1;


    public BaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL("create table login(_id integer primary key autoincrement, id, token, time, zhanghao, mima, uid, isbaocun);");
        db.execSQL("create table xundian(_id integer primary key autoincrement, id, xiabiao, valuess, xunkaishitime, xunjieshutime, uid, menDianName, phone, phonefile, uuid);");
        db.execSQL("create table chaoshi(_id integer primary key autoincrement, id, ischaoshi, chaoshi, zhongshi, weichaoshi);");

        db.execSQL("create table xundianjihua(_id integer primary key autoincrement, id, uid, zhou, riqi, kstime, jstime, ppid, pinpai, mdid, mdmingc, mdhao);");

        db.execSQL("create table routingstorenews(_id integer primary key autoincrement, tokenKey, cacheData);");


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

    }
}
