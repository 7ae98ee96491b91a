/*
 * Reads and writes rows of the local login table through one cached instance. get rebuilds the
 * model only when the application context differs from the cached one. The constructor opens a
 * writable database through BaseHelper. addLogin replaces a row by deleting its id and then
 * inserting it. getLogin reads one row by id through DbCursorWrapper.
 */
package com.bignerdranch.android.xundianplus.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.database.BaseHelper;
import com.bignerdranch.android.xundianplus.database.DbCursorWrapper;

/**
 * 登录信息的读写（本地数据库 login 表）
 */
public class LoginModel {

    private static LoginModel sLoginModel;
    private Context mContext;
    private SQLiteDatabase mDatabase;

    public static LoginModel get(Context context) {
        // The application context is compared by identity. Within one process it is the same
        // object, so the model is normally built only once.
        if (sLoginModel == null || sLoginModel.mContext != context.getApplicationContext()) {
            sLoginModel = new LoginModel(context);
        }
        return sLoginModel;
    }

    private LoginModel(Context context) {
        mContext = context.getApplicationContext();
        mDatabase = new BaseHelper(mContext).getWritableDatabase();
    }

    /**
     * 按 id 取一行，没有时返回 null
     */
    public Login getLogin(int id) {
        // Selection arguments are bound as strings, and the CAST makes the comparison against id
        // numeric.
        DbCursorWrapper cursor = new DbCursorWrapper(mDatabase.query("login", null, "id = CAST(? AS INTEGER)",
                new String[]{String.valueOf(id)}, null, null, null));
        try {
            // A missing id gives null rather than an empty Login, so callers must check it.
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getLogin();
        } finally {
            // The finally block closes the cursor on the early null return as well as after a
            // read.
            cursor.close();
        }
    }

    /**
     * 保存登录信息：同 id 的行先删掉再写入
     */
    public void addLogin(Login login) {
        // Deleting first keeps at most one row per id. If the insert then fails, the old row is
        // already gone.
        deleteLogin(login.getId());
        mDatabase.insert("login", null, getContentValues(login));
    }

    public void deleteLogin(int id) {
        mDatabase.delete("login", "id = CAST(? AS INTEGER)", new String[]{String.valueOf(id)});
    }

    private static ContentValues getContentValues(Login login) {
        ContentValues values = new ContentValues();
        values.put("id", login.getId());
        values.put("token", login.getToken());
        values.put("time", login.getTime());
        values.put("zhanghao", login.getZhangHao());
        values.put("mima", login.getMiMa());
        values.put("uid", login.getUid());
        values.put("isbaocun", login.getIsBaoCun());
        return values;
    }
}
