/*
 * Receives an APK path through the PathListener callback and checks it on a background thread. The
 * file must exist, must parse, and its package must already be installed according to
 * ActivityInfoResolver. When all checks pass, it broadcasts an install task whose bundle carries
 * the package name, path, size and version. When any check fails, it posts a failure handler to
 * the UI thread instead, which shows a toast, sends a report and calls onUpdateFailed. onError and
 * logInfo do nothing.
 */
package com.vivo.game.pluginframework;

import com.vivo.game.plugin.ApfPackage;
import com.vivo.game.plugin.ApkParser;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class ApkInstaller implements PathListener {
    /**
     * These three keys name extras in the broadcast bundle, so the receiver must read the same
     * strings.
     */
    public static final String APK_FILE_SIZE_KEY = "apk_file_size";
    public static final String APK_FILE_VERSION_KEY = "apk_file_version";
    public static final String APK_FILE_PATH_KEY = "apk_file_path";
    private final Context context;

    public ApkInstaller(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(String apkPath) {
        logInfo("Start installing: " + apkPath);
        // The empty-path, file and parse checks all run inside this background task rather than on
        // the caller's thread.
        UiThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(apkPath)) {
                    notifyInstallFailure();
                    return;
                }
                File apk = new File(apkPath);
                if (!apk.exists() || !apk.isFile()) {
                    notifyInstallFailure();
                    return;
                }
                ApfPackage apf = ApkParser.parseFile(apk);
                // A parse failure (null) and a package that is not yet installed both count as
                // failure, so this path only updates an app that is already present.
                if (apf == null || !ActivityInfoResolver.getInstance().isAppInstalled(apf.packageName)) {
                    notifyInstallFailure();
                    return;
                }

                // The task name goes in as a plain intent extra, while the package, path, size and
                // version go in the attached bundle.
                Intent intent = new Intent("com.vivo.apf.client.BROADCAST");
                intent.putExtra("task", "install");
                Bundle bundle = new Bundle();
                bundle.putString("pkgName", apf.packageName);
                bundle.putString(APK_FILE_PATH_KEY, apkPath);
                // The size is the file length in bytes, taken at the time the broadcast is built.
                bundle.putLong(APK_FILE_SIZE_KEY, apk.length());
                bundle.putString(APK_FILE_VERSION_KEY, apf.versionName);
                intent.putExtras(bundle);
                // With a null context nothing is sent, and no failure is reported either.
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Errors from the path source are dropped here: no toast, report or onUpdateFailed call
     * follows them.
     */
    @Override
    public void onError(String apkPath) {
    }

    private void notifyInstallFailure() {
        // The toast, the report and onUpdateFailed all run together on the UI thread, in that
        // order.
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an app context only the toast is skipped; the report and the failure
                // callback still run.
                if (PackageTracker.get().appContext != null) {
                    Toast.makeText(PackageTracker.get().appContext, "安装更新异常", Toast.LENGTH_SHORT).show();
                }

                HashMap<String, String> map = new HashMap<>();
                // The report is keyed by the tracked current package, not by the package of the
                // APK that failed.
                map.put("package", PackageTracker.get().getCurrentPackage());
                ActivityInfoResolver.getInstance().getReporter().report("00023|221", map);
                ActivityInfoResolver.getInstance().onUpdateFailed();
            }
        });

    }

    public static void logInfo(String message) {
    }
}
