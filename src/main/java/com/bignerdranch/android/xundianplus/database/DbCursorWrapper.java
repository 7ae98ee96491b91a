/*
 * Turns the current row of a query cursor into one of four model objects, with one method for each
 * of the login, xundian, chaoshi and xundianjihua tables defined in BaseHelper. Each method looks
 * up columns by name on whatever row the cursor points at. The caller must therefore query the
 * matching table and move the cursor onto a row before calling, because no method here moves it.
 * Each call builds a new object, so repeated calls on the same row give separate objects.
 */
package com.bignerdranch.android.xundianplus.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.bignerdranch.android.xundianplus.comm.ChaoShi;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.comm.XunDianCanShu;
import com.bignerdranch.android.xundianplus.comm.XunDianJiHua;

public class DbCursorWrapper extends CursorWrapper {
    public DbCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * 将数据库查询出的游标当前行转化为登录对象
     */
    public Login getLogin() {

        // This is the stored id column, not the autoincrement _id key, which none of these methods
        // read.
        int id = getInt(getColumnIndex("id"));
        String token = getString(getColumnIndex("token"));
        String time = getString(getColumnIndex("time"));
        String zhangHao = getString(getColumnIndex("zhanghao"));
        String miMa = getString(getColumnIndex("mima"));
        // isbaocun is read as an int flag and passed on unchanged.
        int isBaoCun = getInt(getColumnIndex("isbaocun"));
        int uid = getInt(getColumnIndex("uid"));


        Login login = new Login();
        login.setId(id);
        login.setToken(token);
        login.setTime(time);
        login.setZhangHao(zhangHao);
        login.setMiMa(miMa);
        login.setIsBaoCun(isBaoCun);

        login.setUid(uid);
        return login;
    }

    /**
     * 将数据库查询出的游标当前行转化为巡店参数对象
     */
    public XunDianCanShu getXundian() {
        // The xiabiao and id columns of the xundian table are not copied into the result.
        String value = getString(getColumnIndex("valuess"));
        String phonePath = getString(getColumnIndex("phone"));
        String xunKaiShiTime = getString(getColumnIndex("xunkaishitime"));
        String xunJieShuTime = getString(getColumnIndex("xunjieshutime"));
        // uid is read as a String here, while getLogin reads its uid as an int. Both work because
        // the untyped column keeps the stored value and the cursor converts it when read.
        String userId = getString(getColumnIndex("uid"));
        String menDianName = getString(getColumnIndex("menDianName"));

        String serverPhotoPath = getString(getColumnIndex("phonefile"));
        String uuid = getString(getColumnIndex("uuid"));


        XunDianCanShu xunDianList = new XunDianCanShu();
        xunDianList.setValue(value);
        xunDianList.setPhontPath(phonePath);
        xunDianList.setXunKaiShiTime(xunKaiShiTime);
        xunDianList.setXunJieShuTime(xunJieShuTime);
        xunDianList.setUserId(userId);
        // The store name column menDianName fills the bian_hao_name field.
        xunDianList.setBian_hao_name(menDianName);
        xunDianList.setServerPhotoPath(serverPhotoPath);
        xunDianList.setmUuid(uuid);

        return xunDianList;
    }

    /**
     * Maps a chaoshi row, reading all five values as ints.
     */
    public ChaoShi getChaoShi() {
        int id = getInt(getColumnIndex("id"));
        int isChaoShi = getInt(getColumnIndex("ischaoshi"));
        int chaoShi = getInt(getColumnIndex("chaoshi"));
        int weiChaoShi = getInt(getColumnIndex("weichaoshi"));
        int zhongShi = getInt(getColumnIndex("zhongshi"));

        ChaoShi chaoShis = new ChaoShi();
        chaoShis.setId(id);
        chaoShis.setIsChaoShi(isChaoShi);
        chaoShis.setChaoShi(chaoShi);
        chaoShis.setWeiChaoShi(weiChaoShi);
        chaoShis.setZhongShi(zhongShi);

        return chaoShis;
    }

    /**
     * Maps a xundianjihua row. kstime and jstime become the start and end times through setShiJian
     * and setJSShiJian, and ppid and mdid are read as ints while their names stay strings.
     */
    public XunDianJiHua getXunDianJiHua() {
        int id = getInt(getColumnIndex("id"));
        int uid = getInt(getColumnIndex("uid"));
        String zhou = getString(getColumnIndex("zhou"));
        String riQi = getString(getColumnIndex("riqi"));
        String shiJian = getString(getColumnIndex("kstime"));
        String jsShiJian = getString(getColumnIndex("jstime"));
        int pingPaiId = getInt(getColumnIndex("ppid"));
        String pingPaiStr = getString(getColumnIndex("pinpai"));
        int menDianId = getInt(getColumnIndex("mdid"));
        String menDianStr = getString(getColumnIndex("mdmingc"));
        String menDianHao = getString(getColumnIndex("mdhao"));


        XunDianJiHua xunDianJiHua = new XunDianJiHua();
        xunDianJiHua.setId(id);
        xunDianJiHua.setUid(uid);
        xunDianJiHua.setZhou(zhou);
        xunDianJiHua.setRiQi(riQi);
        xunDianJiHua.setShiJian(shiJian);
        xunDianJiHua.setJSShiJian(jsShiJian);
        xunDianJiHua.setPingPaiId(pingPaiId);
        xunDianJiHua.setPingPaiStr(pingPaiStr);
        xunDianJiHua.setMenDianId(menDianId);
        xunDianJiHua.setMenDianStr(menDianStr);
        xunDianJiHua.setMenDianHao(menDianHao);
        return xunDianJiHua;
    }
}
