/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer: the dictation engine. The app only
 * creates it, sets its session parameters and cancels and destroys it; the words themselves come
 * through the stand-in RecognizerDialog. Creation reports success to the InitListener on the
 * main thread, as the SDK does once its engine is ready.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    /**
     * Never null here, whereas the SDK returns null when SpeechUtility has not been created first.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /**
     * Keeps a session parameter. A null value removes it; key "params" with a null value clears
     * them all.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            if ("params".equals(key)) {
                params.clear();
            } else {
                params.remove(key);
            }
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * No session runs without the dialog, so there is nothing to stop.
     */
    public void cancel() {
    }

    public boolean destroy() {
        params.clear();
        return true;
    }
}
