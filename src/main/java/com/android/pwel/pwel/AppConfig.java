package com.android.pwel.pwel;

/**
 * Application runtime configuration.
 * Holds build-related constants such as version info, package name, and debug flag.
 */
public final class AppConfig {
    /**
     * These are compile-time constants, so every class that reads them inlines the value and must
     * be recompiled when one changes.
     */
    public static final String APPLICATION_ID    = "com.android.pwel.pwel";
    public static final String BUILD_TYPE        = "release";
    public static final String FLAVOR            = "huawei";
    public static final boolean DEBUG            = false;
    public static final String VERSION_NAME      = "2.9.2";
    public static final int VERSION_CODE         = 13;

    public static final boolean ENABLE_ANALYTICS = false;

    /** Base server URL. */
    public static final String SERVER_URL        = "https://server.example/";
}
