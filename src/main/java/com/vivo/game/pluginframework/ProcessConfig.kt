/*
 * Holds per-process settings as plain fields that each setter replaces whole and each getter
 * returns. sourceType and sourcePkg are not stored here but read from and written to
 * SourceTracker.
 */
package com.vivo.game.pluginframework

import com.vivo.game.plugin.SourceTracker

/**
 * Per-process settings from the global config, and the source (the app that asked for a game)
 * that SourceTracker keeps across processes.
 */
object ProcessConfig {

    /**
     * Each get and set goes straight to SourceTracker, and nothing is cached, so a read reflects
     * the latest save.
     */
    var sourceType: String?
        get() = SourceTracker.getSourceType()
        set(value) = SourceTracker.saveSourceType(value)

    var sourcePkg: String?
        get() = SourceTracker.getSourcePackage()
        set(value) = SourceTracker.saveSourcePackage(value)

    /**
     * These defaults hold until a setter runs: interception is off, the copy method flag is false,
     * and every package set is empty.
     */
    private var interceptDeviceId = false
    private var permitDeviceIdPackages: Set<String> = emptySet()
    private var newCopyFileMethod = false
    private var needRestartPackages: Set<String> = emptySet()
    private var gotoBackHomePackages: Set<String> = emptySet()

    /**
     * Returns the same value as the sourcePkg getter.
     */
    fun getSourcePackage(): String? = sourcePkg

    /** The package this process belongs to: the host's. */
    val packageName: String
        get() = AppGlobals.getApplication().packageName

    fun setInterceptDeviceIdMethod(intercept: Boolean) {
        interceptDeviceId = intercept
    }

    fun isInterceptDeviceIdMethod(): Boolean = interceptDeviceId

    /**
     * Stores the caller's set by reference without copying. If a mutable set is passed and changed
     * later, the change shows in getPermitDeviceIdPackages.
     */
    fun setPermitDeviceIdPackages(packages: Set<String>) {
        permitDeviceIdPackages = packages
    }

    fun getPermitDeviceIdPackages(): Set<String> = permitDeviceIdPackages

    fun setUseNewCopyFileMethod(use: Boolean) {
        newCopyFileMethod = use
    }

    fun isUseNewCopyFileMethod(): Boolean = newCopyFileMethod

    fun setNeedRestartPackages(packages: Set<String>) {
        needRestartPackages = packages
    }

    fun getNeedRestartPackages(): Set<String> = needRestartPackages

    fun setGotoBackHomePackages(packages: Set<String>) {
        gotoBackHomePackages = packages
    }

    fun getGotoBackHomePackages(): Set<String> = gotoBackHomePackages
}
