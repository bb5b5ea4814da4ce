package com.android.pwel.pwel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.pwel.pwel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final boolean LOG_DEBUG = false;
  public static final String URL_HOST = "https://app-host.example/";
}
