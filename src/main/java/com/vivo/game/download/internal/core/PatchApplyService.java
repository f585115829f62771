/*
 * Bound service exposing an IPatchService binder. Each applyPatch call picks a patcher from the
 * patch version, runs it on the given files, logs the outcome and returns the patcher's result,
 * where 0 counts as success.
 */
package com.vivo.game.download.internal.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.game.apf.GameLog;
import com.vivo.game.apf.IPatchService;
import com.vivo.game.apf.Patcher;
import com.evmerel.appstore.patch.BspatchApkV1;
import com.vivo.game.apf.PatcherV2;

/**
 * 打补丁服务
 */
public class PatchApplyService extends Service {

    public final IBinder binder = new IPatchService.Stub() {
        @Override
        public int applyPatch(int patchVer, String oldApk, String newApk, String patchFile, boolean isDiff) {
            GameLog.i("gameDownloader", "PatchApplyService apply patch start");
            // Versions 0 and 1 use PatcherV1 (BspatchApkV1) and version 2 uses PatcherV2. Any other version
            // returns -1 before any file is touched.
            Patcher patchApply = createPatcher(patchVer);
            if (patchApply == null) {
                GameLog.e("gameDownloader", "unSupport patch ver "+patchVer);
                return -1;
            }
            int result = patchApply.applyPatch(oldApk, newApk, patchFile, isDiff);
            // Any non-zero result, including codes such as 227 or 213 from BspatchApkV1, is logged
            // as a failure and returned unchanged to the caller.
            if (result != 0) {
                GameLog.e("gameDownloader", "PatchApplyService apply patch failed!, ver="+patchVer+"; patchPath="+patchFile);
            } else {
                GameLog.i("gameDownloader", "PatchApplyService apply patch OK");
            }

            return result;
        }
    };
    /**
     * 针对不同的补丁版本构建不同的补丁工具
     */
    private Patcher createPatcher(int version) {
        // A new patcher is built on every call, so no patcher state carries over between requests.
        if (version == 2) {
            return new PatcherV2();
        } else if (version == 0 || version == 1) {
            return new BspatchApkV1();
        }

        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service does no work here, and START_NOT_STICKY keeps the system from
        // recreating it after it is killed.
        return START_NOT_STICKY;
    }
}
