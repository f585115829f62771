/*
 * Build identity values for the core package: package name, build type, version code and name, an
 * empty suffix string, and a debug switch that is off.
 */
package com.vivo.game.pluginframework;

public final class CoreConstants {
    public static final String CORE_PACKAGE_NAME = "com.vivo.casualgamecenter.core";
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final int VERSION_CODE = 1310;
    public static final String VERSION_NAME = "1.3.1.0";
    public static final String EMPTY_SUFFIX = "";

    /**
     * A deprecated alias that holds the same string as CORE_PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = CORE_PACKAGE_NAME;
    public static final boolean DEBUG = false;
}
