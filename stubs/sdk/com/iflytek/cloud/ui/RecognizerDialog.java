/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog: the "speak now" dialog that records
 * and has the cloud service transcribe. Here there is no microphone and no service: show() takes
 * the words "heard" from the system property iflytek.heard and hands them to the listener in the
 * service's dictation JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}), one result for each
 * part between spaces (sn 1, 2, ...), the last one marked as such.
 * With nothing set it answers through onError with a SpeechError. Every callback comes on the
 * main thread, as the SDK's do.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {
    /** The SDK's error code for a session in which no speech was heard. */
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        final String heard = System.getProperty("iflytek.heard");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (heard == null || heard.length() == 0) {
                    target.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到说话"));
                    return;
                }
                String[] parts = heard.split(" ");
                for (int i = 0; i < parts.length; i++) {
                    boolean last = i == parts.length - 1;
                    target.onResult(new RecognizerResult(toResultJson(parts[i], i + 1, last)), last);
                }
            }
        });
    }

    /** Puts the words into the dictation JSON form: one word slot with one candidate. */
    private static String toResultJson(String words, int sn, boolean last) {
        try {
            JSONObject candidate = new JSONObject().put("w", words);
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(candidate));
            return new JSONObject().put("sn", sn).put("ls", last)
                    .put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
