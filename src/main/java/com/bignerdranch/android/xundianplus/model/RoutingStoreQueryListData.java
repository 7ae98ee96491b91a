/*
 * Serializable record of one row of routing store query results, with every value held as a
 * String; RoutingStoreQueryNews carries a list of these as one page's data. Each private field is
 * read and written only through its own getter and setter pair, which store and return the
 * reference with no checks or conversion. The public pathLoad flag has no accessors and is set
 * directly; it is not transient, so it is serialized along with the string fields.
 */
package com.bignerdranch.android.xundianplus.model;

import java.io.Serializable;

/**
 * 路线查店
 */

public class RoutingStoreQueryListData implements Serializable {

    //签到时间
    private String created_at;

    //编号
    private String id;

    //门店拍照时间
    private String shijian;

    //操作人
    private String created_user_name;

    //门店品牌
    private String mendian_men_dian_ping_pai;

    //门店编号
    private String mendian_men_dian_hao;

    //门店名称
    private String mendian_name;

    //门店类型
    private String men_dian_lei_xing;

    //参数名
    private String canshu_name;

    //参数值
    private String value;

    //路径
    private String path;

    //图框改
    private String tu_xiugai_hon;

    //内标改
    private String nei_xiugai_huang;

    //修改
    private String xiu_gai;

    //审查
    private String shen_cha;

    //路径是否已加载
    public boolean pathLoad;

    /**
     * Returns null until setCreated_at is called; the time is kept as the given text and never
     * parsed here.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * The id is a String, so comparing ids needs equals rather than ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Photo time is a separate field from created_at; the two are never linked or compared here.
     */
    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getCreated_user_name() {
        return created_user_name;
    }

    public void setCreated_user_name(String created_user_name) {
        this.created_user_name = created_user_name;
    }

    public String getMendian_men_dian_ping_pai() {
        return mendian_men_dian_ping_pai;
    }

    public void setMendian_men_dian_ping_pai(String mendian_men_dian_ping_pai) {
        this.mendian_men_dian_ping_pai = mendian_men_dian_ping_pai;
    }

    public String getMendian_men_dian_hao() {
        return mendian_men_dian_hao;
    }

    public void setMendian_men_dian_hao(String mendian_men_dian_hao) {
        this.mendian_men_dian_hao = mendian_men_dian_hao;
    }

    public String getMendian_name() {
        return mendian_name;
    }

    public void setMendian_name(String mendian_name) {
        this.mendian_name = mendian_name;
    }

    public String getMen_dian_lei_xing() {
        return men_dian_lei_xing;
    }

    public void setMen_dian_lei_xing(String men_dian_lei_xing) {
        this.men_dian_lei_xing = men_dian_lei_xing;
    }

    public String getCanshu_name() {
        return canshu_name;
    }

    public void setCanshu_name(String canshu_name) {
        this.canshu_name = canshu_name;
    }

    /**
     * Holds the value paired with canshu_name; the pair is two independent fields with no check
     * that both are set.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    /**
     * Accepts null or any text; changing path leaves pathLoad as it was unless that flag is set
     * separately.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getTu_xiugai_hon() {
        return tu_xiugai_hon;
    }

    public void setTu_xiugai_hon(String tu_xiugai_hon) {
        this.tu_xiugai_hon = tu_xiugai_hon;
    }

    public String getNei_xiugai_huang() {
        return nei_xiugai_huang;
    }

    public void setNei_xiugai_huang(String nei_xiugai_huang) {
        this.nei_xiugai_huang = nei_xiugai_huang;
    }

    public String getXiu_gai() {
        return xiu_gai;
    }

    public void setXiu_gai(String xiu_gai) {
        this.xiu_gai = xiu_gai;
    }

    public String getShen_cha() {
        return shen_cha;
    }

    /**
     * Like the other setters, it overwrites the previous value with no validation.
     */
    public void setShen_cha(String shen_cha) {
        this.shen_cha = shen_cha;
    }
}
