package com.alvevan.loop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alvevan.cube";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cube";
  public static final int VERSION_CODE = 2360;
  public static final String VERSION_NAME = "2.3.6";
  // Field from build type: release
  public static final boolean HTTPS_WRAP = false;
  // Field from build type: release
  public static final boolean LOG_DEBUG = false;
}
