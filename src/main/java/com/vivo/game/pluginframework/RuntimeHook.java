/*
 * Intercepts two Runtime methods through SandHook: native library loading and single-string
 * command execution. A library load is dropped when the blacklist matches. Otherwise the path is
 * rewritten twice and passed to the original through its backup Method. The CPU ABI property query
 * gets a CpuAbiProcess instead of a real process, and every other command runs unchanged.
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

/**
 * Hook Runtime的so加载及命令执行
 * @see Runtime
 */
@HookClass(Runtime.class)
public class RuntimeHook {

    public static final String TAG = "SoLoadHookerP";

    /**
     * SandHook fills these backup fields with the original methods, and the callByBackup helpers
     * need them to reach the unhooked code.
     */
    @HookMethodBackup("nativeLoad")
    @MethodParams({String.class, ClassLoader.class})
    public static Method nativeLoadBackup;

    @HookMethodBackup("exec")
    @MethodParams(String.class)
    public static Method execBackup;

    public static final String COMMAND_CPU_ABI = "getprop ro.product.cpu.abi";

    @HookMethod("nativeLoad")
    @HookMode(1)
    public static String hookNativeLoad(String filename, ClassLoader classLoader) throws Throwable {
        if (LoadBlacklist.INSTANCE.isBlocked(filename)) {
            // Returns null without calling the original load.
            return null;
        }
        // The soft-link fix runs before the native exchange, so the exchange sees the fixed path.
        filename = SoftLinkFixer.INSTANCE.fixPath(filename);
        filename = NativeHooker.nativeExchange(filename);
        return callByBackup(filename, classLoader);
    }

    @HookMethod("exec")
    @HookMode(1)
    public static Process hookExec(@ThisObject Object process, String cmd) throws Throwable {
        // Only an exact match of this command string is replaced; any other spelling goes to the
        // original exec.
        if (COMMAND_CPU_ABI.equals(cmd)) {
            return new CpuAbiProcess();
        } else {
            return callByBackup(process, cmd);
        }
    }

    private static String callByBackup(String filename, ClassLoader classLoader) throws Throwable {
        return (String) SandHook.callOriginByBackup(nativeLoadBackup, null, filename, classLoader);
    }

    private static Process callByBackup(Object process, String cmd) throws Throwable {
        // The intercepted Runtime instance is passed as the receiver, because exec is an instance
        // method.
        return (Process) SandHook.callOriginByBackup(execBackup, process, cmd);
    }
}
