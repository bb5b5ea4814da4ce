/*
 * Fills the user-defined food form from a details response: the name goes into the food_name field
 * and the ingredient list is handed to the activity to build its rows.
 */
package com.android.pwel.pwel.food;

import android.widget.EditText;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.DefinedFoodInfoModel;

class DefinedFoodResponseListener implements com.android.volley.Response.Listener<DefinedFoodInfoModel> {

    final userdefFoodActivity activity;

    DefinedFoodResponseListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DefinedFoodInfoModel response) {
        handleFoodInfo(response);
    }

    public void handleFoodInfo(DefinedFoodInfoModel response) {
        // Status 0 marks success; any other status leaves the form untouched.
        if(response.getStatus()==0){//成功
            EditText name=(EditText)activity.findViewById(R.id.food_name);
            name.setText(response.getFood_name());
            activity.InitMyView(response.getShicailist());
        }
    }
}
