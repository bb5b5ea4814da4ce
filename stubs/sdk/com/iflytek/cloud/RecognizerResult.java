/*
 * Stand-in for the iFlytek speech SDK's RecognizerResult: one piece of recognized text, held as
 * the JSON string the cloud service answers with.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
