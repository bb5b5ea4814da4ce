/*
 * Base bean of AttentionModel and of several answer classes that add no fields.
 */
package com.android.pwel.pwel.model;

/**
 * The plain answer of a server action: status 0 for success, else a message.
 */
public class NetWorkStatusModel {
    /**
     * Defaults to 0, the success value, so an object whose status was never set reads as a
     * success.
     */
    private int status;
    /**
     * Null until set, including on success.
     */
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
