package com.vivo.game.plugin

import android.os.IInterface

/** Told when the engine adds, removes or replaces a package. */
interface IPackageObserver : IInterface {
    fun onPackageAdded(pkgName: String?)
    fun onPackageAddedAsUser(userId: Int, pkgName: String?)
    fun onPackageRemoved(pkgName: String?)
    fun onPackageRemovedAsUser(userId: Int, pkgName: String?)
    fun onPackageReplaced(pkgName: String?)
    fun onPackageReplacedAsUser(userId: Int, pkgName: String?)
}
