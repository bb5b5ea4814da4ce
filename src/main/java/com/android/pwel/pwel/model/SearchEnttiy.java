/*
 * Groups one search response into five independent lists: zhengzhuang_list of
 * SymptomaticItemModel, shicai_list of NutritiaonalCategoryItemModel, gongxiao_list of
 * NutriltionalSupplementsModel, caipu_list of CookBookModel and zhuanti_list of
 * YunfuZhuanTiEntity. Unlike HomeFoodEntity or SymptomaticItemEntity it has no status field. A
 * list left unset reads as null, not empty, so code that walks each group must check for null
 * first. Setters store the caller's list without copying.
 */
package com.android.pwel.pwel.model;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchEnttiy {
    private List<SymptomaticItemModel> zhengzhuang_list;
    private List<NutritiaonalCategoryItemModel> shicai_list;
    private List<NutriltionalSupplementsModel>gongxiao_list;
    private List<CookBookModel> caipu_list;
    private List<YunfuZhuanTiEntity> zhuanti_list;

    public List<SymptomaticItemModel> getZhengzhuang_list() {
        return zhengzhuang_list;
    }

    public void setZhengzhuang_list(List<SymptomaticItemModel> zhengzhuang_list) {
        this.zhengzhuang_list = zhengzhuang_list;
    }

    public List<NutritiaonalCategoryItemModel> getShicai_list() {
        return shicai_list;
    }

    public void setShicai_list(List<NutritiaonalCategoryItemModel> shicai_list) {
        this.shicai_list = shicai_list;
    }

    public List<NutriltionalSupplementsModel> getGongxiao_list() {
        return gongxiao_list;
    }

    public void setGongxiao_list(List<NutriltionalSupplementsModel> gongxiao_list) {
        this.gongxiao_list = gongxiao_list;
    }

    public void setCaipu_list(List<CookBookModel> caipu_list) {
        this.caipu_list = caipu_list;
    }

    public List<CookBookModel> getCaipu_list() {
        return caipu_list;
    }

    public void setZhuanti_list(List<YunfuZhuanTiEntity> zhuanti_list) {
        this.zhuanti_list = zhuanti_list;
    }

    public List<YunfuZhuanTiEntity> getZhuanti_list() {
        return zhuanti_list;
    }
}
