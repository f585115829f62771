/*
 * SandHook hook on DexFile.openDexFileNative that routes the source and output paths through
 * NativeHooker.rewriteIoPaths before the original native method opens the dex. The backup field is
 * filled by SandHook and is used to call the unhooked method.
 */
package com.vivo.game.pluginframework;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.MethodParams;

import dalvik.system.DexFile;

import java.lang.reflect.Method;

@HookClass(DexFile.class)
public class DexFileHook {

    @HookMethodBackup("openDexFileNative")
    @MethodParams({String.class, String.class, int.class})
    public static Method openDexFileBackup;

    @HookMethod("openDexFileNative")
    @HookMode(1)
    @MethodParams({String.class, String.class, int.class})
    public static Object openDexFile(String sourceName, String outputName, int loaderFlag) throws Throwable {
        // The paths go into an array so that rewriteIoPaths can replace them in place. args[0] and
        // args[1] are read back after the call, and the null receiver matches the static original.
        String[] args = new String[] {sourceName, outputName};
        NativeHooker.rewriteIoPaths(args);
        return SandHook.callOriginByBackup(openDexFileBackup, null, args[0], args[1], loaderFlag);
    }

}
