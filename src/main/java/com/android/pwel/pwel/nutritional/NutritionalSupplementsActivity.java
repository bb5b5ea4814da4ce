/*
 * Top of the effects path: it asks with action get_gongxiao_list and no other parameter, and shows
 * each row's picture, gongxiao name and zhaiyao. A tap passes that gongxiao string to
 * NutriltionalListActivity, which uses it for both its title and its own request. The title comes
 * from a string resource, so this screen needs no extras and launch sets none.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.NutriltionalSupplementsEntity;
import com.android.pwel.pwel.model.NutriltionalSupplementsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营养补充: the effects (功效) foods can have. Tapping one lists its foods in
 * NutriltionalListActivity.
 */
public class NutritionalSupplementsActivity
        extends RowListActivity<NutriltionalSupplementsModel, NutriltionalSupplementsEntity> {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NutritionalSupplementsActivity.class);
        context.startActivity(intent);
    }

    @Override
    String getListTitle() {
        return getString(R.string.nutritional_supplements);
    }

    @Override
    Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries only the action, so nothing from the intent shapes the answer.
        params.put("action", "get_gongxiao_list");
        return params;
    }

    @Override
    Class<NutriltionalSupplementsEntity> getAnswerClass() {
        return NutriltionalSupplementsEntity.class;
    }

    @Override
    List<NutriltionalSupplementsModel> getRows(NutriltionalSupplementsEntity answer) {
        // A null gongxiao_list keeps the list empty, and RowListActivity shows no_content.
        return answer.getGongxiao_list();
    }

    @Override
    RowAdapter<NutriltionalSupplementsModel> newAdapter(List<NutriltionalSupplementsModel> items) {
        return new RowAdapter<NutriltionalSupplementsModel>(items) {
            @Override
            String getImg(NutriltionalSupplementsModel item) {
                return item.getImg();
            }

            @Override
            String getName(NutriltionalSupplementsModel item) {
                return item.getGongxiao();
            }

            @Override
            String getSummary(NutriltionalSupplementsModel item) {
                return item.getZhaiyao();
            }
        };
    }

    @Override
    void onRowClick(NutriltionalSupplementsModel item) {
        // The name shown in the row becomes the next screen's key; no id is passed, so this same
        // string must be what the server accepts as the gongxiao parameter.
        NutriltionalListActivity.launch(this, item.getGongxiao());
    }
}
