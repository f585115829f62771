/*
 * Holds compile-time constants: operation names, each documented with the action it stands for,
 * request parameter keys, and negative error codes. Because these are const val, each value is
 * copied into calling code at compile time, so a changed value takes effect only where callers are
 * recompiled. Every string is case-sensitive, so a name or key must be matched exactly as written.
 */
package com.vivo.game.plugin

object ApfEngine {
    /**
     * Equals the object's own name.
     */
    const val TAG = "ApfEngine"

    /**
     * 启动游戏
     */
    const val LAUNCH_APP = "launchApp"

    /**
     * 卸载插件
     */
    const val UNINSTALL_PACKAGE = "uninstallPackage"

    /**
     * 判断App是否处于运行状态
     */
    const val IS_APP_RUNNING = "isAppRunning"

    /**
     * 按用户空间卸载插件
     */
    const val UNINSTALL_PACKAGE_AS_USER = "uninstallPackageAsUser"

    /**
     * 判断App是否已经启动
     */
    const val IS_LAUNCHED = "isLaunched"

    /**
     * 安装插件
     */
    const val INSTALL_APP = "installApp"

    /**
     * 获取已安装该包的用户空间
     */
    const val GET_PKG_INSTALLED_USERS = "getPkgInstalledUsers"

     /**
     * 启动服务
     */
    const val START_FOREGROUND = "startForeground"

    /**
     * 退出所有游戏
     */
    const val KILL_ALL_APPS = "killAllApps"

    /**
     * 停止服务
     */
    const val STOP_FOREGROUND = "stopForeground"

    /**
     * 初始化游戏时长
     */
    const val INIT_TIME_RECORDER = "initTimeRecorder"

    /**
     * 安装插件
     */
    const val INSTALL_PACKAGE_AS_USER = "installPackageAsUser"

    /**
     * 清理游戏数据
     */
    const val CLEAN_APP_DATA = "cleanAppData"

    /**
     * 是否安装 64 位引擎
     */
    const val IS_64BIT_ENGINE_INSTALLED = "is64BitEngineInstalled"

    /**
     * 获取已安装游戏信息
     */
    const val GET_INSTALLED_APP_INFO = "getInstalledAppInfo"

    /**
     * 获取游戏targetSdkVersion
     */
    const val GET_TARGET_SDK_VERSION = "getTargetSdkVersion"

    /**
     * 判断是否有64位引擎启动权限
     */
    const val HAS_64BIT_ENGINE_START_PERMISSION = "has64BitEngineStartPermission"

    /**
     * 判断游戏是否运行在64位
     */
    const val IS_RUN_64BIT_PROCESS = "isRun64BitProcess"

    /**
     * 创建空间
     */
    const val CREATE_USER = "createUser"

    /**
     * 获取用户信息
     */
    const val GET_USER_INFO = "getUserInfo"

    /**
     * 判断游戏是否已安装在用户空间
     */
    const val IS_APP_INSTALLED_AS_USER = "isAppInstalledAsUser"

    /**
     * 获取游戏apk的地址
     */
    const val GET_APK_PATH = "getApkPath"

    /**
     * 获取已安装游戏列表
     */
    const val GET_INSTALLED_APPS = "getInstalledApps"

    /**
     * 判断游戏是否可启动
     */
    const val IS_PACKAGE_LAUNCHABLE = "isPackageLaunchable"

    /**
     * 检查游戏权限
     */
    const val CHECK_PERMISSIONS = "checkPermissions"

    /**
     * 是否是host包名
     */
    const val IS_HOST_PACKAGE_NAME = "isHostPackageName"

    /**
     * 是否需要检查权限
     */
    const val IS_CHECK_PERMISSION_REQUIRED = "isCheckPermissionRequired"

    /**
     * 获取游戏存储大小
     */
    const val GET_APP_STORAGE_SIZE = "getAppStorageSize"

    /**
     * 请求权限
     */
    const val REQUEST_PERMISSION = "requestPermission"

    /**
     * 请求参数
     */
    const val SOURCE_TYPE = "sourceType"

    /**
     * A request parameter key like SOURCE_TYPE above; its value is the camel-case spelling of the
     * constant name, as with the keys down to TARGET_SDK_VERSION.
     */
    const val SOURCE_PKG = "sourcePkg"

    const val USER_ID = "userId"

    const val PKG_NAME = "pkgName"

    const val GAME_VERSION_CODE = "gameVersionCode"

    const val USER_NAME = "userName"

    const val PATH = "path"

    const val TIMEOUT = "timeout"

    const val FLAGS = "flags"

    const val USE_SOURCE_LOCATION_FILE = "useSourceLocationFile"

    /**
     * The value has a lower-case b, unlike the operation name IS_64BIT_ENGINE_INSTALLED, so the
     * two spellings are not interchangeable.
     */
    const val IS_64BIT = "is64bit"

    const val APP_MODE = "appMode"

    const val PERMISSIONS = "permissions"

    const val TARGET_SDK_VERSION = "targetSdkVersion"

    /**
     * 错误码
     */
    const val ERROR_CODE_210 = -210;

    /**
     * A string key placed among the error codes; it is not itself an error code.
     */
    const val CLIENT_KEY = "clientKey"

    /**
     * Each error code is the negative of the number in its name: -210, -211, -220, -230, -240,
     * -250 and -260.
     */
    const val ERROR_CODE_211 = -211;

    const val ERROR_CODE_220 = -220;

    const val ERROR_CODE_240 = -240;

    const val ERROR_CODE_230 = -230;

    const val ERROR_CODE_250 = -250;

    const val ERROR_CODE_260= -260;

    /**
     * 主应用包名
     */
    const val CLIENT_PKG = "ClientPkg"

    /**
     * These last three names have no doc comment. Unlike CLIENT_PKG just above, whose value starts
     * with a capital letter, their values start lower-case like the other operation names.
     */
    const val GET_USE_TIME = "getUseTime"

    const val GET_SYSTEM_PID = "getSystemPid"

    const val IS_VIVO_ROOM_TYPE = "isVivoRoomType"
}
