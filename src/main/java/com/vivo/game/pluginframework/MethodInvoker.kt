/*
 * Both entry points lead to HookMethodBinder.invokeMethod; invokeMethod only delegates to invoke.
 */
package com.vivo.game.pluginframework

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Calls the original service method; InvocationTargetException reaches the caller. */
object MethodInvoker {

    /**
     * The spread copies the arguments into a new Object array; a null args stays null.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invoke(receiver: Any?, method: Method?, args: Array<out Any?>?): Any? =
        HookMethodBinder.invokeMethod(receiver, method, args?.let { arrayOf(*it) })

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeMethod(receiver: Any?, method: Method?, args: Array<out Any?>?): Any? = invoke(receiver, method, args)
}
