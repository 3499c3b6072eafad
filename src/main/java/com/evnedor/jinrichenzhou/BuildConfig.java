package com.evnedor.jinrichenzhou;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evnedor.jinrilinwu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jinrilinwu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_HOST = "ONLINE";
  public static final String PACKAGE_NAME = "com.evnedor.jinrilinwu";
  public static final int DataBase = 1;
}
