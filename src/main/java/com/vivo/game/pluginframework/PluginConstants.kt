/*
 * Compile-time constants: a log tag, method-name strings, string keys, negative error codes and a
 * client package key.
 */
package com.vivo.game.pluginframework

object PluginConstants {

    /**
     * Being const, this is inlined into every caller at compile time, so changing the value
     * requires recompiling the code that uses it.
     */
    const val TAG_ENGINE                             = "ApfEngine"

    /* method names */
    const val METHOD_LAUNCH_APP                      = "launchApp"
    /**
     * Values are plain camel-case method-name strings. As const vals they are copied into
     * dependent code when it compiles, so changing a spelling only reaches code rebuilt against
     * the new value.
     */
    const val METHOD_UNINSTALL_PACKAGE               = "uninstallPackage"
    const val METHOD_IS_APP_RUNNING                  = "isAppRunning"
    const val METHOD_UNINSTALL_PACKAGE_AS_USER       = "uninstallPackageAsUser"
    const val METHOD_IS_LAUNCHED                     = "isLaunched"
    const val METHOD_INSTALL_APP                     = "installApp"
    const val METHOD_GET_PKG_INSTALLED_USERS         = "getPkgInstalledUsers"
    const val METHOD_START_FOREGROUND                = "startForeground"
    const val METHOD_KILL_ALL_APPS                   = "killAllApps"
    const val METHOD_STOP_FOREGROUND                 = "stopForeground"
    const val METHOD_INIT_TIME_RECORDER              = "initTimeRecorder"
    const val METHOD_INSTALL_PACKAGE_AS_USER         = "installPackageAsUser"
    const val METHOD_CLEAN_APP_DATA                  = "cleanAppData"
    const val METHOD_IS_64BIT_ENGINE_INSTALLED       = "is64BitEngineInstalled"
    const val METHOD_GET_INSTALLED_APP_INFO          = "getInstalledAppInfo"
    const val METHOD_GET_TARGET_SDK_VERSION          = "getTargetSdkVersion"
    const val METHOD_HAS_64BIT_ENGINE_START_PERMISSION = "has64BitEngineStartPermission"
    const val METHOD_IS_RUN_64BIT_PROCESS = "isRun64BitProcess"
    const val METHOD_CREATE_USER = "createUser"
    const val METHOD_GET_USER_INFO = "getUserInfo"
    const val METHOD_IS_APP_INSTALLED_AS_USER = "isAppInstalledAsUser"
    const val METHOD_GET_APK_PATH = "getApkPath"
    const val METHOD_GET_INSTALLED_APPS = "getInstalledApps"
    const val METHOD_IS_PACKAGE_LAUNCHABLE = "isPackageLaunchable"
    const val METHOD_CHECK_PERMISSIONS = "checkPermissions"
    const val METHOD_IS_HOST_PACKAGE_NAME = "isHostPackageName"
    const val METHOD_IS_CHECK_PERMISSION_REQUIRED = "isCheckPermissionRequired"
    const val METHOD_GET_APP_STORAGE_SIZE = "getAppStorageSize"
    const val METHOD_REQUEST_PERMISSION = "requestPermission"

    // string keys
    const val KEY_SOURCE_TYPE = "sourceType"
    /**
     * String keys; matching is by exact string, so case matters, as in "is64bit" versus the method
     * names' "64Bit".
     */
    const val KEY_SOURCE_PKG  = "sourcePkg"
    const val KEY_USER_ID     = "userId"
    const val KEY_PKG_NAME    = "pkgName"
    const val KEY_GAME_VERSION_CODE = "gameVersionCode"
    const val KEY_USER_NAME   = "userName"
    const val KEY_PATH        = "path"
    const val KEY_TIMEOUT     = "timeout"
    const val KEY_FLAGS       = "flags"
    const val KEY_USE_SOURCE_LOCATION_FILE = "useSourceLocationFile"
    const val KEY_IS_64BIT    = "is64bit"
    const val KEY_APP_MODE = "appMode"
    const val KEY_PERMISSIONS       = "permissions"
    const val KEY_TARGET_SDK_VERSION = "targetSdkVersion"

    /**
     * Each error code is negative and its name ends in its absolute value, for example ERROR_210
     * is -210. The seven codes declared here are distinct.
     */
    const val ERROR_210     = -210
    /**
     * KEY_CLIENT_KEY is a string key even though it sits among the integer error codes.
     */
    const val KEY_CLIENT_KEY = "clientKey"
    const val ERROR_211 = -211
    const val ERROR_220 = -220
    const val ERROR_240 = -240
    const val ERROR_230 = -230

    const val ERROR_250 = -250
    const val ERROR_260 = -260


    /**
     * Unlike the camel-case keys above, this value starts with a capital letter, and any lookup by
     * string must match it exactly.
     */
    const val CLIENT_PKG                           = "ClientPkg"

    /**
     * More method-name strings declared after the error codes, in the same camel-case style.
     */
    const val METHOD_GET_USE_TIME = "getUseTime"
    const val METHOD_GET_SYSTEM_PID = "getSystemPid"
    const val METHOD_IS_VIVO_ROOM_TYPE = "isVivoRoomType"

}
