/*
 * Fills an ingredient row's unit spinner from a unit lookup answer, building a new adapter over
 * the watcher's shared unit list.
 */
package com.android.pwel.pwel.food;

import android.widget.ArrayAdapter;

import com.android.pwel.pwel.model.UnitModel;
import com.android.volley.Response;

class UnitResponseListener implements Response.Listener<UnitModel> {

    final FoodUnitWatcher watcher;

    UnitResponseListener(FoodUnitWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onResponse(UnitModel response) {
        handleUnits(response);
    }


    /**
     * Only status 0 counts as success. Any other status leaves the previous units and spinner
     * untouched.
     */
    public void handleUnits(UnitModel response) {
        if(response.getStatus()==0) {// 成功
            // The list is cleared before refilling, so the spinner shows only the units for the
            // current name.
            watcher.units.clear();
            // Names are kept in response order: a unit_list of two entries leaves exactly their
            // two names in units.
            for(int i=0;i<response.getUnit_list().size();i++ ){
                watcher.units.add(response.getUnit_list().get(i).getUnitName());
            }
            // The new adapter is stored on the activity as well, so arr_adapter always refers to
            // the most recently filled spinner.
            watcher.activity.arr_adapter= new ArrayAdapter<String>(watcher.activity, android.R.layout.simple_spinner_item,watcher.units);
            watcher.activity.arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            watcher.spinner.setAdapter(watcher.activity.arr_adapter);
            watcher.activity.arr_adapter.notifyDataSetChanged();
        }
    }
}
