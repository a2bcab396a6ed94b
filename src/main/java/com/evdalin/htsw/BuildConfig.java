package com.evdalin.htsw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evdalin.htsw";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 222;
  public static final String VERSION_NAME = "1.2.1";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String SERVER_URL = "https://api.253.com/";
  public static final boolean YOUMILOG = true;
  public static final String YOUMI_ID = "YOUR_YOUMI_ID";
  public static final String YOUMI_KEY = "YOUR_YOUMI_KEY";
  public static final String TJ_ID = "YOUR_TJ_ID";
  public static final String TJ_KEY = "YOUR_TJ_KEY";
  public static final String XW_ID = "YOUR_XW_ID";
  public static final String XW_KEY = "YOUR_XW_KEY";
  public static final String JXW_MID = "YOUR_JXW_MID";
  public static final String JXW_TOEKN = "YOUR_JXW_TOKEN";
  public static final boolean IS_LOG = true;
}
