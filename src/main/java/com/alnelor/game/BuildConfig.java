package com.alnelor.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnelor.game";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1";
  public static final int EXPANSION_FILE_VERSION = 0;
}
