/*
 * Intercepts calls on the power service binder through annotated handlers. The two acquire
 * handlers clear a WorkSource argument and then forward the call with
 * HookMethodBinder.invokeMethod. They turn a SecurityException from the real call into 0 and
 * rethrow other causes. wakeUp forwards its call unchanged. updateWakeLockWorkSource only clears
 * the argument and returns 0.
 */
package com.vivo.game.plugin

import android.os.IInterface
import android.os.WorkSource
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class PowerManagerHooker : BinderHooker(powerService, BinderInvocationHandler(powerService), "power") {

    @HookMethodDesc(name = "acquireWakeLock", index = 2, before = MethodHooks.AcquireWakeLockHook::class)
    fun acquireWakeLock(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        // The argument array is changed in place, so the forwarded call sees null where the
        // WorkSource was.
        stripWorkSource(args)
        return try {
            HookMethodBinder.invokeMethod(who, method, args)
        } catch (e: InvocationTargetException) {
            unwrapError(e)
        }
    }

    @HookMethodDesc(name = "acquireWakeLockWithUid", before = MethodHooks.WakeLockHook::class)
    fun acquireWakeLockWithUid(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        stripWorkSource(args)
        return try {
            HookMethodBinder.invokeMethod(who, method, args)
        } catch (e: InvocationTargetException) {
            unwrapError(e)
        }
    }

    @HookMethodDesc(name = "wakeUp", before = MethodHooks.WakeLockHook::class)
    fun wakeUp(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    @HookMethodDesc(name = "updateWakeLockWorkSource")
    fun updateWakeLockWorkSource(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        stripWorkSource(args)
        // The real service is not called for this method, and the caller always gets 0.
        return 0
    }

    companion object {
        /**
         * Resolved once, from the binder registered as power, and passed both to the superclass
         * and to its invocation handler.
         */
        private val powerService: IInterface =
            BinderStubs.Instance.asInterface(BinderHooker.getBinder("power"))
    }

    // Replaces the first WorkSource argument with null.
    private fun stripWorkSource(args: Array<Any?>?) {
        // Null args throws NullPointerException here. A second WorkSource argument would stay in
        // place, so [tag, ws1, ws2] becomes [tag, null, ws2].
        val size = args!!.size
        var i = 0
        while (i < size) {
            if (args[i] is WorkSource) {
                args[i] = null
                break
            }
            i++
        }
    }

    // Returns 0 for a SecurityException, rethrows any other cause.
    private fun unwrapError(e: InvocationTargetException): Any? {
        if (e.cause !is SecurityException) {
            throw e.cause!!
        }
        return 0
    }
}
