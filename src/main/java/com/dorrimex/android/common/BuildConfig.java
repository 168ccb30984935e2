package com.dorrimex.android.common;

final public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dorrimex.android.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "acmeplay";
    public static final boolean ENABLE_GEO_RESTRICTION = true;
    public static final String SUPPORT_COUNTRIES="ng";
    public static final String DOWNLOAD_SOURCE="google-play-store";
}
