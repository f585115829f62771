package com.vivo.game.apf;

/** Applies a delta file to an old APK, making the new one; 0 on success. */
public interface Patcher {
    boolean supportPatch();

    int applyPatch(String oldApk, String newFile, String deltaFile, boolean checkSameAndExisting);
}
