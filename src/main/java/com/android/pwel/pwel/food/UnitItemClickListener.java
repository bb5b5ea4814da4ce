/*
 * Returns the tapped unit of FoodNumActivity's list to its caller and closes the screen.
 */
package com.android.pwel.pwel.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped unit to the caller under the "unit" extra, as back does with the first one.
 */
class UnitItemClickListener implements AdapterView.OnItemClickListener {

    final FoodNumActivity activity;

    UnitItemClickListener(FoodNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The launching intent is reused as the result, so its extras go back together with
        // "unit".
        Intent data = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("unit", activity.mList.get(position));
        data.putExtras(bundle);
        // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller must read the unit
        // from the extras rather than look for RESULT_OK.
        activity.setResult(0, data);
        activity.finish();
    }
}
