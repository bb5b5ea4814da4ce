/*
 * Renders each effect item in the text list by calling the parent's item display, then putting the
 * item's getGongxiao text into the row's TextView.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.widget.TextView;

import com.android.pwel.pwel.model.CheckEffectModel;

import java.util.List;

public class EffectAdapter extends TextListAdapter<CheckEffectModel> {

    public EffectAdapter(List<CheckEffectModel> items, Context context) {
        super(items, context);
    }

    @Override
    protected void showItem(CheckEffectModel item, TextView tv) {
        super.showItem(item, tv);
        tv.setText(item.getGongxiao());
    }


}
