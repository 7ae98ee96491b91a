/*
 * Holds one event-tracking record as plain state: an event type, the store it belongs to (numeric
 * id, name and store number), the brand (string id and name), up to four photos each paired with a
 * separate path string, a description, an event number, a submission time kept as a string, and an
 * integer status. Each method only reads or writes one field with no validation, so any value,
 * null included, is accepted. The fields are public too, so callers can bypass the accessors
 * entirely.
 */
package com.bignerdranch.android.xundianplus.comm;

import java.io.File;
import java.io.Serializable;

/**
 * Implementing Serializable lets the whole record go through default Java serialization; every
 * field is an int, a String or a File, all serializable, and a File carries only its path, not the
 * photo's bytes.
 */
public class ShiJianZhuiZong implements Serializable{
    //主键ID
    public int mZhuiZongId;


    //事件类型
    public String mShiJianLeiXing;
    //*门店ID
    public int mMenDianId;
    //*门店
    public String mMenDian;

    //*品牌ID
    public String mPingPaiId;
    //*品牌
    public String mPinPai;

    //*门店号
    public String mMenDianHao;

    //*相片1
    public File mPhont1;
    //相片1保存路径
    public String mShangChuanFilePath1;
    //*相片2
    public File mPhont2;
    //相片2保存路径
    public String mShangChuanFilePath2;
    //*相片3
    public File mPhont3;
    //相片3保存路径
    public String mShangChuanFilePath3;
    //*相片4
    public File mPhont4;
    //相片4保存路径
    public String mShangChuanFilePath4;

    //*事件描述
    public String mShiJianMiaoShu;

    //事件号
    public String mShiJianHao;

    //提交时间
    public String mTiJiaoShiJian;
    //状态
    public int mStatus;

    /**
     * The id is a primitive int, so a record that was never given one reads as 0 rather than null.
     */
    public int getmZhuiZongId() {
        return mZhuiZongId;
    }

    public void setmZhuiZongId(int mZhuiZongId) {
        this.mZhuiZongId = mZhuiZongId;
    }

    public String getmShiJianLeiXing() {
        return mShiJianLeiXing;
    }

    public void setmShiJianLeiXing(String mShiJianLeiXing) {
        this.mShiJianLeiXing = mShiJianLeiXing;
    }

    public int getmMenDianId() {
        return mMenDianId;
    }

    public void setmMenDianId(int mMenDianId) {
        this.mMenDianId = mMenDianId;
    }

    public String getmMenDian() {
        return mMenDian;
    }

    public void setmMenDian(String mMenDian) {
        this.mMenDian = mMenDian;
    }

    /**
     * The brand id is stored as a String, unlike the int store id, so callers must not assume the
     * two ids share a type.
     */
    public String getmPingPaiId() {
        return mPingPaiId;
    }

    public void setmPingPaiId(String mPingPaiId) {
        this.mPingPaiId = mPingPaiId;
    }

    public String getmPinPai() {
        return mPinPai;
    }

    public void setmPinPai(String mPinPai) {
        this.mPinPai = mPinPai;
    }

    public String getmMenDianHao() {
        return mMenDianHao;
    }

    public void setmMenDianHao(String mMenDianHao) {
        this.mMenDianHao = mMenDianHao;
    }

    /**
     * Each photo slot keeps a File and a path string side by side; setting one never touches the
     * other, so keeping the pair consistent is left to the caller.
     */
    public File getmPhont1() {
        return mPhont1;
    }

    public void setmPhont1(File mPhont1) {
        this.mPhont1 = mPhont1;
    }

    public String getmShangChuanFilePath1() {
        return mShangChuanFilePath1;
    }

    public void setmShangChuanFilePath1(String mShangChuanFilePath1) {
        this.mShangChuanFilePath1 = mShangChuanFilePath1;
    }

    public File getmPhont2() {
        return mPhont2;
    }

    public void setmPhont2(File mPhont2) {
        this.mPhont2 = mPhont2;
    }

    public String getmShangChuanFilePath2() {
        return mShangChuanFilePath2;
    }

    public void setmShangChuanFilePath2(String mShangChuanFilePath2) {
        this.mShangChuanFilePath2 = mShangChuanFilePath2;
    }

    public File getmPhont3() {
        return mPhont3;
    }

    public void setmPhont3(File mPhont3) {
        this.mPhont3 = mPhont3;
    }

    public String getmShangChuanFilePath3() {
        return mShangChuanFilePath3;
    }

    public void setmShangChuanFilePath3(String mShangChuanFilePath3) {
        this.mShangChuanFilePath3 = mShangChuanFilePath3;
    }

    public File getmPhont4() {
        return mPhont4;
    }

    public void setmPhont4(File mPhont4) {
        this.mPhont4 = mPhont4;
    }

    public String getmShangChuanFilePath4() {
        return mShangChuanFilePath4;
    }

    public void setmShangChuanFilePath4(String mShangChuanFilePath4) {
        this.mShangChuanFilePath4 = mShangChuanFilePath4;
    }

    public String getmShiJianMiaoShu() {
        return mShiJianMiaoShu;
    }

    public void setmShiJianMiaoShu(String mShiJianMiaoShu) {
        this.mShiJianMiaoShu = mShiJianMiaoShu;
    }

    public String getmShiJianHao() {
        return mShiJianHao;
    }

    public void setmShiJianHao(String mShiJianHao) {
        this.mShiJianHao = mShiJianHao;
    }

    public String getmTiJiaoShiJian() {
        return mTiJiaoShiJian;
    }

    public void setmTiJiaoShiJian(String mTiJiaoShiJian) {
        this.mTiJiaoShiJian = mTiJiaoShiJian;
    }

    /**
     * Status is a bare int with no checked range, and it reads as 0 until it is set.
     */
    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
