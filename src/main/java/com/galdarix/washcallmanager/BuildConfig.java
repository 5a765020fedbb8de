package com.galdarix.washcallmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdarix.washcallmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "3.14.1";
  public static final boolean LOG_DEBUG = false;
  public static final boolean APP_IS_ONLINE = true;
  public static final String serverMode = "00";
}
