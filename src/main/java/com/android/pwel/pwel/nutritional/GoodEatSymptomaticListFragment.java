/*
 * List page built on RowListFragment. It supplies the request parameters, the answer class, the
 * rows and the row adapter, while RowListFragment drives loading and clicks. The symptom travels
 * in the fragment arguments: newInstance sets it through withSymptom, and getRequestParams reads
 * it when the request is built. pickList is the single hook a subclass overrides to choose between
 * the good and bad lists of the same answer.
 */
package com.android.pwel.pwel.nutritional;

import android.os.Bundle;

import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.HomeFoodEntity;
import com.android.pwel.pwel.model.HomeFoodModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The foods good to eat with one symptom (宜吃). Tapping a food opens its detail.
 */
public class GoodEatSymptomaticListFragment extends RowListFragment<HomeFoodModel, HomeFoodEntity> {
    static final String SYMPTOM_KEY = "symptom_key";

    public static BaseFragment newInstance(String symptom) {
        return withSymptom(new GoodEatSymptomaticListFragment(), symptom);
    }

    /**
     * Package-level so the subclass can attach arguments to its own instance; without them
     * getArguments returns null and getRequestParams fails.
     */
    static BaseFragment withSymptom(BaseFragment fragment, String symptom) {
        Bundle bundle = new Bundle();
        bundle.putString(SYMPTOM_KEY, symptom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list of the answer this page shows.
     */
    protected List<HomeFoodModel> pickList(HomeFoodEntity entity) {
        return entity.getGood_shicai_list();
    }

    @Override
    Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_zhengzhuang_shicai_list");
        params.put("zhengzhuang", getArguments().getString(SYMPTOM_KEY));
        return params;
    }

    @Override
    Class<HomeFoodEntity> getAnswerClass() {
        return HomeFoodEntity.class;
    }

    @Override
    List<HomeFoodModel> getRows(HomeFoodEntity answer) {
        // Goes through pickList rather than reading the list directly, so an override changes the
        // rows without touching this method.
        return pickList(answer);
    }

    @Override
    RowAdapter<HomeFoodModel> newAdapter(List<HomeFoodModel> items) {
        return new RowAdapter<HomeFoodModel>(items) {
            @Override
            String getImg(HomeFoodModel item) {
                // These rows carry no picture or summary, only the food name.
                return null;
            }

            @Override
            String getName(HomeFoodModel item) {
                return item.getShicai();
            }

            @Override
            String getSummary(HomeFoodModel item) {
                return null;
            }
        };
    }

    @Override
    void onRowClick(HomeFoodModel item) {
        // Passes null for the picture, since these rows have none.
        FoodDetailActivity.launch(getActivity(), item.getShicai(), null);
    }
}
