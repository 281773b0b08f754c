package com.elsavex.arabiload;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.elsavex.arabiload";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 98;
    public static final String VERSION_NAME = "2.9.5";
}
