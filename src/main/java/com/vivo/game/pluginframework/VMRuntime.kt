package com.vivo.game.pluginframework

/** The ART runtime's calls, as the framework's hidden dalvik.system.VMRuntime has them. */
object VMRuntime {
    fun getRuntime(): dalvik.system.VMRuntime = dalvik.system.VMRuntime.getRuntime()

    fun is64Bit(runtime: dalvik.system.VMRuntime): Boolean = runtime.is64Bit()
}
