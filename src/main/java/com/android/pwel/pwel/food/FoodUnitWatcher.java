/*
 * Asks the server for the units of the ingredient typed into an EditText each time its text
 * changes, posting action get_shicai_unit with the current name. The response and error listeners
 * get this watcher, and with it the units list and spinner it holds. The activity's pk and sear_pk
 * act as one-shot flags that can skip a lookup.
 */
package com.android.pwel.pwel.food;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.pwel.pwel.model.UnitModel;
import com.android.pwel.pwel.util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class FoodUnitWatcher implements TextWatcher {

    final EditText text;
    final ArrayList units;
    final Spinner spinner;
    final userdefFoodActivity activity;

    FoodUnitWatcher(userdefFoodActivity activity,EditText text, ArrayList units, Spinner spinner) {
        this.activity=activity;
        this.text = text;
        this.units = units;
        this.spinner = spinner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Map par = new HashMap<String, String>();
        par.put("action", "get_shicai_unit");
        String shicai_name =text.getText().toString();
        par.put("shicai", shicai_name);
        // A lookup is skipped only when both pk and sear_pk are nonzero; if either is 0 the
        // request goes out.
        if(activity.pk == 0 || activity.sear_pk == 0) {
            NetworkRequest.post("https://food-service.example/diyFood", par, UnitModel.class, new UnitResponseListener(this), new UnitErrorListener(this));
        }
        // Both flags are reset after every change, whether or not a request was sent, so a skip
        // lasts for one edit only.
        activity.pk=0;
        activity.sear_pk=0;
    }
}
