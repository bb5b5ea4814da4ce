/*
 * Logs the speech SDK's init result code, with a fixed suffix appended, when initialization fails;
 * success produces no output.
 */
package com.android.pwel.pwel.search;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener{
    final SearchActivity activity;

    SpeechInitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        if (code != ErrorCode.SUCCESS) {
            Log.e("ghj", code + "22");
        }
    }
}
