/*
 * Shows each CheckEffectModel as one text row: the base adapter fills the TextView first, then the
 * row's text is replaced by the item's getGongxiao value.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.widget.TextView;

import com.android.pwel.pwel.model.CheckEffectModel;

import java.util.List;

public class CheckEffectAdapter extends TextListAdapter<CheckEffectModel> {
    public CheckEffectAdapter(List<CheckEffectModel> list, Context context) {
        super(list, context);
    }

    @Override
    protected void showItem(CheckEffectModel checkeffect, TextView tv) {
        super.showItem(checkeffect, tv);
        tv.setText(checkeffect.getGongxiao());
    }
}
