package com.vivo.game.pluginframework

import android.os.Build

/**
 * Creates a hooker from its class, injects it when it can hook, and keeps it in the map under its
 * class. Reflection failures propagate to the caller.
 */
object HookRegistrar {

    @JvmStatic
    fun register(hooks: MutableMap<Class<*>, Hooker>, clazz: Class<out Hooker>): Hooker? {
        val constructor = clazz.getDeclaredConstructor()
        constructor.isAccessible = true
        val hooker = constructor.newInstance()
        if (!hooker.canHook()) {
            return null
        }
        hooker.inject()
        hooks[clazz] = hooker
        return hooker
    }

    /** A class marked with SdkVersion hooks only from its sdkVersion on (and on its listed levels). */
    @JvmStatic
    fun canHook(clazz: Class<*>): Boolean {
        val annotation = clazz.getAnnotation(SdkVersion::class.java) ?: return true
        if (Build.VERSION.SDK_INT < annotation.sdkVersion) {
            return false
        }
        val levels = annotation.value
        return levels.isEmpty() || levels.any { Build.VERSION.SDK_INT >= it }
    }
}
