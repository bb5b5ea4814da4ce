/*
 * Stand-in for the AMap location SDK's AMapLocException: the outcome carried by every
 * AMapLocation. Error code 0 means the fix succeeded; any other code names what failed.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    /** A successful outcome, code 0. */
    public AMapLocException() {
        this(0, "success");
    }

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
