/*
 * Shows each CheckElementModel chip as the text of its elements field.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.widget.TextView;

import com.android.pwel.pwel.model.CheckElementModel;

import java.util.List;

public class ElementListAdapter extends TextListAdapter<CheckElementModel> {

    public ElementListAdapter(List<CheckElementModel> items, Context context) {
        super(items, context);
    }

    @Override
    protected void showItem(CheckElementModel item, TextView tv) {
        // The base text is set first and then overwritten, so only getElements shows.
        super.showItem(item, tv);
        tv.setText(item.getElements());
    }


}
