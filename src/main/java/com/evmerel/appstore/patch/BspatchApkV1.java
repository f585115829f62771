/*
 * Adapts the native patch call to the Patcher interface. It returns 227 when patching is
 * unsupported and 213 when the native call throws.
 */
package com.evmerel.appstore.patch;

import com.evmerel.appstore.download.BspatchApk;
import com.vivo.game.apf.Patcher;

public class BspatchApkV1 implements Patcher {

    public static boolean supportPatch;

    static {
        // Reading BspatchApk here runs its static initializer, which loads the native library that
        // this class's native method relies on.
        supportPatch = BspatchApk.isSupportPatch();
    }

    private native int applyPatchToOldApk(String oldApk, String newApk, String deltaFile);

    @Override
    public boolean supportPatch() {
        return supportPatch;
    }

    @Override
    public int applyPatch(String oldApk, String newFile, String deltaFile, boolean checkSameAndExisting) {
        if(!supportPatch()){
            return 227;
        }
        try {
            return applyPatchToOldApk(oldApk, newFile, deltaFile);
        } catch (Throwable e) {
            return 213;
        }
    }

}
