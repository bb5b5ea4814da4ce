/*
 * Implements every recognizer callback as a no-op, so volume, start and end of speech, results,
 * errors and events are all ignored. The stored activity reference is not read by any method here.
 */
package com.android.pwel.pwel.search;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class SpeechEventListener implements RecognizerListener {
    final SearchActivity activity;

    SpeechEventListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
    }

    @Override
    public void onError(SpeechError error) {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
