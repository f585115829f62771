/*
 * Swaps the process's package manager interface for a proxy built over
 * PackageManagerMethodProxies. inject writes the proxy into ActivityThread.sPackageManager,
 * registers a binder hooker under "package", and patches the system context's package manager.
 * isEnvBad reports when the static slot no longer holds this proxy.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.IInterface

@SupportedSdk([0, 1])
class PackageManagerHooker : BaseHooker<IInterface>(packageManager, ProxyHookHandler(packageManager, PackageManagerMethodProxies::class.java)) {


    companion object {

        private const val TAG = "PackageManagerHooker"

        /**
         * Read when the companion is first loaded, which happens before the constructor and inject
         * run, so it captures the interface held before this class's replacement.
         */
        val packageManager: IInterface = ActivityThread.sPackageManager.get() as IInterface
    }

    override fun isEnvBad(): Boolean {
        return ActivityThread.sPackageManager.get() !== proxyInstance
    }

    override fun inject() {
        val packageManagerBp = proxyInstance as IInterface
        ActivityThread.sPackageManager.set(packageManagerBp)
        val packageManager = BinderHooker(baseInterface, ProxyHookHandler(baseInterface, PackageManagerMethodProxies::class.java), "package")
        // The cached "package" binder is cleared and the hooker registered only when a binder was
        // found for that name.
        if ((packageManager.getBinder() != null)) {
            val binderCache = ServiceManagerRef.sCache.get()
            binderCache["package"] = null
            HookerRegistry.register("package", packageManager)
        }
        // 替换mPackageManager
        try {
            // Patches the mPackageManager object of the system context only when it exists. Any
            // failure here is swallowed, and the static replacement above stays in effect.
            val baseContextHandle =
                    ApfEngine.instance.activityThread.let { Reflect.on(it).call("getSystemContext").get<Context>() }
            val mPackageManager = baseContextHandle?.let { Reflect.on(it).field("mPackageManager") }?.get<Any>()
            if (mPackageManager != null) {
                Reflect.on(baseContextHandle).field("mPackageManager").set("mPM", packageManagerBp)
            }
        } catch (ignored: Throwable) {
        }
    }
}
