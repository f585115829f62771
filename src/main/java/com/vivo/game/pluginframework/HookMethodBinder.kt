/*
 * Fills a name-to-MethodProxy map for a hook class from two sources. The first is its concrete
 * nested MethodProxy subclasses, each instantiated reflectively. The second is its
 * HookMethodDesc-annotated methods whose SDK condition holds on the running device, each wrapped
 * in an AnnotationsMethodProxy. Both go through putProxy, which keeps the first proxy registered
 * under a name and skips proxies with empty names. Nested classes are scanned first, so a nested
 * proxy wins over an annotated method of the same name.
 */
package com.vivo.game.pluginframework

import android.os.Build
import android.text.TextUtils
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap

object HookMethodBinder {
    const val TAG = "BindMethodUtils"
    fun logReplaceService(sName: String?) {
        // Debug-only tracing; the build type is inlined as a constant
        if ("release" != "debug") {
            return
        }
        "Replace Service:" + sName
    }

    fun logMethodCall(fieldObject: Any?, method: Method?) {
        // Debug-only tracing; the build type is inlined as a constant
        if ("release" != "debug") {
            return
        }
        "call, Object:" + (fieldObject?.javaClass?.name ?: null) + "  method:" + (method?.name ?: null)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeMethod(receiver: Any?, method: Method?, args: Array<Any?>?): Any? {
        var invokeResult: Any? = null
        if (method != null) {
            invokeResult = method.invoke(receiver, *(args ?: arrayOf()))
        }
        return invokeResult
    }

    fun bindHooks(methods: HashMap<String?, MethodProxy?>?, hookClass: Class<*>?, primitives: Any?) {
        if (methods != null) {
            // A null map or a null class leaves the map untouched.
            hookClass ?: return
            for (cls in hookClass.declaredClasses) {
                if (Modifier.isAbstract(cls.modifiers))
                    continue
                // Skips nested types that are not MethodProxy subclasses, and skips the
                // ExcludedProxy class so it is never registered.
                if (!MethodProxy::class.java.isAssignableFrom(cls) || cls === BinderHooker.ExcludedProxy::class.java)
                    continue
                instantiateProxy(methods, cls)
            }
            for (method in hookClass.methods) {
                // Instance methods are accepted only when hookClass is a HookModule; otherwise
                // only static methods qualify.
                if (!Modifier.isStatic(method.modifiers) && !(HookModule::class.java.isAssignableFrom(hookClass))) {
                    continue
                }
                val annotation = method.getAnnotation(HookMethodDesc::class.java) ?: continue
                val sdkVersion = annotation.version
                // J through N compare SDK_INT with the enum's version using the annotation's
                // operator, while O and later delegate to FeatureFlags checks.
                val isVersionMatched = when(sdkVersion){
                    HookMethodDesc.SDKVersion.ALL -> true
                    HookMethodDesc.SDKVersion.J,
                    HookMethodDesc.SDKVersion.J1,
                    HookMethodDesc.SDKVersion.J2,
                    HookMethodDesc.SDKVersion.L,
                    HookMethodDesc.SDKVersion.M,
                    HookMethodDesc.SDKVersion.N -> isSdkVersionMatch(sdkVersion.version,annotation.operator)
                    HookMethodDesc.SDKVersion.O -> FeatureFlags.isAndroidO()
                    HookMethodDesc.SDKVersion.P -> FeatureFlags.isAndroidP()
                    HookMethodDesc.SDKVersion.Q -> FeatureFlags.isAndroidQ()
                    HookMethodDesc.SDKVersion.R -> FeatureFlags.isAndroidR()
                    HookMethodDesc.SDKVersion.S -> FeatureFlags.isAndroidS()
                    HookMethodDesc.SDKVersion.T -> FeatureFlags.isAndroidT()
                    HookMethodDesc.SDKVersion.U -> FeatureFlags.isAndroidU()
                }
                if (!isVersionMatched) {
                    continue
                }

                // An empty annotation name falls back to the Java method name, which becomes the
                // map key.
                val hookName = if (TextUtils.isEmpty(annotation.name)) method.name else annotation.name
                putProxy(methods, AnnotationsMethodProxy(hookName, method, annotation, primitives))
            }
        }
    }

    /**
     * Returns false when SDK_INT fails the comparison. For example, version 23 with GE passes on
     * SDK 23 and above, but with G it passes only on 24 and above.
     */
    private fun isSdkVersionMatch(version: Int, operator: HookMethodDesc.Operator): Boolean {
        when (operator) {
            HookMethodDesc.Operator.GE -> {
                if (Build.VERSION.SDK_INT < version) {
                    return false
                }
            }
            HookMethodDesc.Operator.LE -> {
                if (Build.VERSION.SDK_INT > version) {
                    return false
                }
            }
            HookMethodDesc.Operator.G -> {
                if (Build.VERSION.SDK_INT <= version) {
                    return false
                }
            }
            HookMethodDesc.Operator.L -> {
                if (Build.VERSION.SDK_INT >= version) {
                    return false
                }
            }
        }

        return true
    }

    private fun instantiateProxy(methods: HashMap<String?, MethodProxy?>, nestedClass: Class<*>) {
        var constructor: Constructor<*>? = null
        try {
            // Only the first declared constructor is used. A no-argument constructor is called
            // directly; otherwise HookMethodBinder is passed as its single argument.
            constructor = nestedClass.declaredConstructors[0]
            if (!constructor.isAccessible) {
                constructor.isAccessible = true
            }
            if (constructor.parameterTypes.isEmpty()) {
                putProxy(methods, constructor.newInstance() as MethodProxy)
            } else {
                putProxy(methods, constructor.newInstance(this@HookMethodBinder) as MethodProxy)
            }
        } catch (t: Throwable) {
            // Any reflection or cast failure becomes a RuntimeException naming the class, so one
            // bad nested proxy aborts the whole bind.
            throw RuntimeException("hook failed : " + nestedClass + " : " + t.message)
        }
    }

    private fun putProxy(methods: HashMap<String?, MethodProxy?>, proxyMethod: MethodProxy?): MethodProxy? {
        if (proxyMethod != null && !TextUtils.isEmpty(proxyMethod.name)) {
            // On a name collision the existing entry stays and the new proxy is not stored.
            if (methods.containsKey(proxyMethod.name)) {
                arrayOf(proxyMethod.name, proxyMethod.javaClass.name)
            } else {
                methods[proxyMethod.name] = proxyMethod
            }
            // Returns the proxy whether or not it was stored.
            return proxyMethod
        }
        return proxyMethod
    }
}
