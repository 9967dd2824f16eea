package com.belvalix.roller.ball.adventure;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belvalix.roller.ball.adventure";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.4.7";
    public static final int VERSION_CODE = 119;
}
