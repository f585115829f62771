package com.vivo.game.pluginframework

import android.content.ComponentName
import android.content.Intent
import com.vivo.game.plugin.ApfPackage

/**
 * The engine's index of installed games' activities, for resolving what to start.
 */
class PackageManager2 private constructor() {
    companion object {
        private val instance = PackageManager2()

        @JvmStatic
        fun get(): PackageManager2 = instance
    }

    private val activities = HashMap<ComponentName, ApfPackage.ApfActivity>()

    /** Indexes the package's activities; the caller holds the registry's lock. */
    fun analyzePackageLocked(pkg: ApfPackage) {
        synchronized(activities) {
            pkg.activities?.forEach { activities[ComponentName(pkg.packageName, it.className)] = it }
        }
    }

    fun deletePackageLocked(pkgName: String?) {
        synchronized(activities) { activities.keys.removeAll { it.packageName == pkgName } }
    }

    fun getActivity(component: ComponentName): ApfPackage.ApfActivity? = synchronized(activities) { activities[component] }

    /** The package's MAIN/LAUNCHER activity, null when it has none. */
    fun resolveLauncherActivity(pkgName: String?): ApfPackage.ApfActivity? = synchronized(activities) {
        activities.entries.firstOrNull { (component, activity) ->
            component.packageName == pkgName && activity.intents.any {
                it.filter.hasAction(Intent.ACTION_MAIN) && it.filter.hasCategory(Intent.CATEGORY_LAUNCHER)
            }
        }?.value
    }
}
