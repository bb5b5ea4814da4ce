/*
 * Gathers one user profile into a single mutable object: identity and contact strings, body values
 * tizhong and fuwei, age and week counters, pre_production and birthday as doubles, social
 * counters, three external uid strings and a province, city and district. Every accessor is a
 * plain read or write with no validation. The three ArrayList setters keep the caller's list, so
 * edits made through either reference are seen by both. Unset numbers read 0, and unset strings
 * and lists read null.
 */
package com.android.pwel.pwel.model;

import java.util.ArrayList;

public class ProfileEntity {
    /**
     * zhengzhuang_list and zhengzhuang_url_list are set separately and nothing keeps them the same
     * length, so code reading both must not assume equal sizes.
     */
    private ArrayList<String> zhengzhuang_list;
    private ArrayList<String> zhengzhuang_url_list;
    private ArrayList<String> shicai_list;
    /**
     * id and valid are ints read back exactly as set; no value is reserved, so 0 from an unset
     * field looks the same as a real 0.
     */
    private int id;
    private int valid;
    private String phone;
    private String img;
    private String username;
    /**
     * tizhong and fuwei are floats, matching the float fields of OneTizhongEntity and
     * OneFuweiEntity.
     */
    private float tizhong;
    private float fuwei;
    private int status;
    private int age;
    private int week;
    /**
     * pre_production and birthday are doubles with no unit fixed by this class; both read 0.0
     * until set.
     */
    private double pre_production;
    /**
     * These five counters are independent ints; no method here increments them, so any change
     * comes only through their setters.
     */
    private int followed_number;
    private int follow_number;
    private int collection_number;
    private int yunshi_number;
    private int notice_number;
    /**
     * weixin_uid, qq_uid and weibo_uid are separate strings, each null until set, and any number
     * of them may be filled at once.
     */
    private String weixin_uid;
    private String qq_uid;
    private String weibo_uid;
    private double birthday;
    private String province;
    private String city;
    private String district;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getFuwei() {
        return fuwei;
    }

    public void setFuwei(float fuwei) {
        this.fuwei = fuwei;
    }

    public float getTizhong() {
        return tizhong;
    }

    public void setTizhong(float tizhong) {
        this.tizhong = tizhong;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * From here the accessors use irregular casing: setzhengzhuang_list and getshicai_list are all
     * lower case, and age, week and pre_production pair a capitalised setter with a lower-case
     * getter such as getage, so callers must use these exact names.
     */
    public void setzhengzhuang_list(ArrayList<String> zhengzhuang_list){
        this.zhengzhuang_list=zhengzhuang_list;
    }
    public ArrayList<String> getzhengzhuang_list(){
        return zhengzhuang_list;
    }
    public void setshicai_list(ArrayList<String> shicai_list){
        this.shicai_list=shicai_list;
    }
    public ArrayList<String> getshicai_list(){
        return shicai_list;
    }
    public void setAge(int age){
        this.age=age;
    }
    public int getage(){
        return age;
    }
    public void setWeek(int week){
        this.week=week;
    }
    public int getweek(){
        return week;
    }
    public double getpre_production(){
        return pre_production;
    }
    public void setPre_production(double pre_production){
        this.pre_production=pre_production;
    }

    public ArrayList<String> getZhengzhuang_url_list() {
        return zhengzhuang_url_list;
    }

    public void setZhengzhuang_url_list(ArrayList<String> zhengzhuang_url_list) {
        this.zhengzhuang_url_list = zhengzhuang_url_list;
    }

    public int getFollowed_number() {
        return followed_number;
    }

    public void setFollowed_number(int followed_number) {
        this.followed_number = followed_number;
    }

    public int getFollow_number() {
        return follow_number;
    }

    public void setFollow_number(int follow_number) {
        this.follow_number = follow_number;
    }

    public int getCollection_number() {
        return collection_number;
    }

    public void setCollection_number(int collection_number) {
        this.collection_number = collection_number;
    }

    public int getYunshi_number() {
        return yunshi_number;
    }

    public void setYunshi_number(int yunshi_number) {
        this.yunshi_number = yunshi_number;
    }

    public int getNotice_number() {
        return notice_number;
    }

    public void setNotice_number(int notice_number) {
        this.notice_number = notice_number;
    }

    public String getWeixin_uid() {
        return weixin_uid;
    }

    public void setWeixin_uid(String weixin_uid) {
        this.weixin_uid = weixin_uid;
    }

    public String getQq_uid() {
        return qq_uid;
    }

    public void setQq_uid(String qq_uid) {
        this.qq_uid = qq_uid;
    }

    public String getWeibo_uid() {
        return weibo_uid;
    }

    public void setWeibo_uid(String weibo_uid) {
        this.weibo_uid = weibo_uid;
    }

    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
