/*
 * Holds one yunshi post as a Serializable object: the author's user_id, username and img, the
 * post's yunshi_id, text, tags, images, score, counters, distance, district and time, plus
 * is_like, is_collection and source ints. Each accessor reads or writes one field unchecked, and
 * setYunshi_tags keeps the caller's list. FreshPregantEntity holds a list of these and
 * SingleCommentModel holds one.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class SameWeekYunshiModel implements Serializable {
    /**
     * user_id is an int while yunshi_id is a long, so a yunshi_id above the int maximum of
     * 2147483647 would not fit in an int.
     */
    private int user_id;
    private long yunshi_id;
    private String username;
    private String img;
    /**
     * The count fields and the is_like and is_collection flags are set independently, so nothing
     * keeps a count in step with its flag.
     */
    private int critic_number;//评价数量
    private int yunshi_score;//孕事评分
    private int like_number;//点赞数量
    private int collection_number;//收藏数量
    private String yunshi_name;//孕事标题
    private String yunshi_content;//孕事内容
    /**
     * yunshi_distance is a double with no unit fixed here, and it reads 0.0 until set.
     */
    private double yunshi_distance;//距离
    private String yunshi_district;//地点
    /**
     * For Java serialization to succeed, the list given for yunshi_tags must itself be
     * serializable; only its String elements are sure to be.
     */
    private List<String> yunshi_tags;//tags
    private String yunshi_img;//孕事图片
    private String yunshi_bg_img;//孕事背景图片
    /**
     * yunshi_time is an int with no unit fixed by this class, so its range ends at 2147483647.
     */
    private int yunshi_time;//孕事发表时间
    private int is_like;//是否点过赞
    private int is_collection;//是否收藏过
    /**
     * source is an int with no named values in this class; it reads 0 until set.
     */
    private int source;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getYunshi_id() {
        return yunshi_id;
    }

    public void setYunshi_id(long yunshi_id) {
        this.yunshi_id = yunshi_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCritic_number() {
        return critic_number;
    }

    public void setCritic_number(int critic_number) {
        this.critic_number = critic_number;
    }

    public int getYunshi_score() {
        return yunshi_score;
    }

    public void setYunshi_score(int yunshi_score) {
        this.yunshi_score = yunshi_score;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getYunshi_name() {
        return yunshi_name;
    }

    public void setYunshi_name(String yunshi_name) {
        this.yunshi_name = yunshi_name;
    }

    public int getLike_number() {
        return like_number;
    }

    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public int getCollection_number() {
        return collection_number;
    }

    public void setCollection_number(int collection_number) {
        this.collection_number = collection_number;
    }

    public String getYunshi_content() {
        return yunshi_content;
    }

    public void setYunshi_content(String yunshi_content) {
        this.yunshi_content = yunshi_content;
    }

    public double getYunshi_distance() {
        return yunshi_distance;
    }

    public void setYunshi_distance(double yunshi_distance) {
        this.yunshi_distance = yunshi_distance;
    }

    public String getYunshi_district() {
        return yunshi_district;
    }

    public void setYunshi_district(String yunshi_district) {
        this.yunshi_district = yunshi_district;
    }

    public List<String> getYunshi_tags() {
        return yunshi_tags;
    }

    public void setYunshi_tags(List<String> yunshi_tags) {
        this.yunshi_tags = yunshi_tags;
    }

    public String getYunshi_img() {
        return yunshi_img;
    }

    public void setYunshi_img(String yunshi_img) {
        this.yunshi_img = yunshi_img;
    }

    public int getYunshi_time() {
        return yunshi_time;
    }

    public void setYunshi_time(int yunshi_time) {
        this.yunshi_time = yunshi_time;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getYunshi_bg_img() {
        return yunshi_bg_img;
    }

    public void setYunshi_bg_img(String yunshi_bg_img) {
        this.yunshi_bg_img = yunshi_bg_img;
    }
}
