/*
 * Reuses all the request, row and click behaviour of GoodEatSymptomaticListFragment and only
 * changes which list of the same answer becomes the rows.
 */
package com.android.pwel.pwel.nutritional;

import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.model.HomeFoodEntity;
import com.android.pwel.pwel.model.HomeFoodModel;

import java.util.List;

/**
 * The foods to avoid with one symptom (忌吃), from the same answer as the good ones.
 */
public class BadEatSymptomaticListFragment extends GoodEatSymptomaticListFragment {

    public static BaseFragment newInstance(String symptom) {
        // withSymptom stores the symptom argument that the inherited getRequestParams reads back.
        return withSymptom(new BadEatSymptomaticListFragment(), symptom);
    }

    @Override
    protected List<HomeFoodModel> pickList(HomeFoodEntity entity) {
        return entity.getBad_shicai_list();
    }
}
