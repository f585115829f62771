/*
 * Loads the 32- or 64-bit native library, then drives the native layer that rewrites file paths
 * and installs SandHook method hooks for a hosted game process. Callers queue path mappings with
 * addPathMapping or addTrimmedPathMapping before initNative, which sorts them and passes each to
 * nativeMap before calling nativeInit. After that, exchangePath, reExchangePath, forbidPath and
 * addWhitelistPath forward single paths to native code. installSandHooks and hookUnionSdk register
 * Java hook classes, initRedirectRules fills the redirectRules list that rewriteIoPaths consults,
 * and the uid, signal and exit helpers read PackageTracker state for the running app. The static
 * flags make initNative, installSandHooks and initHiddenApiExemption skip their bodies once set.
 */
package com.vivo.game.pluginframework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.wrapper.HookErrorException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class NativeHooker {
    public static final String logTag = "NativeHooker";
    public static final String nativeLibName = "vgame-native";
    public static final String nativeLib64Name = "vgame_64-native";
    /**
     * Compared against the installed com.vivo.sdkplugin versionCode in isUnionSdkPluginNew.
     */
    public static final int minSdkPluginVersion = 5660;
    public static final int legacyUnionVersion = 4660;
    public static final List<PathRedirectRule> redirectRules = new ArrayList<>();
    public static boolean hooksInstalled = false;
    public static boolean nativeInitialized = false;
    public static boolean hiddenApiExempted = false;
    /**
     * Source and target pairs are queued here until initNative forwards them to native code;
     * entries added after initNative has run are never forwarded.
     */
    public static final List<Pair<String, String>> pathMappings;

    public static native void nativeForbind(String path);

    public static native String nativeExchange(String path);

    public static native void nativeInit(String libPath, String libPath64, String dataDir, int sdkInt, int nativeMode, boolean z);

    public static native void nativeKeep(String path);

    public static native void nativeMap(String source, String target);

    public static native String nativeReExchange(String path);

    public static native void nativeSandHook(Context context);

    static {
        // A load failure is only logged, so the class still initializes; this is why each wrapper
        // below catches Throwable from its native call and falls back.
        try {
            if (ApfEnvironment.INSTANCE.is64Bit()) {
                System.loadLibrary(nativeLib64Name);
            } else {
                System.loadLibrary(nativeLibName);
            }
        } catch (Throwable th) {
            ExceptionFormatter.format(th);
        }
        pathMappings = new LinkedList<>();
    }

    /**
     * getVersionCode yields 9999 when the plugin is missing or the lookup fails, and 9999 >= 5660,
     * so a missing plugin counts as new.
     */
    public static boolean isUnionSdkPluginNew() {
        return getVersionCode(ActivityInfoResolver.getInstance().getContext(), "com.vivo.sdkplugin") >= minSdkPluginVersion;
    }

    /**
     * Returns true only when registering the hook class threw HookErrorException with an old
     * plugin, after reporting code 5 to resultCallback; success, an empty vivo_union_sdk meta-data
     * value and any other failure all return false.
     */
    public static boolean hookUnionSdk() {
        try {
            getVersionCode(ActivityInfoResolver.getInstance().getContext(), "com.vivo.sdkplugin");
            String unionSdkVersion = PackageTracker.get().getCurrentApplicationInfo().metaData.getString("vivo_union_sdk");
            if (TextUtils.isEmpty(unionSdkVersion)) {
                return false;
            }
            int unionSdkVersionCode = parseVersionCode(unionSdkVersion);
            Class<?> hookClass = UnionSdkHooks.class;
            if (unionSdkVersionCode == 4660) {
                hookClass = LegacyUnionSdkHooks.class;
            }
            // New plugins get only CommandClientHook; older ones get the version-specific hooks
            // plus a process-wide Build.MANUFACTURER of "virtual", written reflectively because
            // that static field is final.
            if (isUnionSdkPluginNew()) {
                SandHook.addHookClass(PackageTracker.get().getClassLoader(), CommandClientHook.class);
            } else {
                SandHook.addHookClass(PackageTracker.get().getClassLoader(), hookClass);
                Field manufacturerField = Build.class.getDeclaredField("MANUFACTURER");
                manufacturerField.setAccessible(true);
                manufacturerField.set(Build.class, "virtual");
            }
        } catch (HookErrorException e) {
            if (!isUnionSdkPluginNew()) {
                if (PackageTracker.get().resultCallback != null) {
                    try {
                        // Errors thrown by the callback are swallowed so that the true result
                        // still reaches the caller.
                        PackageTracker.get().resultCallback.onResult(PackageTracker.get().getCurrentPackage(), 5, "hook 失败，需要强制升级!");
                    } catch (Throwable th) {
                    }
                }
                return true;
            }
        } catch (Throwable th2) {
        }
        return false;
    }

    public static String reExchangePath(String path) {
        try {
            // Falls back to the unchanged path if the native call fails, for example when the
            // library did not load.
            return nativeReExchange(path);
        } catch (Throwable th) {
            ExceptionFormatter.format(th);
            return path;
        }
    }

    public static void initRedirectRules() {
        // Games with appMode 1 are skipped; each other game gets a rule built from its canonical
        // app path and its data path. Each call appends again without checking for duplicates, and
        // findRedirectRule returns the first match.
        for (final InstalledGame gameInfo : ActivityInfoResolver.getInstance().getInstalledGames(0)) {
            final int appMode = gameInfo.appMode;
            if (appMode != 1) {
                redirectRules.add(new PathRedirectRule(canonicalPath(PathUtils.resolveAppPath(appMode, gameInfo.packageName)), null, null, PathUtils.resolveDataPath(gameInfo.packageName)));
            }
        }
        for (final String jarName : ApfConstants.FRAMEWORK_JARS) {
            final File jarFile = ApfFileUtils.getJarFile(jarName);
            final File oatFile = ApfFileUtils.getOatFile(jarName);
            // A framework jar gets a rule only when both its extracted jar and its oat file exist.
            if (jarFile.exists() && oatFile.exists()) {
                redirectRules.add(new PathRedirectRule("/system/framework/" + jarName + ".jar", jarFile.getPath(), null, oatFile.getPath()));
            }
        }
    }

    public static String exchangePath(String path) {
        try {
            // On any Throwable the input path is returned untouched, as in reExchangePath.
            return nativeExchange(path);
        } catch (Throwable th) {
            ExceptionFormatter.format(th);
            return path;
        }
    }

    /**
     * Registration order is framework service hooks, one package-manager stub hook, permission
     * hooks, one native file hook chosen by mode (three wins over two), a runtime hook chosen by
     * API level, audio hooks, then the optional GMS and SdkManager hooks.
     */
    public static void installSandHooks() {
        if (hooksInstalled) {
            return;
        }
        try {
            SandHook.addHookClass(PackageManagerHooks.class, ActivityManagerHooks.class, ProcessHooks.class, ServiceHooks.class);
            // Failures here and in the GMS and SdkManager blocks are swallowed so later hooks
            // still register; an error anywhere else jumps to the outer catch and skips every hook
            // after it.
            try {
                if (FeatureFlags.usesStubProxyV2()) {
                    SandHook.addHookClass(PackageManagerStubV2Hook.class);
                } else {
                    SandHook.addHookClass(PackageManagerStubHook.class);
                }
            } catch (Exception e) {
            }
            SandHook.addHookClass(PackageTracker.get().getClassLoader(), PermissionHooks.class);
            if (FeatureFlags.usesHookModeThree()) {
                SandHook.addHookClass(NativeFileHookV3.class);
            } else if (FeatureFlags.usesHookModeTwo()) {
                SandHook.addHookClass(NativeFileHookV2.class);
            } else {
                SandHook.addHookClass(NativeFileHook.class);
            }
            // API 28 (P) and later use RuntimeHook; earlier releases use RuntimeHooker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SandHook.addHookClass(RuntimeHook.class);
            } else {
                SandHook.addHookClass(RuntimeHooker.class);
            }
            // Hook mode three takes precedence over the API-level choice; below N (API 24),
            // DexFileHook is registered in place of AudioHookHelper.
            if (FeatureFlags.usesHookModeThree()) {
                SandHook.addHookClass(AudioRecordHook.class, AudioHookHelper.class);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SandHook.addHookClass(AudioRecordHooks.class, AudioHookHelper.class);
            } else {
                SandHook.addHookClass(AudioRecordLegacyHook.class, DexFileHook.class);
            }
            try {
                SandHook.addHookClass(PackageTracker.get().getClassLoader(), BaseGmsClientHooks.class);
            } catch (Throwable th) {
            }
            if (HookSwitches.sdkManagerSwitch.isEnabled()) {
                try {
                    SandHook.addHookClass(PackageTracker.get().getClassLoader(), SdkManagerHooks.class);
                } catch (Throwable th2) {
                }
            }
        } catch (Throwable e2) {
            ExceptionFormatter.format(e2);
        }
        // Set even if registration threw partway, so a later call does not retry.
        hooksInstalled = true;
    }

    /**
     * With z true the path is passed unchanged; otherwise a trailing slash is ensured, so
     * "/data/x" becomes "/data/x/".
     */
    public static void forbidPath(final String str, final boolean z) {
        String str2 = str;
        if (!z && !str.endsWith("/")) {
            str2 = str + "/";
        }
        try {
            nativeForbind(str2);
        } catch (Throwable th) {
            ExceptionFormatter.format(th);
        }
    }

    /**
     * The flag is set even when no exemption was needed, so the FeatureFlags check is not repeated
     * on later calls.
     */
    public static void initHiddenApiExemption() {
        if (hiddenApiExempted) {
            return;
        }
        if (FeatureFlags.isHiddenApiExemptionNeeded()) {
            exemptHiddenApis();
        }
        hiddenApiExempted = true;
    }

    /**
     * Must run after all path mappings are added, since only the mappings present now reach
     * nativeMap. A missing plugin package throws before the flag is set, so the call can be
     * retried; native failures are only logged and still set the flag.
     */
    public static void initNative(boolean z) {
        if (nativeInitialized) {
            return;
        }
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = ActivityInfoResolver.getInstance().getPackageManager().getApplicationInfo(ActivityInfoResolver.getInstance().getPluginInfo().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Longest source paths are mapped first
        Collections.sort(pathMappings, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> pair, Pair<String, String> pair2) {
                // The arguments are swapped to sort in descending order: the 10-character
                // "/data/app/" sorts before the 6-character "/data/".
                return intCompare(pair2.first.length(), pair.first.length());
            }

            private int intCompare(int x, int y) {
                // Integer.compare exists only from API 19 (KITKAT); the ternary gives the same -1,
                // 0 or 1 on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Integer.compare(x, y);
                }
                return x < y ? -1 : (x == y ? 0 : 1);
            }
        });
        for (Pair<String, String> pair : pathMappings) {
            try {
                nativeMap((String) pair.first, (String) pair.second);
            } catch (Throwable th) {
                ExceptionFormatter.format(th);
            }
        }
        try {
            // Both ABI variants are passed as absolute paths inside the plugin's nativeLibraryDir,
            // with the lib prefix and .so suffix that System.loadLibrary adds to the bare names
            // above.
            String libPath = new File(applicationInfo.nativeLibraryDir, "libvgame-native.so").getAbsolutePath();
            String libPath64 = new File(applicationInfo.nativeLibraryDir, "libvgame_64-native.so").getAbsolutePath();
            String dataDir = ApfFileUtils.getDataDir().getPath();
            nativeInit(libPath, libPath64, dataDir, Build.VERSION.SDK_INT, FeatureFlags.getNativeMode(), z);
            nativeSandHook(ActivityInfoResolver.getInstance().getContext());
        } catch (Throwable th2) {
            ExceptionFormatter.format(th2);
        }
        nativeInitialized = true;
    }

    /**
     * Outside a running app the given uid is returned unchanged; inside one, every uid maps to the
     * app's base virtual uid.
     */
    public static int resolveBaseUid(int uid) {
        if (!PackageTracker.get().isAppRunning()) {
            return uid;
        }
        return PackageTracker.get().getBaseVUid();
    }

    public static int parseVersionCode(String version) {
        int i = 0;
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String[] split = version.split("\\.");
        if (split != null && split.length > 0) {
            try {
                int versionCode = 0;
                while (i < split.length) {
                    versionCode = (versionCode * 10) + Integer.parseInt(split[i]);
                    i++;
                }
                return versionCode;
            } catch (Exception unused) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Strips one trailing slash from each side, so "/a/" is queued as "/a" and "/a//" as "/a/";
     * the pair waits in pathMappings until initNative.
     */
    public static void addTrimmedPathMapping(final String source, final String target) {
        String trimmedSource;
        String trimmedTarget = target;
        if (source.endsWith("/")) {
            trimmedSource = source.substring(0, source.length() - 1);
        } else {
            trimmedSource = source;
        }
        if (target.endsWith("/")) {
            trimmedTarget = target.substring(0, target.length() - 1);
        }
        pathMappings.add(new Pair<>(trimmedSource, trimmedTarget));
    }

    /**
     * Ensures a trailing slash before handing the directory to nativeKeep; native failures are
     * only logged.
     */
    public static void addWhitelistPath(final String path) {
        String dirPath;
        if (!path.endsWith("/")) {
            dirPath = path + "/";
        } else {
            dirPath = path;
        }
        try {
            nativeKeep(dirPath);
        } catch (Throwable th) {
            ExceptionFormatter.format(th);
        }
    }

    /**
     * Unlike addTrimmedPathMapping, this makes both sides end with a slash, so "/a" and "/b" are
     * queued as "/a/" and "/b/".
     */
    public static void addPathMapping(final String source, final String target) {
        String sourceDir = source;
        if (!source.endsWith("/")) {
            sourceDir = source + "/";
        }
        String targetDir = target;
        if (!target.endsWith("/")) {
            targetDir = target + "/";
        }
        pathMappings.add(new Pair<>(sourceDir, targetDir));
    }

    /**
     * Resolves symlinks and relative segments; if that throws IOException, it falls back to the
     * absolute path without resolving them.
     */
    public static final String canonicalPath(String path) {
        File file = new File(path);
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * Ignored unless an app is running; the host process is terminated only when exitCount is
     * positive after onAppExit.
     */
    public static void handleExit(int status) {
        if (!PackageTracker.get().isAppRunning()) {
            return;
        }
        PackageTracker.get().onAppExit();
        if (PackageTracker.get().exitCount > 0) {
            ActivityInfoResolver.getInstance().terminateHost();
        }
    }

    /**
     * Looks up VMRuntime.getRuntime and setHiddenApiExemptions through reflective calls to Class's
     * own methods, then exempts members of classes under the listed descriptor prefixes from
     * hidden-API checks. Any failure is silently ignored.
     */
    public static void exemptHiddenApis() {
        if (FeatureFlags.isHiddenApiExemptionNeeded()) {
            try {
                Class vmRuntimeClass = (Class) Class.class.getDeclaredMethod("forName", String.class).invoke(null, "dalvik.system.VMRuntime");
                Method getRuntime = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class).invoke(vmRuntimeClass, "getRuntime", new Class[0]);
                Method setHiddenApiExemptions = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class).invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
                setHiddenApiExemptions.invoke(getRuntime.invoke(null, new Object[0]), new Object[]{new String[]{"Landroid/", "Lcom/android/", "Ljava/lang/", "Ldalvik/system/", "Llibcore/io/"}});
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Calls from this process get the app's virtual uid, and calls from the system pid get
     * ApfActivityManager's calling uid. An appId that is not positive, or is at or above
     * Process.FIRST_APPLICATION_UID (10000), is resolved from the calling pid; other uids, such as
     * 1000, are returned unchanged.
     */
    public static int getCallerUid(int uid) {
        if (!PackageTracker.get().isAppRunning()) {
            return uid;
        }
        int callingPid = Binder.getCallingPid();
        if (callingPid == android.os.Process.myPid()) {
            return PackageTracker.get().getVUid();
        }
        if (callingPid == PackageTracker.get().getSystemPid()) {
            return ApfActivityManager.getInstance().getCallingUid();
        }
        int appId = ApfUserHandle.getAppId(uid);
        if (appId <= 0 || appId >= android.os.Process.FIRST_APPLICATION_UID) {
            return ApfActivityManager.getInstance().getUidByPid(callingPid);
        }
        return uid;
    }

    /**
     * Uses an exact string match on the rule key, so callers pass canonical paths; returns null
     * when nothing matches.
     */
    public static PathRedirectRule findRedirectRule(String path) {
        for (PathRedirectRule pathRedirectRule : redirectRules) {
            if (pathRedirectRule.key.equals(path)) {
                return pathRedirectRule;
            }
        }
        return null;
    }

    // Replaces a known source path and its companion path with the redirected ones
    public static void rewriteIoPaths(String[] paths) {
        String sourceName = paths[0];
        String outputName = paths[1];
        if (sourceName != null) {
            // Paths are rewritten only when the canonical source matches a rule, and paths[0]
            // keeps its value if the rule has no mappedPath. paths[1] takes fallbackPath
            // unconditionally when expectedPath is null, and otherwise only when the canonical
            // mappedPath equals expectedPath.
            PathRedirectRule rule = findRedirectRule(canonicalPath(sourceName));
            if (rule != null) {
                if (rule.mappedPath != null) {
                    paths[0] = rule.mappedPath;
                }
                outputName = rule.mappedPath;
                if (rule.expectedPath != null) {
                    if (canonicalPath(outputName).equals(rule.expectedPath)) {
                        paths[1] = rule.fallbackPath;
                    }
                } else {
                    paths[1] = rule.fallbackPath;
                }
            }
        }
    }

    /**
     * Acts only on SIGNAL_KILL aimed at this process while an app is running, with the same exit
     * handling as handleExit; other signals and pids are ignored.
     */
    public static void handleSignal(int pid, int signal, int i3) {
        if (!PackageTracker.get().isAppRunning()) {
            return;
        }
        if (pid == android.os.Process.myPid() && signal == android.os.Process.SIGNAL_KILL) {
            PackageTracker.get().onAppExit();
            if (PackageTracker.get().exitCount > 0) {
                ActivityInfoResolver.getInstance().terminateHost();
            }
        }
    }

    /**
     * Returns 9999 when the context, its package manager or the package info is unavailable, or
     * the lookup throws, so callers comparing against a minimum treat an unknown version as high.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return 9999;
    }
}
