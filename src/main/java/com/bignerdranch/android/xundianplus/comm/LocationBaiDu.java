/*
 * Serializable bean in two groups: the current device fix (coordinates, address, descriptions,
 * time, radius) and the selected store (id, number, name, brand, range, coordinates, company
 * name). describe, dingQeiTime and radius have setters but no getters, and gsname is a public
 * field used directly. Gson maps fields by name when caching drafts.
 */
package com.bignerdranch.android.xundianplus.comm;

import java.io.Serializable;

/**
 * 定位结果和当前门店的信息，在巡店界面之间传递，也随巡店草稿一起缓存(Gson)
 */
public class LocationBaiDu implements Serializable {
    //当前定位
    private double latitude;
    /**
     * Paired with latitude as the device fix. The field name is the Gson key, so renaming it
     * leaves older cached drafts without this value.
     */
    private double lontitude;
    private String addr;
    private String locationDescribe;//语义化地址
    private String describe;//定位状态
    private String dingQeiTime;
    private float radius;

    //门店
    private int menDianId;
    private String bianHao;
    private String menDianMingCheng;
    private String menDianPingPai;
    private String fanWei;
    /**
     * The store's own position, kept separate from the device fix in latitude and lontitude.
     */
    private double menDianLat;
    private double menDianLng;
    /**
     * Public and without accessors, so callers read and write it directly.
     */
    public String gsname;//公司名称

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLontitude() {
        return lontitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDingQeiTime(String dingQeiTime) {
        this.dingQeiTime = dingQeiTime;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getMenDianId() {
        return menDianId;
    }

    public void setMenDianId(int menDianId) {
        this.menDianId = menDianId;
    }

    public String getBianHao() {
        return bianHao;
    }

    public void setBianHao(String bianHao) {
        this.bianHao = bianHao;
    }

    public String getMenDianMingCheng() {
        return menDianMingCheng;
    }

    public void setMenDianMingCheng(String menDianMingCheng) {
        this.menDianMingCheng = menDianMingCheng;
    }

    public String getMenDianPingPai() {
        return menDianPingPai;
    }

    public void setMenDianPingPai(String menDianPingPai) {
        this.menDianPingPai = menDianPingPai;
    }

    public String getFanWei() {
        return fanWei;
    }

    public void setFanWei(String fanWei) {
        this.fanWei = fanWei;
    }

    public double getMenDianLat() {
        return menDianLat;
    }

    public void setMenDianLat(double menDianLat) {
        this.menDianLat = menDianLat;
    }

    public double getMenDianLng() {
        return menDianLng;
    }

    public void setMenDianLng(double menDianLng) {
        this.menDianLng = menDianLng;
    }
}
