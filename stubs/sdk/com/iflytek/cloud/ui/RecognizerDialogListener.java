/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialogListener: receives what the recognizer
 * dialog heard, or why it heard nothing.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
