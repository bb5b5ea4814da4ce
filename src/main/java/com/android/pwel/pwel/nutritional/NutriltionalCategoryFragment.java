/*
 * Another RowListFragment page. newInstance stores the category name and tab type in the fragment
 * arguments, getRequestParams reads both back into the request, and the answer's list becomes the
 * rows. Unlike the symptom pages, these rows fill in picture, tag and summary, and a tap passes
 * the picture on to the detail page. Instances need their arguments from newInstance, because
 * getRequestParams reads them without a null check.
 */
package com.android.pwel.pwel.nutritional;

import android.os.Bundle;

import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.NutritiaonalCategoryItemEntity;
import com.android.pwel.pwel.model.NutritiaonalCategoryItemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The foods of one category with one suitability, tabType 0 禁吃, 1 少食, 2 宜吃. Tapping a food
 * opens its detail.
 */
public class NutriltionalCategoryFragment
        extends RowListFragment<NutritiaonalCategoryItemModel, NutritiaonalCategoryItemEntity> {
    private static final String CATEGORY_KEY = "category_key";
    private static final String TYPE_KEY = "type_key";

    /**
     * tabType is stored as given, with no range check, so values outside 0..2 go into the request
     * unchanged.
     */
    public static BaseFragment newInstance(String category, int tabType) {
        NutriltionalCategoryFragment fragment = new NutriltionalCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_KEY, category);
        bundle.putInt(TYPE_KEY, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_category_shicai_list");
        params.put("category", getArguments().getString(CATEGORY_KEY));
        // Sent as a decimal string; e.g. tab 2 becomes "2", and a bundle without the key gives
        // "0".
        params.put("type", String.valueOf(getArguments().getInt(TYPE_KEY)));
        return params;
    }

    @Override
    Class<NutritiaonalCategoryItemEntity> getAnswerClass() {
        return NutritiaonalCategoryItemEntity.class;
    }

    @Override
    List<NutritiaonalCategoryItemModel> getRows(NutritiaonalCategoryItemEntity answer) {
        return answer.getShicai_list();
    }

    @Override
    RowAdapter<NutritiaonalCategoryItemModel> newAdapter(List<NutritiaonalCategoryItemModel> items) {
        return new RowAdapter<NutritiaonalCategoryItemModel>(items) {
            @Override
            String getImg(NutritiaonalCategoryItemModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutritiaonalCategoryItemModel item) {
                return item.getShicai();
            }

            // The symptom pages do not override getTag, so only these rows show a tag among the
            // pages here.
            @Override
            String getTag(NutritiaonalCategoryItemModel item) {
                return item.getTag();
            }

            @Override
            String getSummary(NutritiaonalCategoryItemModel item) {
                return item.getZhaiyao();
            }
        };
    }

    @Override
    void onRowClick(NutritiaonalCategoryItemModel item) {
        // Passes the row's picture along with the name, where the symptom pages pass null.
        FoodDetailActivity.launch(getActivity(), item.getShicai(), item.getImg());
    }
}
