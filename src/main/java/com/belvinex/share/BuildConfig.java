package com.belvinex.share;

public final class BuildConfig {
  public static final int AD_VERSION = 7;
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.belvinex.share";
}
