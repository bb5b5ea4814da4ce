package com.android.pwel.pwel.food;

import android.content.Context;
import android.widget.TextView;

import com.android.pwel.pwel.model.CheckElementModel;

import java.util.List;

public class NutritionElementAdapter extends TextAdapter<CheckElementModel> {

    public NutritionElementAdapter(List<CheckElementModel> companies, Context context) {
        super(companies, context);
    }

    @Override
    protected void bindData(CheckElementModel item, TextView tv) {
        super.bindData(item, tv);
        tv.setText(item.getElements());
    }


}
