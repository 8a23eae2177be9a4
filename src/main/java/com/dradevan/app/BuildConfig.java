package com.dradevan.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dradevan.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "12.0.0";
}
