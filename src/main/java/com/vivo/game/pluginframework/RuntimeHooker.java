/*
 * SandHook hook class for java.lang.Runtime. nativeLoad is intercepted to block listed libraries
 * and rewrite the library path, then the original runs through its backup. exec is intercepted so
 * that the CPU ABI property query gets a CpuAbiProcess instead of running. The backup Method
 * fields hold the originals that both hooks call through.
 */
package com.vivo.game.pluginframework;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.MethodParams;
import com.swift.sandhook.annotation.ThisObject;

import java.lang.reflect.Method;

@HookClass(Runtime.class)
public class RuntimeHooker {
    public static final String TAG = "SoLoadHooker";
    public static final String CPU_ABI_COMMAND = "getprop ro.product.cpu.abi";

    /**
     * The parameter list must match the original method's signature for the backup to resolve to
     * it.
     */
    @HookMethodBackup("nativeLoad")
    @MethodParams(value = {String.class, ClassLoader.class, String.class})
    public static Method nativeLoadBackup;

    @HookMethodBackup("exec")
    @MethodParams(value = {String.class})
    public static Method execBackup;

    @HookMethod("nativeLoad")
    @HookMode(value = 1)
    public static String nativeLoadHook(String filename, ClassLoader classLoader, String librarySearchPath) throws Throwable {
        // A forbidden library returns null, which nativeLoad's caller reads as "no error", so the
        // library is silently not loaded.
        if (LoadBlacklist.INSTANCE.isForbidden(filename)) {
            return null;
        }

        // The soft-link fix runs first, so nativeExchange sees the fixed path.
        filename = SoftLinkFixer.INSTANCE.fixPath(filename);
        filename = NativeHooker.nativeExchange(filename);

        // nativeLoad is static, so the original is called with a null receiver.
        return (String) SandHook.callOriginByBackup(nativeLoadBackup, null, filename, classLoader, librarySearchPath);
    }

    @HookMethod("exec")
    @HookMode(value = 1)
    public static Process execHook(@ThisObject Object obj, String command) throws Throwable {
        // Only an exact string match is faked; any other spelling of the command goes to the real
        // exec.
        if (CPU_ABI_COMMAND.equals(command)) {
            return new CpuAbiProcess();
        } else {
            return (Process) SandHook.callOriginByBackup(execBackup, obj, command);
        }
    }
}
