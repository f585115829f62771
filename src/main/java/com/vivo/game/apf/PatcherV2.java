package com.vivo.game.apf;

import com.evmerel.appstore.download.BspatchApk;

import java.io.File;

/**
 * Patch version 2: the download package's bspatch (BspatchApk). With checkSameAndExisting it first
 * makes sure the old APK exists and is not the file being written.
 */
public class PatcherV2 implements Patcher {
    /** As PatcherV1 (BspatchApkV1) answers when the native library is not there. */
    public static final int RESULT_UNSUPPORTED = 227;
    public static final int RESULT_BAD_INPUT = 228;

    @Override
    public boolean supportPatch() {
        return BspatchApk.isSupportPatch();
    }

    @Override
    public int applyPatch(String oldApk, String newFile, String deltaFile, boolean checkSameAndExisting) {
        if (!supportPatch()) {
            return RESULT_UNSUPPORTED;
        }
        if (checkSameAndExisting && (!new File(oldApk).isFile() || new File(oldApk).equals(new File(newFile)))) {
            return RESULT_BAD_INPUT;
        }
        return new BspatchApk().applyPatch(oldApk, newFile, deltaFile);
    }
}
