/*
 * Collects the data for one meal view: the status code, the addList, categoryList and userMealList
 * lists, the daytime code and a categoryText string. Lists are stored by reference without
 * copying, and each reads back as null until its setter is called.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class MealListModel {
    /**
     * 定义一个新的实体，用来记住各餐列表的本质结构
     */
    private int status;
    private List<AddListModel> addList;//添加到各餐列表里面
    private List<CategoryListModel> categoryList;//各餐指引的列表
    private List<MealList> userMealList;//各餐已有的列表
    /**
     * Any int is accepted here; nothing limits daytime to the three listed codes, and an unset
     * value reads 0, which matches none of them.
     */
    private int daytime;//1.早餐，2，午餐，3.晚餐
    private String categoryText;

    public String getCategoryText() {
        return categoryText;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public List<AddListModel> getAddList() {
        return addList;
    }

    public void setAddList(List<AddListModel> addList) {
        this.addList = addList;
    }

    public List<CategoryListModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListModel> categoryList) {
        this.categoryList = categoryList;
    }

    public List<MealList> getUserMealList() {
        return userMealList;
    }

    public void setUserMealList(List<MealList> userMealList) {
        this.userMealList = userMealList;
    }

    public int getDaytime() {
        return daytime;
    }

    public void setDaytime(int daytime) {
        this.daytime = daytime;
    }
}
