package com.android.pwel.pwel.search;

import com.iflytek.cloud.RecognizerResult;
import com.android.pwel.pwel.util.AndTools;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Each result callback, partial or final, updates the box and runs a search, because isLast is not
 * checked. An error shows its description.
 */
class SpeechResultListener implements RecognizerDialogListener{
    final SearchActivity activity;

    SpeechResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        activity.printResult(results);
        activity.onSearchClick();
    }

    @Override
    public void onError(SpeechError error) {
        AndTools.showToast(error.getErrorDescription());
    }

}
