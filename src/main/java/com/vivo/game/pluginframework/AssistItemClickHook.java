/*
 * Replaces AssitItemClickCallback.doExec through SandHook. The hook reads the callback's "jumpuri"
 * parameter and its full parameter set through getParam and getParams. It then calls
 * JumpUtils.jumpTo, loaded with the tracked package's class loader, passing the tracked app
 * context, that uri, the calling context's package name and the parameters. If any of these steps
 * throws, the original doExec runs instead.
 */
package com.vivo.game.pluginframework;

import android.content.Context;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.HookReflectClass;
import com.swift.sandhook.annotation.MethodReflectParams;
import com.swift.sandhook.annotation.ThisObject;

import java.lang.reflect.Method;

/**
 * 拦截 AssitItemClickCallback.doExec 方法
 **/
@HookReflectClass("com.vivo.unionsdk.cmd.AssitItemClickCallback")
public class AssistItemClickHook {

    public static final String TAG = "AssitItemClickCallbackHook";

    /**
     * SandHook stores the original doExec here, and the hook uses it only as its fallback.
     */
    @HookMethodBackup("doExec")
    @MethodReflectParams({"android.content.Context", "boolean"})
    public static Method backupDoExec;

    @HookMethod("doExec")
    @HookMode(1)
    @MethodReflectParams({"android.content.Context", "boolean"})
    public static void doExecHook(@ThisObject Object obj, Context context, boolean auth) throws Throwable {
        try {
            Object jumpUri = ConstructorWrapper.on(obj)
                    .call("getParam", new Object[]{"jumpuri"})
                    .get();
            String packageName = context.getPackageName();

            ConstructorWrapper.onClass("com.vivo.unionsdk.cmd.JumpUtils", PackageTracker.get().getClassLoader())
                    .call("jumpTo", new Object[]{
                            PackageTracker.get().appContext,
                            jumpUri,
                            packageName,
                            ConstructorWrapper.on(obj)
                                    .call("getParams")
                                    .get()
                    });
        } catch (Exception e) {
            // Runs the original with the same receiver, context and auth flag, so a failed
            // redirect still performs the callback's own behaviour.
            SandHook.callOriginByBackup(backupDoExec, obj, context, auth);
        }
    }
}
