/*
 * Hooks calls on the power manager binder service. The service is obtained once in the companion
 * from BinderHooker.getService("power") and passed to the BinderHooker superclass along with a
 * BinderHookProxy and the POWER_SERVICE name. Each annotated method handles the IPowerManager call
 * it names. The wakelock acquire methods null out a WorkSource argument and then forward the call
 * through MethodInvoker. updateWakeLockWorkSource returns 0 without making the real call. Failures
 * of the real call arrive wrapped in InvocationTargetException; handleInvocationError rethrows
 * their cause unless it is a SecurityException.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.IInterface
import android.os.IPowerManager
import android.os.WorkSource
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Hooker for PowerManager.
 *
 * Removes WorkSource arguments from wakelock calls.
 */
class PowerManagerHooker : BinderHooker(
    powerService,
    BinderHookProxy(powerService),
    Context.POWER_SERVICE
) {
    companion object {
        /**
         * Resolved at class initialization, before any instance exists, because the superclass
         * constructor arguments need it.
         */
        private val powerService: IInterface = IPowerManager.Stub.asInterface(BinderHooker.getService("power"))
    }

    @HookMethodDesc(
        name = "acquireWakeLockWithUid",
        before = HookTiming.QueryHook::class
    )
    fun acquireWakeLockWithUid(target: Any?, method: Method?, args: Array<Any?>?): Any? {
        clearWorkSource(args)
        return try {
            MethodInvoker.invoke(target, method, args)
        } catch (e: InvocationTargetException) {
            handleInvocationError(e)
        }
    }

    @HookMethodDesc(
        name = "acquireWakeLock",
        index = 2,
        before = HookTiming.WakeLockHook::class
    )
    fun acquireWakeLock(target: Any?, method: Method?, args: Array<Any?>?): Any? {
        clearWorkSource(args)
        return try {
            MethodInvoker.invoke(target, method, args)
        } catch (e: InvocationTargetException) {
            handleInvocationError(e)
        }
    }

    @HookMethodDesc(
        name = "updateWakeLockWorkSource"
    )
    fun updateWakeLockWorkSource(target: Any?, method: Method?, args: Array<Any?>?): Any? {
        clearWorkSource(args)
        // The real call is never made, so clearing args has no effect on the service; 0 is
        // returned directly.
        return 0
    }

    @HookMethodDesc(
        name = "wakeUp",
        before = HookTiming.QueryHook::class
    )
    fun wakeUp(target: Any?, method: Method?, args: Array<Any?>?): Any? {
        return MethodInvoker.invoke(target, method, args)
    }

    // A SecurityException from the real call is swallowed and reported as 0
    private fun handleInvocationError(e: InvocationTargetException): Any? {
        if (e.cause !is SecurityException) {
            // The !! assumes that every InvocationTargetException reaching here carries a cause.
            throw e.cause!!
        }
        return 0
    }

    // Nulls out the first WorkSource argument
    private fun clearWorkSource(args: Array<Any?>?) {
        // The !! means a null args array throws NullPointerException before any call is forwarded.
        for (i in args!!.indices) {
            if (args[i] is WorkSource) {
                args[i] = null
                break
            }
        }
    }
}
