/*
 * Answers the engine-level actions a hybrid client can request: installing, launching, querying
 * and removing plugin packages, user and storage queries, permission checks and foreground state.
 * Each public method is tied by its annotations to an action name, and each argument to a named,
 * typed parameter. Every method first copies the caller's sourceType and sourcePkg into the
 * process-wide ProcessConfig and then calls a plugin framework singleton. Synchronous answers go
 * back as JSON through singleCallback. installApp, launchApp and getAppStorageSize reply later
 * through callback, with 0 on success and -211, -220 or -250 on failure. initTimeRecorder,
 * killAllApps and requestPermission send no reply, and the two foreground actions need the context
 * to be a Service.
 */
package com.vivo.apf.server.hybrid.main.remote.response;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.vivo.apf.hybrid.common.data.InstallAppResult;
import com.vivo.apf.hybrid.common.data.LaunchAppResult;
import com.vivo.apf.server.hybrid.main.HybridClient;
import com.vivo.apf.server.hybrid.main.remote.RemoteRequest;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseMethod;
import com.vivo.apf.server.hybrid.main.remote.annotation.ResponseParam;
import com.vivo.apf.server.hybrid.main.remote.ResponseParamType;
import com.vivo.apf.server.ui.PermissionActivity;
import com.vivo.game.pluginframework.ActivityInfoResolver;
import com.vivo.game.pluginframework.ApfActivityManager;
import com.vivo.game.pluginframework.ApfUserInfo;
import com.vivo.game.pluginframework.ApkPathHelper;
import com.vivo.game.pluginframework.AppStorageUtils;
import com.vivo.game.pluginframework.FeatureFlags;
import com.vivo.game.pluginframework.GsonUtils;
import com.vivo.game.pluginframework.InstallResult;
import com.vivo.game.pluginframework.InstalledGame;
import com.vivo.game.pluginframework.PackageVersionHelper;
import com.vivo.game.pluginframework.PermissionHelper;
import com.vivo.game.pluginframework.ProcessConfig;
import com.vivo.game.pluginframework.ProcessModeHelper;
import androidx.annotation.RequiresApi;
import com.vivo.game.pluginframework.RomType;
import com.vivo.game.pluginframework.TaskWhitelist;
import com.vivo.game.pluginframework.UpgradeMode;
import com.vivo.game.pluginframework.UseTimeRecorder;
import com.vivo.game.pluginframework.UserManager;

import java.util.List;

public class ApfEngineResponse extends Response {
    public static final String TAG = "ApfEngineResponse";
    /**
     * Notification id for startForeground. Because the id is fixed, a repeated startForeground
     * replaces the same notification instead of adding another.
     */
    public static final int FOREGROUND_ID = 1;

    /**
     * Passes the context, request and client to Response, where getContext and getRequest later
     * read them.
     */
    public ApfEngineResponse(Context context, RemoteRequest request, HybridClient client) {
        super(context, request, client);
    }

    /**
     * Writes into a shared singleton rather than per-request state. The values from the latest
     * request stay until the next handler overwrites them, which is why every handler calls this
     * first.
     */
    private void setGlobalConfig(String sourceType, String sourcePkg) {
        ProcessConfig.INSTANCE.setSourceType(sourceType);
        ProcessConfig.INSTANCE.setSourcePkg(sourcePkg);
    }

    @ResponseMethod(action = "checkPermissions")
    public void checkPermissions(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                 @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                 @ResponseParam(name = "permissions", type = ResponseParamType.TYPE_STRING_ARRAY) String[] permissions) {
        setGlobalConfig(sourceType, sourcePkg);
        // True only if every listed permission is held; that boolean is the whole JSON reply.
        boolean result = PermissionHelper.hasAllPermissions(permissions);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "cleanAppData")
    public void cleanAppData(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                             @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                             @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
                             @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId) {
        setGlobalConfig(sourceType, sourcePkg);
        // Takes pkgName then userId, and the reply is the resolver's boolean.
        boolean result = ActivityInfoResolver.getInstance().cleanAppData(pkgName, userId);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "createUser")
    public void createUser(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                           @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                           @ResponseParam(name = "userName", type = ResponseParamType.TYPE_STRING) String userName) {
        setGlobalConfig(sourceType, sourcePkg);
        // The second argument is a fixed 2, passed as it stands; the reply is the JSON of the
        // returned ApfUserInfo.
        ApfUserInfo result = UserManager.getInstance().createUser(userName, 2);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "getApkPath")
    public void getApkPath(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                           @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                           @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
                           @ResponseParam(name = "appMode", type = ResponseParamType.TYPE_INT) int appMode) {
        setGlobalConfig(sourceType, sourcePkg);
        // appMode goes first and pkgName second, following ApkPathHelper's parameter order.
        String apkPath = ApkPathHelper.getApkPath(appMode, pkgName);
        singleCallback(GsonUtils.Companion.toJson((Object) apkPath));
    }

    @ResponseMethod(action = "getAppStorageSize")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void getAppStorageSize(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                  @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // Both branches measure this host's own package name, not a plugin's. From API 26 the
        // three sizes are summed, while below it getPkgSize supplies one ready value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppStorageUtils.INSTANCE.getPkgStorageSize(getContext(), getContext().getPackageName(), (success, result) -> {
                if (success && result != null) {
                    // For cache 1000, data 2000 and app 5000, the reply is 8000.
                    long size = result.getCacheSize() + result.getDataSize() + result.getAppSize();
                    callback(0, GsonUtils.Companion.toJson(size));
                } else {
                    // A failed or null lookup still replies, with code -250 and a size of 0, so
                    // the caller is never left waiting.
                    callback(-250, GsonUtils.Companion.toJson(0L));
                }
            });
        } else {
            AppStorageUtils.INSTANCE.getPkgSize(getContext(), getContext().getPackageName(), (success, result) -> {
                if (success && result != null) {
                    callback(0, GsonUtils.Companion.toJson(result));
                } else {
                    callback(-250, GsonUtils.Companion.toJson(0L));
                }
            });
        }
    }

    @ResponseMethod(action = "getInstalledAppInfo")
    public void getInstalledAppInfo(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                    @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                    @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
                                    @ResponseParam(name = "flags", type = ResponseParamType.TYPE_INT) int flags) {
        setGlobalConfig(sourceType, sourcePkg);
        // flags are passed through unchanged, and the reply is the JSON of the single
        // InstalledGame for pkgName.
        InstalledGame result = ActivityInfoResolver.getInstance().getInstalledGame(pkgName, flags);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "getInstalledApps")
    public void getInstalledApps(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                 @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                 @ResponseParam(name = "flags", type = ResponseParamType.TYPE_INT) int flags) {
        setGlobalConfig(sourceType, sourcePkg);
        // The whole List of InstalledGame is serialized as one JSON reply.
        List<InstalledGame> result = ActivityInfoResolver.getInstance().getInstalledApps(flags);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "getPkgInstalledUsers")
    public void getPackageInstalledUsers(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                         @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                         @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // The reply is the int array the resolver returns for pkgName.
        int[] result = ActivityInfoResolver.getInstance().getInstalledUsers(pkgName);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "getSystemPid")
    public void getSystemPid(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                             @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // The reply is the single int from ApfActivityManager.
        int pid = ApfActivityManager.getInstance().getSystemPid();
        singleCallback(GsonUtils.Companion.toJson(pid));
    }

    @ResponseMethod(action = "getTargetSdkVersion")
    public void getTargetSdkVersion(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                    @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // Takes no package; the resolver supplies one value for the whole engine.
        int targetSdkVersion = ActivityInfoResolver.getInstance().getTargetSdkVersion();
        singleCallback(GsonUtils.Companion.toJson(targetSdkVersion));
    }

    @ResponseMethod(action = "getUseTime")
    public void getUseTime(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                           @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                           @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        UseTimeRecorder useTimeRecorder = ActivityInfoResolver.getInstance().getUseTimeRecorder();
        // Without a recorder the reply is 0, the same as for a package with no recorded time, so
        // callers cannot tell the two apart.
        if (useTimeRecorder != null) {
            singleCallback(GsonUtils.Companion.toJson(useTimeRecorder.getUseTime(pkgName)));
        } else {
            singleCallback(GsonUtils.Companion.toJson(0L));
        }
    }

    @ResponseMethod(action = "getUserInfo")
    public void getUserInfo(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                            @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                            @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId) {
        setGlobalConfig(sourceType, sourcePkg);
        // Looks up by userId, and the reply is the JSON of whatever ApfUserInfo comes back.
        ApfUserInfo result = UserManager.getInstance().getUserInfo(userId);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "initTimeRecorder")
    public void initTimeRecorder(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                 @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // No reply is sent, so a client must not wait for one.
        ActivityInfoResolver.getInstance().initTimeRecorder();
    }

    @ResponseMethod(action = "installApp")
    public void installApp(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                           @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                           @ResponseParam(name = "path", type = ResponseParamType.TYPE_STRING) String path,
                           @ResponseParam(name = "useSourceLocationFile", type = ResponseParamType.TYPE_BOOLEAN) boolean useSourceLocationFile) {
        setGlobalConfig(sourceType, sourcePkg);
        // The install runs asynchronously, and the lambda replies when the resolver reports a
        // result. A result that is neither Success nor Failure gets no reply.
        ActivityInfoResolver.getInstance().install(path, UpgradeMode.of(useSourceLocationFile, true, UpgradeMode.UpdateStrategy.COMPARE_VERSION), result -> {
            // Read when the result arrives and sent with both outcomes, so the client learns the
            // engine version even on failure.
            int apfEngineVersionCode = PackageVersionHelper.INSTANCE.getCurrentVersionCode();
            String pkgName = result.getPkgName();
            if (result instanceof InstallResult.Success) {
                InstallResult.Success success = (InstallResult.Success) result;
                // Success carries the upgrade and new-install flags from the resolver and an empty
                // error message, with code 0.
                InstallAppResult installAppResult = new InstallAppResult(true, pkgName, success.isUpgrade(), success.isNewInstall(),
                        "", apfEngineVersionCode);
                callback(0, GsonUtils.Companion.toJson(installAppResult));
            } else if (result instanceof InstallResult.Failure) {
                InstallResult.Failure failure = (InstallResult.Failure) result;
                // Failure forces both flags to false, carries the resolver's message, and uses
                // code -211.
                InstallAppResult installAppResult = new InstallAppResult(false, pkgName, false, false,
                        failure.getErrorMsg(), apfEngineVersionCode);
                callback(-211, GsonUtils.Companion.toJson(installAppResult));
            }
        });
    }

    @ResponseMethod(action = "installPackageAsUser")
    public void installPackageAsUser(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                     @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                     @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId,
                                     @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Arguments go as userId then pkgName here, the reverse of the order in
        // uninstallPackageAsUser's call.
        boolean result = ActivityInfoResolver.getInstance().installPackageAsUser(userId, pkgName);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "isAppInstalledAsUser")
    public void isAppInstalledAsUser(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                     @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                     @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId,
                                     @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Same userId-then-pkgName order as installPackageAsUser.
        boolean success = ActivityInfoResolver.getInstance().isAppInstalledAsUser(userId, pkgName);
        singleCallback(GsonUtils.Companion.toJson(success));
    }

    @ResponseMethod(action = "isAppRunning")
    public void isAppRunning(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                             @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                             @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // The resolver is called with fixed extra arguments 0 and false, so callers cannot vary
        // them.
        boolean result = ActivityInfoResolver.getInstance().isAppRunning(pkgName, 0, false);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "isCheckPermissionRequired")
    public void isCheckPermissionRequired(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                          @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                          @ResponseParam(name = "targetSdkVersion", type = ResponseParamType.TYPE_INT) int targetSdkVersion) {
        setGlobalConfig(sourceType, sourcePkg);
        // Depends only on the targetSdkVersion passed in, a value clients can obtain first through
        // getTargetSdkVersion.
        boolean result = PermissionHelper.isPermissionCheckRequired(targetSdkVersion);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "isHostPackageName")
    public void isHostPackageName(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                  @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                  @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Decided entirely by TaskWhitelist from the package name.
        boolean hostPackage = TaskWhitelist.isHostPackage(pkgName);
        singleCallback(GsonUtils.Companion.toJson(hostPackage));
    }

    @ResponseMethod(action = "isLaunched")
    public void isLaunched(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                           @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                           @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId,
                           @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Takes userId then pkgName, like isAppInstalledAsUser.
        boolean success = ActivityInfoResolver.getInstance().isAppLaunched(userId, pkgName);
        singleCallback(GsonUtils.Companion.toJson(success));
    }

    @ResponseMethod(action = "isPackageLaunchable")
    public void isPackageLaunchable(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                    @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                    @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Needs only the package name, with no user id.
        boolean success = ActivityInfoResolver.getInstance().isPackageLaunchable(pkgName);
        singleCallback(GsonUtils.Companion.toJson(success));
    }

    @ResponseMethod(action = "isVivoRoomType")
    public void isVivoRoomType(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                               @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // The == check compares references, so this is true only when getRomType returns that very
        // singleton instance.
        boolean isVivo = (RomType.VIVO.INSTANCE == FeatureFlags.getRomType());
        singleCallback(GsonUtils.Companion.toJson(isVivo));
    }

    @ResponseMethod(action = "killAllApps")
    public void killAllApps(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                            @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // No reply is sent, as with initTimeRecorder.
        ActivityInfoResolver.getInstance().killAllApps();
    }

    @ResponseMethod(action = "launchApp")
    public void launchApp(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                          @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                          @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
                          @ResponseParam(name = "gameVersionCode", type = ResponseParamType.TYPE_STRING) String gameVersionCode) {
        setGlobalConfig(sourceType, sourcePkg);
        // Takes two callbacks. Success replies with code 0 and LaunchAppResult(true, "", 0, ""),
        // and failure replies with -220 and the extraCode, errCode and errMsg it received. Both
        // lambdas return null only to satisfy a non-void callback return type.
        PluginResponseDelegate.INSTANCE.launch(pkgName, gameVersionCode, () -> {
            String successLog = "apf_openApfFlow_9 hot_launchApp0.1 success " + pkgName;
            LaunchAppResult launchGameResult = new LaunchAppResult(true, "", 0, "");
            callback(0, GsonUtils.Companion.toJson(launchGameResult));
            return null;
        }, (extraCode, errCode, errMsg) -> {
            String failureLog = "apf_openApfFlow_9_hot hot_launchApp0.2 failed " + pkgName + ",errCode=" + errCode + ", errMsg=" + errMsg;
            LaunchAppResult launchGameResult = new LaunchAppResult(false, extraCode, errCode, errMsg);
            callback(-220, GsonUtils.Companion.toJson(launchGameResult));
            return null;
        });
    }

    @ResponseMethod(action = "requestPermission")
    public void requestPermission(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                  @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // Opens PermissionActivity with the request's client key and client package as extras;
        // this action itself sends no reply.
        Intent intent = new Intent(getContext(), PermissionActivity.class);
        intent.putExtra("clientKey", getRequest().getClientKey());
        intent.putExtra("ClientPkg", getRequest().getClientPkg());
        // Needed because the context is a Service, not an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @ResponseMethod(action = "startForeground")
    public void startForeground(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        // The cast throws ClassCastException unless the request was built with a Service as its
        // context.
        Service service = (Service) getContext();
        // ProcessModeHelper.appMode is passed to bindMode and is also the notification channel id
        // below. On API 26 and later, the notification only shows if a channel with that id
        // exists.
        ProcessModeHelper.INSTANCE.bindMode(service, ProcessModeHelper.appMode, "app");
        ApplicationInfo app = service.getApplicationInfo();
        // The notification shows the app's label and icon, and the reply of true is sent once
        // startForeground returns.
        service.startForeground(FOREGROUND_ID, new Notification.Builder(service, ProcessModeHelper.appMode)
                .setContentTitle(app.loadLabel(service.getPackageManager())).setSmallIcon(app.icon).build());
        singleCallback(GsonUtils.Companion.toJson(true));
    }

    @ResponseMethod(action = "stopForeground")
    public void stopForeground(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                               @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg) {
        setGlobalConfig(sourceType, sourcePkg);
        ((Service) getContext()).stopForeground(Service.STOP_FOREGROUND_REMOVE);
        singleCallback(GsonUtils.Companion.toJson(true));
    }

    @ResponseMethod(action = "uninstallPackage")
    public void uninstallPackage(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                 @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                 @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName) {
        setGlobalConfig(sourceType, sourcePkg);
        // Unlike uninstallPackageAsUser, no user id is given; the reply is the resolver's boolean.
        boolean result = ActivityInfoResolver.getInstance().uninstallPackage(pkgName);
        singleCallback(GsonUtils.Companion.toJson(result));
    }

    @ResponseMethod(action = "uninstallPackageAsUser")
    public void uninstallPackageAsUser(@ResponseParam(name = "sourceType", type = ResponseParamType.TYPE_STRING) String sourceType,
                                       @ResponseParam(name = "sourcePkg", type = ResponseParamType.TYPE_STRING) String sourcePkg,
                                       @ResponseParam(name = "pkgName", type = ResponseParamType.TYPE_STRING) String pkgName,
                                       @ResponseParam(name = "userId", type = ResponseParamType.TYPE_INT) int userId) {
        setGlobalConfig(sourceType, sourcePkg);
        // Here pkgName comes before userId, the reverse of installPackageAsUser.
        boolean result = ActivityInfoResolver.getInstance().uninstallPackageAsUser(pkgName, userId);
        singleCallback(GsonUtils.Companion.toJson(result));
    }
}
