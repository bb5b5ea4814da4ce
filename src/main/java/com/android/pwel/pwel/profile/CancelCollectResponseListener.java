/*
 * Handles the answer to cancelling a collect in EatHistoryFoodDetailActivity. Status 0 swaps in
 * the uncollected image, sets imgCollectSet to 2 and toasts success; any other status only toasts
 * failure.
 */
package com.android.pwel.pwel.profile;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.CancelCollectModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class CancelCollectResponseListener implements Response.Listener<CancelCollectModel> {

    final EatHistoryFoodDetailActivity activity;

    @Override
    public void onResponse(CancelCollectModel response) {
        if (response.getStatus() == 0) {
            activity.setCollectBadImg();
            activity.imgCollectSet = 2;
            AndTools.showToast(R.string.cancelCollectyes);
        } else {
            AndTools.showToast(R.string.cancelCollectno);
        }
    }

    CancelCollectResponseListener(EatHistoryFoodDetailActivity activity) {
        this.activity = activity;
    }
}
