/*
 * Build identity values for the app: package names for the default and arm64 builds, channel,
 * build type, version code and name, and debug switches that are all off.
 */
package com.vivo.game.pluginframework;

public final class AppConstants {
    public static final String PACKAGE_NAME = "com.vivo.apf";
    public static final String CHANNEL_STORE = "store";
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final int VERSION_CODE = 1310;
    public static final String VERSION_NAME = "1.3.1.0";
    public static final String ARM64_PACKAGE_NAME = "com.vivo.apf.arm64";

    public static final Boolean DEBUG_FLAG = false;
    /**
     * Aliases the boxed DEBUG_FLAG, so both boxed flags read false, like the primitive DEBUG.
     */
    public static final Boolean DEFAULT_DEBUG_FLAG = DEBUG_FLAG;

    public static final boolean DEBUG = false;
}
