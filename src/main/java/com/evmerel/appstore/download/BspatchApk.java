/*
 * Loads the native patch library once, in a static initializer, and records whether the load
 * worked. applyPatch runs the native patch step only when the load succeeded, and turns any thrown
 * error into -1.
 */
package com.evmerel.appstore.download;

import com.vivo.upgradelibrary.common.utils.LogUtil;

public class BspatchApk {
    public static boolean mHasLoad;

    public static final String TAG = "BspatchApk";

    public static boolean mIsSupportPatch;

    static {
        // This is set before the load is attempted, so getLoadStatus reports true even when
        // loadLibrary fails; only mIsSupportPatch reflects success.
        mHasLoad = true;
        try {
            System.loadLibrary("BspatchApk");
            mIsSupportPatch = true;
        } catch (Throwable e) {
            LogUtil.d(TAG, "loadLibrary failed, stack:" + e);
            mIsSupportPatch = false;
        }
    }

    public static boolean getLoadStatus() {
        return mHasLoad;
    }

    // a 是老的安装包名字；b 是新的安装包名字；patch 是补丁包名
    private native int applyPatchToOldApk(String a, String b, String patch);

    public static boolean isSupportPatch() {
        return mIsSupportPatch;
    }

    public int applyPatch(String oldApk, String newApk, String deltaFile) {
        int flag = -1;
        if (isSupportPatch()) {
            try {
                flag = applyPatchToOldApk(oldApk, newApk, deltaFile);
            } catch (Throwable e) {
                LogUtil.e(TAG, "applyPatch error." + e);
            }
        }
        return flag;
    }

}
