package com.vivo.game.plugin

/**
 * Tells the engine's listeners that a package came or went. get() is null until the engine has
 * a listener.
 */
class PackageWatcher private constructor(private val listener: Listener) {

    interface Listener {
        fun onPackageInstalled(pkg: ApfPackage)
        fun onPackageRemoved(pkgName: String?)
    }

    companion object {
        @Volatile
        private var instance: PackageWatcher? = null

        @JvmStatic
        fun get(): PackageWatcher? = instance

        @JvmStatic
        fun watch(listener: Listener?) {
            instance = listener?.let { PackageWatcher(it) }
        }
    }

    fun onPackageInstalled(pkg: ApfPackage) = listener.onPackageInstalled(pkg)

    fun onPackageRemoved(pkgName: String?) = listener.onPackageRemoved(pkgName)
}
