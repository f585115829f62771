package com.vivo.game.pluginframework

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.HashMap

/**
 * The invocation handler behind every hook proxy: a call whose method name has a MethodProxy
 * (from the holder class, or from the hook module's HookMethodDesc methods) goes through it;
 * any other call goes to the base object unchanged.
 */
class BinderHookProxy @JvmOverloads constructor(
    val baseObject: Any,
    holderClass: Class<*>? = null
) : InvocationHandler {

    val methods: HashMap<String?, MethodProxy?> = HashMap()

    init {
        if (holderClass != null) {
            HookMethodBinder.bindHooks(methods, holderClass, null)
        }
    }

    /** Adds the hooks of a hook class; instance methods are called on the given module. */
    fun bind(hookClass: Class<*>, module: Any?) {
        HookMethodBinder.bindHooks(methods, hookClass, module)
    }

    fun addMethodProxy(proxy: MethodProxy) {
        methods[proxy.name] = proxy
    }

    fun getMethodProxy(name: String?): MethodProxy? = methods[name]

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        val arguments: Array<Any?> = if (args == null) arrayOf() else arrayOf(*args)
        val methodProxy = methods[method.name]
        HookMethodBinder.logMethodCall(baseObject, method)
        try {
            if (methodProxy != null && methodProxy.isEnable && methodProxy.checkProcessType()) {
                return methodProxy.call(baseObject, method, *arguments)
            }
            return method.invoke(baseObject, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
    }
}
