/*
 * Looks up the units for the name typed into the layout's first ingredient row each time its text
 * changes, with mk and sear_mk able to hold back one lookup.
 */
package com.android.pwel.pwel.food;

import android.text.Editable;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.pwel.pwel.model.UnitModel;
import com.android.pwel.pwel.util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Unit lookup of the layout's first ingredient row. It works as FoodUnitWatcher does for the added
 * rows, but answers to the mk and sear_mk flags, so the first fill after a lookup sends nothing.
 */
class UnitTextWatcher extends FoodUnitWatcher {

    UnitTextWatcher(userdefFoodActivity activity, EditText text, ArrayList units, Spinner spinner) {
        super(activity, text, units, spinner);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The parameters are built on every change, even when no request is sent.
        Map par = new HashMap<String, String>();
        par.put("action", "get_shicai_unit");
        par.put("shicai", text.getText().toString());
        // A request is skipped only when both flags are nonzero: with mk 1 and sear_mk 1 nothing
        // is sent, both reset to 0, and the next edit sends.
        if (activity.mk == 0 || activity.sear_mk == 0) {
            NetworkRequest.post("https://food-service.example/diyFood", par, UnitModel.class, new UnitResponseListener(this), new UnitErrorListener(this));
        }
        activity.mk = 0;
        activity.sear_mk = 0;
    }
}
