/*
 * Stand-in for the iFlytek speech SDK's ErrorCode: only the code for success, which the app
 * compares the init result with.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
