package com.google.android.apps.muzei.api;

public final class BuildConfig {
  public static final String CHOOSE_PROVIDER_URI_PREFIX = "muzei://sources/";
  public static final boolean DEBUG = false;
  public static final int API_VERSION = 340200;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.apps.muzei.api";
}
