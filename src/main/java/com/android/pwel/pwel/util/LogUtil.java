/*
 * Offers static log methods for each level, but their bodies are empty, so every call discards its
 * tag and message.
 */
package com.android.pwel.pwel.util;

public class LogUtil {
    public static final boolean LOG_DEBUG = false;

    public static void logError(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logV(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
