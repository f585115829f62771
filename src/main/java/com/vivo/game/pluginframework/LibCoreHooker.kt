/*
 * Swaps the process-wide libcore Os kept in OsHolder for the proxy handed to HookModule, which is
 * built around the original Os. The environment counts as bad when the current Os is no longer
 * that proxy. The original Os is read once, when the companion initializes, and is unwrapped from
 * a ForwardingOs when it has one.
 */
package com.vivo.game.pluginframework

//负责libcore层Os的Hook
@HookerConfig(1)
class LibCoreHooker() : HookModule<Any>(originalOs, BinderHookProxy(originalOs, OsInterface::class.java)) {

    override fun isEnvBad(): Boolean {
        //如果hook后获取不到代理类,则认为环境已被破坏
        return getOs() != proxyObject
    }

    override fun inject() {
        OsHolder.os = proxyObject
    }

    companion object {

        private val originalOs: Any = getOs()

        private fun getOs(): Any {
            val os = OsHolder.os
            var originOs = os
            //如果是 ForwardingOs 包装的 Os,反射解包装获取真正的os
            try {
                val forwardingOsClass = Class.forName("libcore.io.ForwardingOs")
                val osField = forwardingOsClass.getDeclaredField("os")
                osField.isAccessible = true
                // If os is not a ForwardingOs, this read throws IllegalArgumentException, which is
                // ignored, so a bare Os or the injected proxy is returned unchanged.
                val unwrappedOs = osField[os]
                if (unwrappedOs != null) {
                    originOs = unwrappedOs
                }
            } catch (ignore: ClassNotFoundException) {
            } catch (ignore: NoSuchFieldException) {
            } catch (ignore: IllegalAccessException) {
            } catch (ignore: IllegalArgumentException) {
            }
            return originOs
        }
    }
}
