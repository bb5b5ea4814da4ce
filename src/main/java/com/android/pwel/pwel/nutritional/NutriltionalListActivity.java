/*
 * Shows the foods for one effect. launch stores the effect name in the intent, and RowListActivity
 * reads it back twice: as the screen title and as the gongxiao parameter of the
 * get_gongxiao_shicai_list request. The answer's shicai list becomes the rows, each showing its
 * picture, shicai name and zhaiyao. A tap hands that row's name and picture to FoodDetailActivity.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;

import com.android.pwel.pwel.food.FoodDetailActivity;
import com.android.pwel.pwel.model.NutritionalItemEntity;
import com.android.pwel.pwel.model.NutritionalItemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The foods of one effect (功效), e.g. 补钙. Tapping a food opens its detail.
 */
public class NutriltionalListActivity extends RowListActivity<NutritionalItemModel, NutritionalItemEntity> {
    /**
     * Extra key shared by launch and the two readers below; the value is the gongxiao string that
     * NutritionalSupplementsActivity passes from its tapped row.
     */
    private static final String GONGXIAO_KEY = "gongxiao_key";

    public static void launch(Context context, String gongxiao) {
        Intent intent = new Intent();
        intent.setClass(context, NutriltionalListActivity.class);
        intent.putExtra(GONGXIAO_KEY, gongxiao);
        context.startActivity(intent);
    }

    @Override
    String getListTitle() {
        // Null when the activity is started without launch, since getStringExtra has no default
        // here.
        return getIntent().getStringExtra(GONGXIAO_KEY);
    }

    @Override
    Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_gongxiao_shicai_list");
        // Read from the same extra as the title, so the heading always names the effect the rows
        // were asked for.
        params.put("gongxiao", getIntent().getStringExtra(GONGXIAO_KEY));
        return params;
    }

    @Override
    Class<NutritionalItemEntity> getAnswerClass() {
        return NutritionalItemEntity.class;
    }

    @Override
    List<NutritionalItemModel> getRows(NutritionalItemEntity answer) {
        // A null shicai_list keeps the list empty, and RowListActivity then shows its no_content
        // text.
        return answer.getShicai_list();
    }

    @Override
    RowAdapter<NutritionalItemModel> newAdapter(List<NutritionalItemModel> items) {
        return new RowAdapter<NutritionalItemModel>(items) {
            @Override
            String getImg(NutritionalItemModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutritionalItemModel item) {
                return item.getShicai();
            }

            @Override
            String getSummary(NutritionalItemModel item) {
                return item.getZhaiyao();
            }
        };
    }

    @Override
    void onRowClick(NutritionalItemModel item) {
        // Only the name and picture travel to the detail screen; nothing else from this row is
        // passed.
        FoodDetailActivity.launch(this, item.getShicai(), item.getImg());
    }
}
