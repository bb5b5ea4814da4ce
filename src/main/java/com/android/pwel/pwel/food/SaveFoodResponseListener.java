package com.android.pwel.pwel.food;

import com.android.pwel.pwel.model.NetWorkStatusModel;

/**
 * Closes the user-defined food screen after a successful save, first calling sendAddReceiVer on
 * the activity; a status other than 0 keeps the screen open.
 */
class SaveFoodResponseListener implements com.android.volley.Response.Listener<NetWorkStatusModel> {

    final userdefFoodActivity activity;

    SaveFoodResponseListener(userdefFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetWorkStatusModel response) {
        handleSaveResult(response);
    }

    public void handleSaveResult(NetWorkStatusModel response) {
        if(response.getStatus()==0){//成功
            activity.sendAddReceiVer();
            activity.finish();
        }
    }
}
