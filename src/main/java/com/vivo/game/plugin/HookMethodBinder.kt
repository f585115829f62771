/*
 * Fills a name-to-MethodProxy map from a hook class by reflection. bindHookMethods first
 * instantiates the class's concrete nested MethodProxy types, then wraps each qualifying annotated
 * public method in a MethodInfo bound to base. Every entry goes through putProxy, where the first
 * proxy stored under a name stays. Because nested classes are registered first, they take
 * precedence over same-named methods. invokeMethod later calls a target method reflectively.
 */
package com.vivo.game.plugin

import android.os.Build
import android.text.TextUtils
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap

object HookMethodBinder {

    const val TAG = "BindMethodUtils"

    /**
     * Does nothing when either the map or the class is null.
     */
    fun bindHookMethods(map: HashMap<String, MethodProxy>?, proxyClazz: Class<*>?, base: Any?) {
        if (map == null || proxyClazz == null) {
            return
        }
        val classes = proxyClazz.declaredClasses
        for (cls in classes) {
            // Only concrete MethodProxy subclasses are instantiated, and BinderHooker.Base is
            // skipped by identity.
            if (!Modifier.isAbstract(cls.modifiers) && MethodProxy::class.java.isAssignableFrom(cls) && cls != BinderHooker.Base::class.java) {
                registerProxyClass(map, cls)
            }
        }
        // Class.methods returns public methods including inherited ones, so annotated public
        // methods of superclasses are bound too.
        val methods = proxyClazz.methods
        for (method in methods) {
            // A method qualifies only if it carries HookMethodDesc and is either static or
            // declared on a class that implements HookableMarker.
            if ((Modifier.isStatic(method.modifiers)
                    || HookableMarker::class.java.isAssignableFrom(proxyClazz))
                && null != method.getAnnotation(HookMethodDesc::class.java)
            ) {
                val desc = method.getAnnotation(HookMethodDesc::class.java)
                // ALL always matches. P and O through U defer to SdkVersions. N and J through M
                // compare SDK_INT with the annotation's version value using its operator.
                val isMatch = when (desc.version) {
                    HookMethodDesc.SDKVersion.ALL -> true
                    HookMethodDesc.SDKVersion.P -> SdkVersions.isP()
                    HookMethodDesc.SDKVersion.N,
                    HookMethodDesc.SDKVersion.J,
                    HookMethodDesc.SDKVersion.J1,
                    HookMethodDesc.SDKVersion.J2,
                    HookMethodDesc.SDKVersion.L,
                    HookMethodDesc.SDKVersion.M -> checkSdkOperator(desc.version.version, desc.operator)
                    HookMethodDesc.SDKVersion.O -> SdkVersions.isO()
                    HookMethodDesc.SDKVersion.Q -> SdkVersions.isQ()
                    HookMethodDesc.SDKVersion.R -> SdkVersions.isR()
                    HookMethodDesc.SDKVersion.S -> SdkVersions.isS()
                    HookMethodDesc.SDKVersion.T -> SdkVersions.isT()
                    HookMethodDesc.SDKVersion.U -> SdkVersions.isU()
                }
                if (isMatch) {
                    // An empty annotation name falls back to the Java method name, which then
                    // becomes the map key.
                    val name = if (TextUtils.isEmpty(desc.name)) method.name else desc.name
                    val info = MethodInfo(name, method, desc, base)
                    putProxy(map, info)
                }
            }
        }
    }

    /**
     * Example: a version value of 24 with GE matches SDK_INT 24 and above, while L excludes 24
     * itself and matches only below it.
     */
    private fun checkSdkOperator(version: Int, operator: HookMethodDesc.Operator): Boolean {
        return when (operator) {
            HookMethodDesc.Operator.GE -> Build.VERSION.SDK_INT >= version
            HookMethodDesc.Operator.LE -> Build.VERSION.SDK_INT <= version
            HookMethodDesc.Operator.G -> Build.VERSION.SDK_INT > version
            HookMethodDesc.Operator.L -> Build.VERSION.SDK_INT < version
        }
    }

    /**
     * Only the first declared constructor is used: a no-argument one is called directly, and any
     * other receives this object as its single argument. Any failure, including an exception from
     * the constructor, is rethrown as a RuntimeException naming the class, which aborts the whole
     * binding pass.
     */
    private fun registerProxyClass(map: HashMap<String, MethodProxy>, cls: Class<*>) {
        try {
            val constructor = cls.declaredConstructors[0]
            if (!constructor.isAccessible) {
                constructor.isAccessible = true
            }
            val args = constructor.parameterTypes
            val proxy = if (args.size == 0) {
                constructor.newInstance() as MethodProxy
            } else {
                constructor.newInstance(this) as MethodProxy
            }
            putProxy(map, proxy)
        } catch (t: Throwable) {
            throw RuntimeException("hook failed : $cls : ${t.message}")
        }
    }

    /**
     * Proxies that are null or have an empty name are returned without being stored. On a
     * duplicate name the map is left unchanged, so the first proxy registered for a name is the
     * one that stays.
     */
    private fun putProxy(map: HashMap<String, MethodProxy>, proxy: MethodProxy?): MethodProxy? {
        if (null == proxy || TextUtils.isEmpty(proxy.getName())) {
            return proxy
        }
        if (map.containsKey(proxy.getName())) {
            // already registered under this name, the existing entry is kept
            val args = arrayOf<Any?>(proxy.getName(), proxy.javaClass.name)
            return proxy
        }
        map[proxy.getName()] = proxy
        return proxy
    }

    fun logCall(base: Any?, method: Method?) {
        if (BuildConfig.BUILD_TYPE == "debug") {
            StringBuilder().append("call, Object:").append(base?.javaClass?.name)
                .append("  method:").append(method?.name).toString()
        }
    }

    fun logReplaceService(inputClazz: String?) {
        if (BuildConfig.BUILD_TYPE == "debug") {
            val message = "Replace Service:${inputClazz}"
        }
    }

    /**
     * A null method yields null without any call, and null args become an empty array. Exceptions
     * thrown by Method.invoke reach the caller.
     */
    fun invokeMethod(base: Any?, method: Method?, args: Array<Any?>?): Any? {
        var res: Any? = null
        if (method != null) {
            val realArgs = args ?: arrayOf()
            res = method.invoke(base, *realArgs)
        }
        return res
    }
}
