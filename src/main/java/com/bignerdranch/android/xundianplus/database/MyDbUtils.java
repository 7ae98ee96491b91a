/*
 * Stores, lists and removes cached entries in the routingstorenews table, each a pair of a token
 * key and a cached data string. Each instance creates its own BaseHelper, and each method asks
 * that helper for a database when it is called.
 */
package com.bignerdranch.android.xundianplus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;

import java.util.ArrayList;

public class MyDbUtils {
    private BaseHelper helper;

    public MyDbUtils(Context context) {
        helper = new BaseHelper(context);
    }

    /**
     * 清除数据
     */
    public long clear() {
        // Removes every row of routingstorenews only and leaves the other tables as they are.
        long result = helper.getReadableDatabase().delete("routingstorenews", null, null);
        return result;
    }

    /**
     * 添加到数据库
     */

    public long add(String tokenKey, String cacheData) {
        MyAppLoggerUtils.syso("开始添加到数据库" + cacheData);
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("tokenKey", tokenKey);
        values.put("cacheData", cacheData);
        // insert returns the new row id, or -1 if the insert fails; the logging below branches on
        // this and the caller receives it.
        long result = db.insert("routingstorenews", null, values);
        if (result != -1) {
            MyAppLoggerUtils.syso("成功添加到数据库" + cacheData);
        } else {
            MyAppLoggerUtils.syso("添加到数据库失败" + cacheData);
        }
        db.close();
        return result;
    }

    /**
     * 从数据库删除指定tokenkey 的字符串
     *
     * @param tokenKey
     */
    public void delete(String tokenKey) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // tokenKey has no unique constraint, so every row with that key is removed. A key with no
        // rows removes nothing, but the success message is still logged.
        db.delete("routingstorenews", "tokenKey=?", new String[]{tokenKey});
        MyAppLoggerUtils.syso(tokenKey + "删除成功");
    }


    /**
     * 从数据库查询所有缓存记录
     *
     * @return 包含所有缓存记录的集合
     */
    public ArrayList<RoutingStoreDb> find() {
        ArrayList<RoutingStoreDb> dbs = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("routingstorenews", null,
                null, null, null, null, null);

        // With no rows the loop is skipped and an empty list is returned.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                cursor.getString(cursor.getColumnIndex("_id"));
                RoutingStoreDb db1 = new RoutingStoreDb();
                db1.tokenKey = (cursor.getString(cursor
                        .getColumnIndex("tokenKey")));
                db1.dbCacheDataStr = cursor.getString(cursor
                        .getColumnIndex("cacheData"));
                dbs.add(db1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        MyAppLoggerUtils.syso("数据库中的个数是findReportPostData》》》" + dbs.size());
        return dbs;
    }

}
