/*
 * Stand-in for the iFlytek speech SDK's InitListener: the callback through which the
 * recognizer and its dialog report that they are ready (code ErrorCode.SUCCESS) or not.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
