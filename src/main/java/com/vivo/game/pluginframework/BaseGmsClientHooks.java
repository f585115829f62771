/*
 * Declares a SandHook hook for getRemoteService on the class named in HookReflectClass, matched by
 * the two parameter types listed in MethodReflectParams; the hooked instance arrives as thiz,
 * followed by both original arguments.
 */
package com.vivo.game.pluginframework;

import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.HookReflectClass;
import com.swift.sandhook.annotation.MethodReflectParams;
import com.swift.sandhook.annotation.ThisObject;

@HookReflectClass("com.google.android.gms.common.internal.BaseGmsClient")
public class BaseGmsClientHooks {

    @HookMethod("getRemoteService")
    @HookMode(1)
    @MethodReflectParams({
            "com.google.android.gms.common.internal.IAccountAccessor",
            "java.util.Set"
    })
    public static void hookGetRemoteService(@ThisObject Object thiz, Object accountAccessor,
            Object set) {
    }
}
